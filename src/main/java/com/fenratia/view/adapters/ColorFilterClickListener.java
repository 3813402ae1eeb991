/*
 * Opens a filter dialog for one FilterState, using controller.filterData.colors as options. The
 * pick comes back through a ColorFilterCallback, which writes into item and rebinds anchorView.
 */
package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.model.FilterState;
import com.fenratia.c.model.Attribute;
import com.fenratia.state.AppUtils;

import java.util.ArrayList;

/**
 * Handles showing a colour Filter dialog
 */
class ColorFilterClickListener implements View.OnClickListener
{

	final ProductListAdapter controller;
	/**
	 * Shared by reference, so the callback's change is seen by everything holding the same
	 * FilterState.
	 */
	final FilterState item;
	final View anchorView;

	ColorFilterClickListener(ProductListAdapter controller, FilterState item, View anchorView)
	{
		this.controller = controller;
		this.item = item;
		this.anchorView = anchorView;
	}

	@Override
	public void onClick(View v)
	{
		// Options are read on each click, not at construction, so the dialog always lists the
		// current colours.
		ArrayList<Attribute> colorOptions = controller.filterData.colors;

		// A new callback is made per click, each bound to this listener.
		AppUtils.showFilterDialog(controller.activity, colorOptions, new ColorFilterCallback(this));
	}

}
