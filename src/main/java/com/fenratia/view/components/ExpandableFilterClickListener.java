/*
 * Passes every click on the view it is attached to on to toggle() of the ExpandableFilter it
 * holds.
 */
package com.fenratia.view.components;

import android.view.View;

class ExpandableFilterClickListener implements View.OnClickListener {

    final ExpandableFilter filter;

    ExpandableFilterClickListener(ExpandableFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onClick(View view) {
        filter.toggle();
    }

}
