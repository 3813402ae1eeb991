/*
 * Wraps the caller's FilterSelectListener for showChoiceDialog: the chosen attribute, which may be
 * the leading "not chosen" entry, reaches the delegate before the dialog is dismissed.
 */
package com.fenratia.state;

import android.app.Dialog;

import com.fenratia.c.model.Attribute;
import com.fenratia.view.adapters.FilterSelectListener;

final class OptionalFilterDismissListener implements FilterSelectListener {

    final FilterSelectListener delegate;
    final Dialog dialog;

    OptionalFilterDismissListener(FilterSelectListener delegate, Dialog dialog) {
        this.delegate = delegate;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(Attribute attribute) {
        delegate.onItemSelected(attribute);
        dialog.dismiss();
    }
}
