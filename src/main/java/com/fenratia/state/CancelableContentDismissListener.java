/*
 * Click listener that closes its dialog; showChoiceDialog puts it on the content view only when
 * dismissByClick is true.
 */
package com.fenratia.state;

import android.app.Dialog;
import android.view.View;

final class CancelableContentDismissListener implements View.OnClickListener {

    final Dialog dialog;

    CancelableContentDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
