/*
 * Applies one FilterState to the screen hosting the product list when the popup's apply button is
 * clicked. The host is found at click time by testing controller.activity against three activity
 * types. The state is held by reference, so any edits made to it before the click are what get
 * applied.
 */
package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.model.FilterState;
import com.fenratia.view.MainActivity;
import com.fenratia.view.ProfileActivity;
import com.fenratia.view.ResultsActivity;

/**
 * Handles the apply button of the filter popup
 */
class ApplyFilterClickListener implements View.OnClickListener
{

	final ProductListAdapter controller;
	/**
	 * The same object is handed to the host, not a copy built here.
	 */
	final FilterState filterState;

	ApplyFilterClickListener(ProductListAdapter controller, FilterState filterState)
	{
		this.controller = controller;
		this.filterState = filterState;
	}

	@Override
	public void onClick(View v)
	{
		// Each known host takes the chosen FilterState and refreshes in its own way; any other
		// host receives nothing.
		if (controller.activity instanceof MainActivity) {
			((MainActivity) controller.activity).setCurrentPageData(filterState);
			((MainActivity) controller.activity).removeCurrentPage();
		} else if (controller.activity instanceof ResultsActivity) {
			((ResultsActivity) controller.activity).setSelection(filterState);
			((ResultsActivity) controller.activity).refreshTabs();
		} else if (controller.activity instanceof ProfileActivity) {
			((ProfileActivity) controller.activity).setSelection(filterState);
			((ProfileActivity) controller.activity).refreshTabs();
		}

		// The popup is dismissed for every host, known or not.
		controller.filtersPopup.dismiss();
	}

}
