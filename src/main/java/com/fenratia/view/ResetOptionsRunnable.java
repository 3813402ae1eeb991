package com.fenratia.view;

class ResetOptionsRunnable implements Runnable {

    final ProfilePopupDismissListener listener;

    ResetOptionsRunnable(ProfilePopupDismissListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Runs from ProfilePopupDismissListener's handler, 300 ms after the popup closes.
        listener.activity.optionsShown = false;
    }
}
