/*
 * Click listener that closes its dialog; showFilterDialog attaches it to the content view, so
 * tapping around the list dismisses.
 */
package com.fenratia.state;

import android.app.Dialog;
import android.view.View;

final class ContentDismissListener implements View.OnClickListener {

    final Dialog dialog;

    ContentDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
