/*
 * Applies a follow or unfollow result to the seller screen. It updates the seller, then every
 * listed product whose user id equals sellerId, then redraws the grid.
 */
package com.fenratia.view;

class RefreshFollowRunnable implements Runnable {
    final SellerActivity activity;
    final boolean isFollowed;
    final String sellerId;

    RefreshFollowRunnable(SellerActivity activity, boolean isFollowed, String sellerId) {
        this.activity = activity;
        this.isFollowed = isFollowed;
        this.sellerId = sellerId;
    }

    @Override
    public void run() {
        activity.seller.setFollowed(isFollowed);

        if (activity.productItems != null) {
            // sync all items of the same seller
            for (int i = 0; i < activity.productItems.size(); i++) {
                // Products with no user or no user id are skipped instead of stopping the loop
                // with an exception.
                if (activity.productItems.get(i).user != null && activity.productItems.get(i).user.id != null && activity.productItems.get(i).user.id.equals(sellerId)) {
                    activity.productItems.get(i).user.setFollowed(isFollowed);
                }
            }
        }

        activity.productAdapter.notifyDataSetChanged();
    }
}
