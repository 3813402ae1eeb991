/*
 * Loads the seller's next page of products when the grid is scrolled to its end. loadingMore
 * blocks repeat requests while one is pending, and noMoreItems stops paging altogether.
 */
package com.fenratia.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenratia.api.WebService;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final SellerActivity activity;
    final GridLayoutManager layoutManager;
    private int visibleCount;
    private int totalCount;
    private int firstVisible;

    LoadMoreScrollListener(SellerActivity activity, GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        visibleCount = recyclerView.getChildCount();
        totalCount = layoutManager.getItemCount();
        firstVisible = layoutManager.findFirstVisibleItemPosition();

        if (!activity.noMoreItems && !activity.loadingMore) {
            // Fires when the last item is on screen and the list is a non-empty multiple of 20,
            // meaning the last page came back full. For example, 40 items with 6 visible and the
            // first visible at 34 gives 34 <= 34.
            if ((totalCount - visibleCount) <= firstVisible && activity.productItems.size() % 20 == 0 && activity.productItems.size() > 0) {
                activity.loadingBar.setVisibility(View.VISIBLE);

                // load the next page after the last item
                WebService service = new WebService();

                // The id of the last loaded product is sent as the point to continue after.
                service.listUserProducts(activity, activity, "1005", activity.seller.id, activity.productItems.get(activity.productItems.size() - 1).id, activity.pageSize, false);

                activity.loadingMore = true;
            }
        }
    }
}
