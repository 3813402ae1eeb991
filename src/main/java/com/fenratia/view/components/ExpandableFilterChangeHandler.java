/*
 * Listens for filter changes for the one ExpandableFilter it holds, but its change callback does
 * no work.
 */
package com.fenratia.view.components;

import com.fenratia.c.model.Attribute;

class ExpandableFilterChangeHandler implements FilterChangeListener {

    final ExpandableFilter filter;

    ExpandableFilterChangeHandler(ExpandableFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onFilterChanged(Attribute oldValue, Attribute currentValue) {

    }

}
