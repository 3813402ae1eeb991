/*
 * Applies the like state of one product id to MainActivity's pager adapter. It redraws through
 * refreshLists rather than notifyDataSetChanged, which the follow case uses.
 */
package com.fenratia.view;

class MainLikedRunnable implements Runnable {
    final MainActivity activity;
    final String productId;
    final boolean isLiked;

    MainLikedRunnable(MainActivity activity, String productId, boolean isLiked) {
        this.activity = activity;
        this.productId = productId;
        this.isLiked = isLiked;
    }

    @Override
    public void run() {
        // The product's like flag is stored in every page's list before the lists are redrawn.
        activity.pagerAdapter.setLiked(productId, isLiked);
        activity.pagerAdapter.refreshLists();
    }
}
