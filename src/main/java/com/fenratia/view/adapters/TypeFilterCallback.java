/*
 * Stores a type picked in the filter dialog into the shared filter state as a ProductType, then
 * redraws the popup labels.
 */
package com.fenratia.view.adapters;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.ProductType;

class TypeFilterCallback implements FilterSelectListener {

    final TypeFilterClickListener parent;

    TypeFilterCallback(TypeFilterClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(Attribute item) {
        // The type is built from the full stored type list plus the picked id.
        parent.filters.type = new ProductType(parent.adapter.filterData.types, item.id);
        parent.adapter.bindFilterViews(parent.view, parent.filters);
    }
}
