/*
 * Stores the picked material on the edited product as a Maker, built from the filter data's stuffs
 * list and the picked id. It then shows that Maker's name, not the picked item's name, in the
 * stuff field.
 */
package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Maker;
import com.fenratia.model.SearchFilters;
import com.fenratia.view.adapters.FilterSelectListener;

class MaterialChoiceListener implements FilterSelectListener {

    final PanelEditProduct panel;
    final SearchFilters data;

    MaterialChoiceListener(PanelEditProduct panel, SearchFilters data) {
        this.panel = panel;
        this.data = data;
    }

    @Override
    public void onItemSelected(Attribute item) {
        panel.product.stuff = new Maker(data.stuffs, item.id);
        panel.stuffText.setText(panel.product.stuff.name);
    }

}
