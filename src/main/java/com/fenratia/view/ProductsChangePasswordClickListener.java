/*
 * Options popup entry in PanelProducts that leads to the change password dialog. optionsPopup must
 * still be set when the click arrives, or the dismiss call throws.
 */
package com.fenratia.view;

import android.view.View;

class ProductsChangePasswordClickListener implements View.OnClickListener {

    final PanelProducts activity;

    ProductsChangePasswordClickListener(PanelProducts activity) {
        this.activity = activity;
    }

    /**
     * Opens the change password dialog, then closes the options popup.
     */
    @Override
    public void onClick(View v) {
        activity.showChangePasswordDialog();
        activity.optionsPopup.dismiss();
    }
}
