/*
 * panel.product and its specs must be set when a pick arrives. The name shown is read back from
 * the stored spec, so a null item is stored first and then throws at the name lookup.
 */
package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.view.adapters.FilterSelectListener;

/**
 * Picker listener that stores the chosen attribute as bagOpening in the product specs, then shows
 * its name.
 */
class BagOpeningChoiceListener implements FilterSelectListener {

    final PanelEditProduct panel;

    BagOpeningChoiceListener(PanelEditProduct panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(Attribute item) {
        panel.product.specs.bagOpening = item;
        panel.bagOpeningText.setText(panel.product.specs.bagOpening.name);
    }

}
