/*
 * Clears the adapter's sort-popup flag once the delay posted by SortDismissListener has passed.
 */
package com.fenratia.view.adapters;

class DismissResetRunnable implements Runnable {

    final SortDismissListener listener;

    DismissResetRunnable(SortDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.adapter.sortShowing = false;
    }
}
