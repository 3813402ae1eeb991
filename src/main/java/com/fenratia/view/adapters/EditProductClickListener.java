/*
 * Opens the editor panel for the product whose edit button was clicked, matched by the id in the
 * button's tag.
 */
package com.fenratia.view.adapters;

import android.view.View;

class EditProductClickListener implements View.OnClickListener
{
	final ProductAdapter adapter;

	EditProductClickListener(ProductAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		String productId = v.getTag().toString();
		// Linear search by id that stops at the first match and does nothing if no product has
		// that id.
		for (int i = 0; i < adapter.products.size(); i++) {
			if (adapter.products.get(i).id.equals(productId)) {
				adapter.panel.openProduct(adapter.products.get(i));
				break;
			}
		}
	}

}
