/*
 * Asks the following list for its next page when the user scrolls to the end. A page is requested
 * only when no page is loading, no refresh is running, no empty page has ended paging, and the
 * list size is a multiple of 20, the page size.
 */
package com.fenratia.view.items;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

class FollowingScrollListener extends RecyclerView.OnScrollListener {

    final FollowingFragment fragment;
    final LinearLayoutManager layoutManager;
    private int visibleCount;
    private int totalItemCount;
    private int firstVisibleItem;

    FollowingScrollListener(FollowingFragment fragment, LinearLayoutManager layoutManager) {
        super();
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        visibleCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // Load the next page once the end is reached and the last page was full
        if (!fragment.loadingMore && (totalItemCount - visibleCount) <= firstVisibleItem) {
            if (fragment.shops.size() > 0 && !fragment.refreshing && !fragment.noMoreItems && fragment.shops.size() % 20 == 0) {
                // The last shop's id is the paging cursor. loadingMore is set right after the call
                // so later scroll events do not send the same request again.
                fragment.loadShops(fragment.shops.get(fragment.shops.size() - 1).id);
                fragment.loadingMore = true;
            }
        }
    }
}
