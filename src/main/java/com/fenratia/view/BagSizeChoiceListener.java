/*
 * After storing the pick, shows its name in bagSizeText, reading it back from the stored spec. A
 * null item is therefore stored and then throws, and panel.product.specs must be set.
 */
package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.view.adapters.FilterSelectListener;

/**
 * Picker listener that stores the chosen attribute as bagSize in the product specs.
 */
class BagSizeChoiceListener implements FilterSelectListener {

    final PanelEditProduct panel;

    BagSizeChoiceListener(PanelEditProduct panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(Attribute item) {
        panel.product.specs.bagSize = item;
        panel.bagSizeText.setText(panel.product.specs.bagSize.name);
    }

}
