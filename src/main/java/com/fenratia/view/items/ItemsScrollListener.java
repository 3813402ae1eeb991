/*
 * Pages in more products when the grid is scrolled near its end, asking for the page after the
 * last loaded item's id.
 */
package com.fenratia.view.items;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemsScrollListener extends RecyclerView.OnScrollListener {
    final ItemsFragment fragment;
    private int visibleCount, totalItemCount, firstVisibleItem;

    ItemsScrollListener(ItemsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        visibleCount = recyclerView.getChildCount();
        totalItemCount = fragment.layoutManager.getItemCount();
        firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();

        // True once the cells from the first visible one reach the end, e.g. 40 total, 8 visible,
        // first visible 32.
        if (!fragment.loadingMore && (totalItemCount - visibleCount) <= firstVisibleItem) {
            // try to load more items
            if (fragment.items.size() > 0 && !fragment.refreshing && !fragment.reachedEnd) {
                // A count that is not a multiple of 20, the page size used in load, means a short
                // last page came back.
                if (fragment.items.size() % 20 == 0) {
                    fragment.progressBar.setVisibility(View.VISIBLE);
                    fragment.load(fragment.items.get(fragment.items.size() - 1).id);
                    // Stops further scroll events from requesting again until a response clears
                    // the flag.
                    fragment.loadingMore = true;
                }
            }
        }
    }
}
