/*
 * Loads more comments for CommentsActivity as the list scrolls. On each scroll it checks whether
 * the end of the list is in view, then asks the activity for the comments after the last loaded
 * id. The activity's flags stop loads from overlapping.
 */
package com.fenratia.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class CommentsScrollListener extends RecyclerView.OnScrollListener {

    final CommentsActivity activity;
    private int firstVisible;
    private int visibleCount;
    private int totalCount;

    CommentsScrollListener(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        visibleCount = recyclerView.getChildCount();
        totalCount = activity.layoutManager.getItemCount();
        firstVisible = activity.layoutManager.findFirstVisibleItemPosition();

        // Every condition must hold: no load running, at least one comment, not refreshing, not
        // all loaded, and the last rows in view. With 40 items and 8 visible, a first visible
        // position of 32 passes because 32 ≤ 32.
        if (!activity.loadingTakesPlace && (totalCount - visibleCount) <= firstVisible && activity.commentsStore.comments.size() > 0 && !activity.refreshing && !activity.allLoaded) {
            // Loads only when the comment count is a multiple of 20: 40 triggers a load and 37
            // does not.
            if(activity.commentsStore.comments.size() % 20 == 0){
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.loadComments(activity.commentsStore.comments.get(activity.commentsStore.comments.size() - 1).id);
                // Set once the request is made, so later scroll events skip loading until the flag
                // is cleared again.
                activity.loadingTakesPlace = true;
            }
        }
    }

}
