/*
 * Starts a new product when a type is picked. It replaces the shared product state with a fresh
 * Product, sets its type from the attribute id, opens the details screen and closes the picker.
 */
package com.fenratia.view;

import android.app.Dialog;

import com.fenratia.Application;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.product.Product;
import com.fenratia.view.adapters.FilterSelectListener;

class ProductTypeSelectCallback implements FilterSelectListener {

    final PanelProducts activity;
    final Dialog dialog;

    ProductTypeSelectCallback(PanelProducts activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(Attribute item) {
        ((Application)activity.getApplication()).state.product = new Product();
        ((Application)activity.getApplication()).state.product.proType = Integer.parseInt(item.id);
        // If item.id is not an integer string, parseInt throws before this line runs, so neither
        // the screen opens nor the dialog closes.
        activity.openActivity(PanelNewProductDetails.class);
        dialog.dismiss();
    }
}
