/*
 * Closes the owning ProductListAdapter's filters popup when the view it is attached to is clicked.
 */
package com.fenratia.view.adapters;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{

	final ProductListAdapter controller;

	DismissClickListener(ProductListAdapter controller)
	{
		this.controller = controller;
	}

	@Override
	public void onClick(View v)
	{
		controller.filtersPopup.dismiss();
	}

}
