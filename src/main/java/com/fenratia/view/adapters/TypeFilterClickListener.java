/*
 * Opens the type picker for the filters popup and offers only types that belong to the selected
 * main category. The pick returns through TypeFilterCallback.
 */
package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.model.FilterState;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.ProductType;
import com.fenratia.state.AppUtils;

import java.util.ArrayList;

class TypeFilterClickListener implements View.OnClickListener {

    final ProductListAdapter adapter;
    final FilterState filters;
    final View view;

    TypeFilterClickListener(ProductListAdapter adapter, FilterState filters, View view) {
        this.adapter = adapter;
        this.filters = filters;
        this.view = view;
    }

    public void onClick(View v) {
        ArrayList<ProductType> types = adapter.filterData.types;
        ArrayList<Attribute> typeList = new ArrayList<>();
        // A null main-category id offers every type. Otherwise a type is kept only when its pro
        // equals that id, e.g. pro "2" under main category "2".
        for (int i = 0; i < types.size(); i++)
            if (filters.mainCategory.id == null || filters.mainCategory.id.equals(types.get(i).pro))
                typeList.add(new Attribute(types.get(i).id, types.get(i).name));
        AppUtils.showFilterDialog(adapter.activity, typeList, new TypeFilterCallback(this));
    }
}
