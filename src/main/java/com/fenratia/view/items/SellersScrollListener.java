package com.fenratia.view.items;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.eq;
import android.view.View;

class SellersScrollListener extends eq {

    final SellersFragment fragment;
    private int visibleCount;
    private int totalItemCount;
    private int firstVisibleItem;

    SellersScrollListener(SellersFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        visibleCount = recyclerView.getChildCount();
        totalItemCount = fragment.layoutManager.x();
        firstVisibleItem = fragment.layoutManager.j();

        // Load the next page once the end is reached and the last page was full
        if (!fragment.loadingMore && (totalItemCount - visibleCount) <= firstVisibleItem) {
            // For example, with 40 sellers the next page is requested after the 40th seller's id.
            // With 37 sellers nothing is requested, because the last page was short.
            if (fragment.sellers.size() > 0 && !fragment.refreshing && !fragment.noMoreItems && fragment.sellers.size() % 20 == 0) {
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.loadSellers(fragment.sellers.get(fragment.sellers.size() - 1).id);
                fragment.loadingMore = true;
            }
        }
    }
}
