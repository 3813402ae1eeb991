/*
 * Stores the color picked from a filter list directly on the edited product and shows that color's
 * name in the panel's color field.
 */
package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.view.adapters.FilterSelectListener;

class ColorChoiceListener implements FilterSelectListener {

    final PanelEditProduct panel;

    ColorChoiceListener(PanelEditProduct panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(Attribute item) {
        panel.product.color = item;
        panel.colorText.setText(panel.product.color.name);
    }

}
