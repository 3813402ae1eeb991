/*
 * Stores the picked brand on the edited product as a Maker, built from the filter data's brands
 * list and the picked id. It then shows that Maker's name, not the picked item's name, in the
 * brand field.
 */
package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Maker;
import com.fenratia.model.SearchFilters;
import com.fenratia.view.adapters.FilterSelectListener;

class ProductBrandChoiceListener implements FilterSelectListener {

    final PanelEditProduct panel;
    final SearchFilters data;

    ProductBrandChoiceListener(PanelEditProduct panel, SearchFilters data) {
        this.panel = panel;
        this.data = data;
    }

    @Override
    public void onItemSelected(Attribute item) {
        panel.product.brand = new Maker(data.brands, item.id);
        panel.brandText.setText(panel.product.brand.name);
    }

}
