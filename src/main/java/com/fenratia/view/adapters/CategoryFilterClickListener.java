/*
 * Opens the category picker for the filters popup with every stored category. Unlike the brand,
 * type and stuff pickers, it does not narrow the list by main category. The choice returns through
 * CategoryFilterCallback.
 */
package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.model.FilterState;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Category;
import com.fenratia.state.AppUtils;

import java.util.ArrayList;

class CategoryFilterClickListener implements View.OnClickListener {

    final ProductListAdapter adapter;
    final FilterState filters;
    final View view;

    CategoryFilterClickListener(ProductListAdapter adapter, FilterState filters, View view) {
        this.adapter = adapter;
        this.filters = filters;
        this.view = view;
    }

    public void onClick(View v) {
        ArrayList<Category> categories = adapter.filterData.categories;
        ArrayList<Attribute> categoryList = new ArrayList<>();
        // Each category is reduced to an id and name pair, which is the form the dialog takes.
        for (int i = 0; i < categories.size(); i++)
            categoryList.add(new Attribute(categories.get(i).id, categories.get(i).name));
        AppUtils.showFilterDialog(adapter.activity, categoryList, new CategoryFilterCallback(this));
    }
}
