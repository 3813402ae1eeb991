package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.view.adapters.FilterSelectListener;

/**
 * Picker listener that stores the chosen attribute as bagBinding in the product specs, then shows
 * its name.
 */
class TertiaryChoiceListener implements FilterSelectListener {

    final PanelEditProduct panel;

    TertiaryChoiceListener(PanelEditProduct panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(Attribute item) {
        panel.product.specs.bagBinding = item;
        panel.bagBindingText.setText(panel.product.specs.bagBinding.name);
    }

}
