package com.fenratia.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ProductsScrollListener extends RecyclerView.OnScrollListener {

    private int visibleItemCount, totalItemCount, firstVisibleItem;
    final PanelProducts activity;

    ProductsScrollListener(PanelProducts activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = activity.layoutManager.getItemCount();
        firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();
        // loadingMore blocks further requests until ProductsResponseTask clears it.
        if (!activity.reachedEnd && !activity.loadingMore) {
            // Load the next page once the end is in sight and the last page was full; an empty list
            // has no last item to page from.
            if (totalItemCount - visibleItemCount <= firstVisibleItem && activity.products.size() > 0 && activity.products.size() % 20 == 0) {
                // Example: 40 items, 6 visible and the first at 34 gives 34 <= 34 and 40 % 20 ==
                // 0, so it loads. 37 items would stop paging.
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.fetchProducts(activity.products.get(activity.products.size() - 1).id);
                activity.loadingMore = true;
            }
        }
    }
}
