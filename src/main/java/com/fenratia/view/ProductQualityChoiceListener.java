/*
 * Handles a quality pick for PanelEditProduct. The name shown is read back from product.quality
 * after storing, so panel.product must be set, and a null item is stored and then throws.
 */
package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.view.adapters.FilterSelectListener;

/**
 * Picker listener that stores the chosen attribute as the product quality and shows its name.
 */
class ProductQualityChoiceListener implements FilterSelectListener {

    final PanelEditProduct panel;

    ProductQualityChoiceListener(PanelEditProduct panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(Attribute item) {
        panel.product.quality = item;
        panel.qualityText.setText(panel.product.quality.name);
    }

}
