/*
 * Marks the options popup as no longer showing. PopupDismissListener schedules it 300 ms after the
 * popup closes.
 */
package com.fenratia.view;

class ResetPopupFlagTask implements Runnable {

    final PopupDismissListener parent;

    ResetPopupFlagTask(PopupDismissListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.optionsShowing = false;
    }
}
