/*
 * Opens the brand picker for the filters popup and offers only brands that belong to the selected
 * main category. The picked brand comes back through BrandFilterCallback.
 */
package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.model.FilterState;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Maker;
import com.fenratia.state.AppUtils;

import java.util.ArrayList;

class BrandFilterClickListener implements View.OnClickListener {

    final ProductListAdapter adapter;
    final FilterState filters;
    final View view;

    BrandFilterClickListener(ProductListAdapter adapter, FilterState filters, View view) {
        this.adapter = adapter;
        this.filters = filters;
        this.view = view;
    }

    public void onClick(View v) {
        ArrayList<Maker> brandList = adapter.filterData.brands;
        ArrayList<Attribute> brands = new ArrayList<>();
        // A null main-category id means "all", so every brand is offered. Otherwise a brand whose
        // pro is "2" is kept only when the main category id is also "2".
        for (int i = 0; i < brandList.size(); i++)
            if (filters.mainCategory.id == null || filters.mainCategory.id.equals(brandList.get(i).pro))
                brands.add(new Attribute(brandList.get(i).id, brandList.get(i).name));
        AppUtils.showFilterDialog(adapter.activity, brands, new BrandFilterCallback(this));
    }
}
