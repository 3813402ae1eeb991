/*
 * Opens ProductActivity for a clicked product row after storing that product in application state,
 * finding the row by its adapter position in the recycler.
 */
package com.fenratia.view.adapters;

import android.view.View;

import com.fenratia.Application;
import com.fenratia.view.ProductActivity;

class ProductClickListener implements View.OnClickListener
{
	final ProductAdapter adapter;

	ProductClickListener(ProductAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		int pos = adapter.recycler.getChildAdapterPosition(v);
		((Application) adapter.panel.getApplication()).state.product = adapter.products.get(pos);
		adapter.panel.openActivity(ProductActivity.class);
	}

}
