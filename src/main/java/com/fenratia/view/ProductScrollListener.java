/*
 * Watches the product grid's scrolling and requests the seller's next page of products when the
 * end of the list comes into view. It uses the activity's loading flags so that only one request
 * runs at a time.
 */
package com.fenratia.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenratia.api.WebService;

class ProductScrollListener extends RecyclerView.OnScrollListener {

    final ProductActivity activity;
    final android.support.v7.widget.GridLayoutManager layoutManager;

    ProductScrollListener(ProductActivity activity, android.support.v7.widget.GridLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    /**
     * Plain scratch values, overwritten on every scroll event.
     */
    private int visibleCount, totalItemCount, firstVisibleItem;

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

        visibleCount = view.getChildCount();

        totalItemCount = layoutManager.getItemCount();

        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // load the next page once the end of the list comes into view
        if (!activity.allLoaded && !activity.loadingMore && (totalItemCount - visibleCount <= firstVisibleItem) &&
                activity.products.size() % activity.pageSize == 0 && activity.products.size() > 0) {

            // Reached only when the end is in view and the list holds whole pages. For example,
            // with 20 items, 6 visible and first visible 14, 20 - 6 <= 14 holds. With pageSize 10,
            // 20 products pass the size check, but 17 do not, because a partial page means nothing
            // is left to load.
            activity.progressBar.setVisibility(View.VISIBLE);
            // The last loaded product's id is the cursor for the next page, and "1005" is the
            // request tag.
            new WebService().listUserProducts(activity, activity, "1005", activity.currentProduct.user.id,
                    activity.products.get(activity.products.size() - 1).id, activity.pageSize, false);
            // While this flag stays true, further scroll events send no new request.
            activity.loadingMore = true;
        }
    }
}
