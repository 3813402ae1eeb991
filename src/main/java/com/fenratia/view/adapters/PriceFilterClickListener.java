/*
 * Opens a filter dialog for one FilterState, using controller.filterData.prices as options. The
 * pick comes back through a PriceFilterCallback, which writes into item and rebinds anchorView.
 */
package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.model.FilterState;
import com.fenratia.c.model.Attribute;
import com.fenratia.state.AppUtils;

import java.util.ArrayList;

/**
 * Handles showing a price Filter dialog
 */
class PriceFilterClickListener implements View.OnClickListener
{

	final ProductListAdapter controller;
	/**
	 * Shared by reference, so the callback's change is seen by everything holding the same
	 * FilterState.
	 */
	final FilterState item;
	final View anchorView;

	PriceFilterClickListener(ProductListAdapter controller, FilterState item, View anchorView)
	{
		this.controller = controller;
		this.item = item;
		this.anchorView = anchorView;
	}

	@Override
	public void onClick(View v)
	{
		// Options are read on each click, not at construction, so the dialog always lists the
		// current prices.
		ArrayList<Attribute> priceOptions = controller.filterData.prices;

		// A new callback is made per click, each bound to this listener.
		AppUtils.showFilterDialog(controller.activity, priceOptions, new PriceFilterCallback(this));
	}

}
