/*
 * Carries one product's liked flag to the profile screen's tabs adapter. The id and flag are fixed
 * at construction, so the values applied are those from when the runnable was built, not when it
 * runs.
 */
package com.fenratia.view;

class TabsLikedRunnable implements Runnable {

    final ProfileActivity activity;
    final boolean liked;
    final String productId;

    TabsLikedRunnable(ProfileActivity activity, String productId, boolean liked) {
        this.activity = activity;
        this.productId = productId;
        this.liked = liked;
    }

    @Override
    public void run() {
        // The flag is set for one product, then the whole tab adapter redraws.
        activity.tabsAdapter.setLiked(productId, liked);
        activity.tabsAdapter.refreshLists();
    }
}
