/*
 * Opens the stuff picker for the filters popup and offers only entries that belong to the selected
 * main category. The pick returns through StuffFilterCallback.
 */
package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.model.FilterState;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Maker;
import com.fenratia.state.AppUtils;

import java.util.ArrayList;

class StuffFilterClickListener implements View.OnClickListener {

    final ProductListAdapter adapter;
    final FilterState filters;
    final View view;

    StuffFilterClickListener(ProductListAdapter adapter, FilterState filters, View view) {
        this.adapter = adapter;
        this.filters = filters;
        this.view = view;
    }

    public void onClick(View v) {
        ArrayList<Maker> stuffList = adapter.filterData.stuffs;
        ArrayList<Attribute> stuff = new ArrayList<>();
        // A null main-category id offers every entry. Otherwise an entry is kept only when its pro
        // equals that id, e.g. pro "2" under main category "2".
        for (int i = 0; i < stuffList.size(); i++)
            if (filters.mainCategory.id == null || filters.mainCategory.id.equals(stuffList.get(i).pro))
                stuff.add(new Attribute(stuffList.get(i).id, stuffList.get(i).name));
        AppUtils.showFilterDialog(adapter.activity, stuff, new StuffFilterCallback(this));
    }
}
