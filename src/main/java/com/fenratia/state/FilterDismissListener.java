/*
 * Wraps the caller's FilterSelectListener for showFilterDialog: a picked attribute, including the
 * leading "all" entry, goes to the delegate first and then the dialog is dismissed, so the
 * delegate runs while the dialog is still showing.
 */
package com.fenratia.state;

import android.app.Dialog;

import com.fenratia.c.model.Attribute;
import com.fenratia.view.adapters.FilterSelectListener;

final class FilterDismissListener implements FilterSelectListener {

    final FilterSelectListener delegate;
    final Dialog dialog;

    FilterDismissListener(FilterSelectListener delegate, Dialog dialog) {
        this.delegate = delegate;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(Attribute attribute) {
        delegate.onItemSelected(attribute);
        dialog.dismiss();
    }
}
