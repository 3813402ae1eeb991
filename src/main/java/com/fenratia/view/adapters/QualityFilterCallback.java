/*
 * Stores a quality picked in the filter dialog as the state's subCategory, then redraws the popup
 * labels.
 */
package com.fenratia.view.adapters;

import com.fenratia.c.model.Attribute;

class QualityFilterCallback implements FilterSelectListener {

    final QualityFilterClickListener parent;

    QualityFilterCallback(QualityFilterClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(Attribute item) {
        // A new Attribute is built from the pick's id and name.
        parent.filters.subCategory = new Attribute(item.id, item.name);
        parent.adapter.bindFilterViews(parent.view, parent.filters);
    }
}
