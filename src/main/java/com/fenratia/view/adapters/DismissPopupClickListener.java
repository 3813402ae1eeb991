/*
 * Closes the filters popup held by a ProductListAdapter on click; the popup field must already be
 * set, or the click throws.
 */
package com.fenratia.view.adapters;

import android.view.View;

/**
 * Handles dismissing the filter popup
 */
class DismissPopupClickListener implements View.OnClickListener
{

	final ProductListAdapter controller;

	DismissPopupClickListener(ProductListAdapter controller)
	{
		this.controller = controller;
	}

	@Override
	public void onClick(View v)
	{
		controller.filtersPopup.dismiss();
	}

}
