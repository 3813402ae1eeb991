/*
 * Applies a chosen main category, drops any type, stuff and brand picks that no longer fit it,
 * then redraws the popup.
 */
package com.fenratia.view.adapters;

import com.fenratia.c.model.Attribute;

class ProFilterCallback implements FilterSelectListener {

    final ProFilterClickListener parent;

    ProFilterCallback(ProFilterClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(Attribute item) {
        parent.filters.mainCategory = item;
        // A null id ("all") clears the type id, and so does a pro mismatch, e.g. a type with pro
        // "2" when main category "1" is picked. Only the id is cleared, and the labels read a null
        // id as "all".
        if (item.id == null || parent.filters.type.id != null && !parent.filters.type.pro.equals(item.id))
            parent.filters.type.id = null;
        if (item.id == null || parent.filters.stuff.id != null && !parent.filters.stuff.pro.equals(item.id))
            parent.filters.stuff.id = null;
        if (item.id == null || parent.filters.brand.id != null && !parent.filters.brand.pro.equals(item.id))
            parent.filters.brand.id = null;
        parent.adapter.bindFilterViews(parent.view, parent.filters);
    }
}
