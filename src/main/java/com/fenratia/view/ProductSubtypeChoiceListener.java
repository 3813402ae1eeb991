/*
 * Stores the picked subtype on the edited product, linked to the current type's id, and shows its
 * name. It reads product.type, so a type must be set before this runs.
 */
package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Subtype;
import com.fenratia.view.adapters.FilterSelectListener;

class ProductSubtypeChoiceListener implements FilterSelectListener {

    final PanelEditProduct panel;

    ProductSubtypeChoiceListener(PanelEditProduct panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(Attribute item) {
        panel.product.subtype = new Subtype(item.id, panel.product.type.id, item.name);
        panel.subTypeText.setText(panel.product.subtype.name);
    }

}
