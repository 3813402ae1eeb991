/*
 * Passes a delete-button click to the panel's confirmDelete, using the product id that binding
 * stored as the button's tag.
 */
package com.fenratia.view.adapters;

import android.view.View;

class DeleteProductClickListener implements View.OnClickListener
{
	final ProductAdapter adapter;

	DeleteProductClickListener(ProductAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		String productId = v.getTag().toString();
		adapter.panel.confirmDelete(productId);
	}

}
