package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.view.adapters.FilterSelectListener;

/**
 * Picker listener that stores the chosen attribute as bagSize in the product specs.
 */
class PrimaryChoiceListener implements FilterSelectListener {

    final PanelEditProduct panel;

    PrimaryChoiceListener(PanelEditProduct panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(Attribute item) {
        panel.product.specs.bagSize = item;
        panel.bagSizeText.setText(panel.product.specs.bagSize.name);
    }

}
