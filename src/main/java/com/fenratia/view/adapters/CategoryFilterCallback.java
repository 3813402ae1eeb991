/*
 * Copies a category chosen in the filter dialog into the shared filter state, then redraws the
 * popup labels.
 */
package com.fenratia.view.adapters;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Category;

class CategoryFilterCallback implements FilterSelectListener {

    final CategoryFilterClickListener parent;

    CategoryFilterCallback(CategoryFilterClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(Attribute item) {
        // The pick's id and name go into a new Category object.
        parent.filters.category = new Category(item.id, item.name);
        parent.adapter.bindFilterViews(parent.view, parent.filters);
    }
}
