/*
 * Applies one product's like state to ResultsActivity's adapter and picks how much of the screen
 * to redraw. setLiked runs before the branch, so refreshTabs and refreshLists both see the new
 * flag.
 */
package com.fenratia.view;

class ResultsLikedRunnable implements Runnable {

    final ResultsActivity activity;
    final String productId;
    final boolean liked;

    ResultsLikedRunnable(ResultsActivity activity, String productId, boolean liked) {
        this.activity = activity;
        this.productId = productId;
        this.liked = liked;
    }

    @Override
    public void run() {
        activity.adapter.setLiked(productId, liked);

        // After the product's liked flag is set, a flagged (liked) selection refreshes all tabs; otherwise
        // only the adapter refreshes.
        if(activity.getCurrentSelection().flagged)
            activity.refreshTabs();
        else
            activity.adapter.refreshLists();
    }
}
