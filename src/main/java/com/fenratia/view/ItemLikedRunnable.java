/*
 * Applies a like or unlike result to SellerActivity's productItems by a linear search on id, then
 * redraws the list through productAdapter.
 */
package com.fenratia.view;

class ItemLikedRunnable implements Runnable {
    final SellerActivity activity;
    final String itemId;
    final boolean isLiked;

    ItemLikedRunnable(SellerActivity activity, String itemId, boolean isLiked) {
        this.activity = activity;
        this.itemId = itemId;
        this.isLiked = isLiked;
    }

    /**
     * Only the first item with a matching id is updated. If no id matches, notifyDataSetChanged() is never called.
     * Item ids must be non-null.
     */
    @Override
    public void run() {
        for (int i = 0; i < activity.productItems.size(); i++) {
            if (activity.productItems.get(i).id.equals(itemId)) {
                activity.productItems.get(i).setLiked(isLiked);

                // Runs only after setLiked, so the adapter redraws with the new flag.
                activity.productAdapter.notifyDataSetChanged();

                break;
            }
        }
    }
}
