/*
 * Opens the quality picker with the stored quality list, unfiltered. The pick returns through
 * QualityFilterCallback into the FilterState shared with the other popup rows.
 */
package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.model.FilterState;
import com.fenratia.state.AppUtils;

import java.util.ArrayList;
import com.fenratia.c.model.Attribute;

class QualityFilterClickListener implements View.OnClickListener {

    final ProductListAdapter adapter;
    final FilterState filters;
    final View view;

    QualityFilterClickListener(ProductListAdapter adapter, FilterState filters, View view) {
        this.adapter = adapter;
        this.filters = filters;
        this.view = view;
    }

    public void onClick(View v) {
        ArrayList<Attribute> qualities = adapter.filterData.qualities;
        // The stored list is handed to the dialog directly, with no copy made here.
        AppUtils.showFilterDialog(adapter.activity, qualities, new QualityFilterCallback(this));
    }
}
