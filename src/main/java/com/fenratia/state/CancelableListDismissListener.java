/*
 * Click listener that closes its dialog; showChoiceDialog puts it on the list view whatever
 * dismissByClick is.
 */
package com.fenratia.state;

import android.app.Dialog;
import android.view.View;

final class CancelableListDismissListener implements View.OnClickListener {

    final Dialog dialog;

    CancelableListDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
