/*
 * Stores a stuff option picked in the filter dialog into the shared filter state, then redraws the
 * popup labels.
 */
package com.fenratia.view.adapters;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Maker;

class StuffFilterCallback implements FilterSelectListener {

    final StuffFilterClickListener parent;

    StuffFilterCallback(StuffFilterClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onItemSelected(Attribute item) {
        // The stuff option is built from the full stored stuff list plus the picked id.
        parent.filters.stuff = new Maker(parent.adapter.filterData.stuffs, item.id);
        parent.adapter.bindFilterViews(parent.view, parent.filters);
    }
}
