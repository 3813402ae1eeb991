/*
 * Opens the main-category picker over the stored list as it is. The choice goes to
 * ProFilterCallback, which edits the filter state shared with the other filter rows.
 */
package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.model.FilterState;
import com.fenratia.state.AppUtils;

class ProFilterClickListener implements View.OnClickListener {

    final ProductListAdapter adapter;
    final FilterState filters;
    final View view;

    ProFilterClickListener(ProductListAdapter adapter, FilterState filters, View view) {
        this.adapter = adapter;
        this.filters = filters;
        this.view = view;
    }

    public void onClick(View v) {
        AppUtils.showFilterDialog(adapter.activity, adapter.filterData.pros, new ProFilterCallback(this));
    }
}
