/*
 * Requests the next seller page near the end of the grid under the same rules as the following
 * list: nothing loading, no refresh, no empty last page, and a size that is a multiple of 20.
 */
package com.fenratia.view.items;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class SellersScrollListener extends RecyclerView.OnScrollListener {

    final SellersFragment fragment;
    private int visibleCount;
    private int totalItemCount;
    private int firstVisibleItem;

    SellersScrollListener(SellersFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        visibleCount = recyclerView.getChildCount();
        totalItemCount = fragment.layoutManager.getItemCount();
        firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();

        // Load the next page once the end is reached and the last page was full
        if (!fragment.loadingMore && (totalItemCount - visibleCount) <= firstVisibleItem) {
            if (fragment.sellers.size() > 0 && !fragment.refreshing && !fragment.noMoreItems && fragment.sellers.size() % 20 == 0) {
                // Shows the progress bar for paging; hideProgress removes it when the response
                // arrives.
                fragment.progressBar.setVisibility(View.VISIBLE);
                // Example: with 35 sellers, 35 % 20 is 15, so this line is not reached because the
                // last page was short.
                fragment.loadSellers(fragment.sellers.get(fragment.sellers.size() - 1).id);
                fragment.loadingMore = true;
            }
        }
    }
}
