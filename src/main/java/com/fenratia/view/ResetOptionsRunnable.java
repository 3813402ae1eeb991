package com.fenratia.view;

class ResetOptionsRunnable implements Runnable {

    final PopupDismissListener listener;

    ResetOptionsRunnable(PopupDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Runs from PopupDismissListener's handler, 300 ms after the popup closes.
        listener.activity.optionsShown = false;
    }
}
