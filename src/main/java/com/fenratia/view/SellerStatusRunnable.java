/*
 * Applies a follow or unfollow of a seller to every loaded product by that seller, then redraws
 * the list.
 */
package com.fenratia.view;

class SellerStatusRunnable implements Runnable {
    final ProductActivity activity;
    final String sellerId;
    final boolean following;

    SellerStatusRunnable(ProductActivity activity, String sellerId, boolean following) {
        this.activity = activity;
        this.sellerId = sellerId;
        this.following = following;
    }

    @Override
    public void run() {
        for(int i = 0; i < activity.products.size(); ++i) {
            // Products with no user or no user id are skipped. The ids are compared with equals(),
            // so every product from this seller is updated, not only the first.
            if(activity.products.get(i).user != null && activity.products.get(i).user.id != null &&
                    activity.products.get(i).user.id.equals(sellerId))
                activity.products.get(i).user.setFollowed(following);
        }
        // One redraw after the loop covers all the changed items.
        activity.listAdapter.notifyDataSetChanged();
    }
}
