/*
 * Click listener that closes its dialog; showFilterDialog sets it on the list view itself.
 */
package com.fenratia.state;

import android.app.Dialog;
import android.view.View;

final class ListDismissListener implements View.OnClickListener {

    final Dialog dialog;

    ListDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
