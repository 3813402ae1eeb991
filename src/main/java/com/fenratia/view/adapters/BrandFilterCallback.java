/*
 * Stores a brand chosen in the filter dialog into the shared filter state, then redraws the popup
 * labels.
 */
package com.fenratia.view.adapters;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Maker;

class BrandFilterCallback implements FilterSelectListener {

    final BrandFilterClickListener parent;

    BrandFilterCallback(BrandFilterClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(Attribute item) {
        // The brand is built from the full stored brand list plus the picked id.
        parent.filters.brand = new Maker(parent.adapter.filterData.brands, item.id);
        parent.adapter.bindFilterViews(parent.view, parent.filters);
    }
}
