/*
 * panel.product and its specs must be set when a pick arrives. The name shown is read back from
 * the stored spec, so a null item is stored first and then throws at the name lookup.
 */
package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.view.adapters.FilterSelectListener;

/**
 * Picker listener that stores the chosen attribute as bagBinding in the product specs, then shows
 * its name.
 */
class BagBindingChoiceListener implements FilterSelectListener {

    final PanelEditProduct panel;

    BagBindingChoiceListener(PanelEditProduct panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(Attribute item) {
        panel.product.specs.bagBinding = item;
        panel.bagBindingText.setText(panel.product.specs.bagBinding.name);
    }

}
