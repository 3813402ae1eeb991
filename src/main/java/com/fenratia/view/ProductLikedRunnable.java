/*
 * Works on ProductActivity's products list and listAdapter. Each id is compared with equals, so
 * every product checked needs a non-null id, and listAdapter must be set before a match is found.
 */
package com.fenratia.view;

/**
 * Sets the like flag on the first product with the given id and redraws the list; if no id
 * matches, nothing changes.
 */
class ProductLikedRunnable implements Runnable {

    final ProductActivity activity;
    final String productId;
    final boolean liked;

    ProductLikedRunnable(ProductActivity activity, String productId, boolean liked) {
        this.activity = activity;
        this.productId = productId;
        this.liked = liked;
    }

    @Override
    public void run() {
        for(int i = 0; i < activity.products.size(); ++i) {
            if(activity.products.get(i).id.equals(productId)) {
                activity.products.get(i).setLiked(liked);
                activity.listAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
