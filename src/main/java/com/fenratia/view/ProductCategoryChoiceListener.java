package com.fenratia.view;

import android.view.View;

import com.fenratia.R;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Category;
import com.fenratia.model.SearchFilters;
import com.fenratia.view.adapters.FilterSelectListener;

/**
 * Sets the product category and decides whether the chosen type still applies.
 */
class ProductCategoryChoiceListener implements FilterSelectListener {

    final PanelEditProduct panel;
    final SearchFilters data;

    ProductCategoryChoiceListener(PanelEditProduct panel, SearchFilters data) {
        this.panel = panel;
        this.data = data;
    }

    @Override
    public void onItemSelected(Attribute item) {
        panel.product.category = new Category(data.categories, item.id);
        panel.categoryText.setText(panel.product.category.name);

        // The type is kept only when its code equals the category id or is "0". With category 7,
        // codes "7" and "0" are kept and "3" is cleared; a null code, or no type after a dismissed
        // type picker, is always cleared.
        if (panel.product.type == null || panel.product.type.code == null || (!panel.product.type.code.equals(panel.product.category.id + "") && !panel.product.type.code.equals("0"))) {
            panel.product.type = null;
            // A bare view with the typeView id reopens the type picker.
            View view = new View(panel);
            view.setId(R.id.typeView);
            panel.chooseFilter(view);
        }
    }

}
