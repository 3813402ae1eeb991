/*
 * Passes each click on its view to toggle() of the ExpandableFilterSize it holds.
 */
package com.fenratia.view.components;

import android.view.View;

class ExpandableFilterSizeClickListener implements View.OnClickListener {

    final ExpandableFilterSize size;

    ExpandableFilterSizeClickListener(ExpandableFilterSize size) {
        this.size = size;
    }

    @Override
    public void onClick(View view) {
        size.toggle();
    }

}
