package com.fenratia.view;

class NotifyListRunnable2 implements Runnable {

    final ProductActivity activity;

    NotifyListRunnable2(ProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Same as NotifyListRunnable: redraws the list and needs listAdapter set.
        activity.listAdapter.notifyDataSetChanged();
    }
}
