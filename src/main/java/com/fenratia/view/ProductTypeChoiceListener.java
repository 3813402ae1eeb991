/*
 * Applies a picked product type. It builds the ProductType from the filter data, shows its name,
 * collects the subtypes belonging to that type and resets the product's subtype. The subtype row
 * is shown only when the chosen type has at least one subtype.
 */
package com.fenratia.view;

import android.view.View;

import com.fenratia.R;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.ProductType;
import com.fenratia.c.model.Subtype;
import com.fenratia.model.SearchFilters;
import com.fenratia.view.adapters.FilterSelectListener;

import java.util.ArrayList;

class ProductTypeChoiceListener implements FilterSelectListener {

    final PanelEditProduct panel;
    final SearchFilters data;

    ProductTypeChoiceListener(PanelEditProduct panel, SearchFilters data) {
        this.panel = panel;
        this.data = data;
    }

    @Override
    public void onItemSelected(Attribute item) {
        panel.product.type = new ProductType(data.types, item.id);
        panel.typeText.setText(panel.product.type.name);
        ArrayList<Subtype> subtypeItems = data.subtypes;
        ArrayList<Attribute> selectItems = new ArrayList<>();
        // Keeps only the subtypes whose tId equals the chosen type's id.
        for (int i =0; i< subtypeItems.size(); i++){
            if (subtypeItems.get(i).tId.equals(panel.product.type.id)) {
                selectItems.add(new Attribute(subtypeItems.get(i).id, subtypeItems.get(i).name));
            }
        }
        // Any earlier subtype is replaced by an empty one, since it was chosen for the previous
        // type.
        panel.product.subtype = new Subtype();
        // A type with no matching subtypes hides the subtype row, so none can be picked; a type
        // with, say, 3 subtypes shows it.
        if(selectItems.size() == 0)
            panel.findViewById(R.id.subtypeView).setVisibility(View.GONE);
        else
            panel.findViewById(R.id.subtypeView).setVisibility(View.VISIBLE);

    }

}
