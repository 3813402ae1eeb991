/*
 * Receives the option picked in the dialog opened by PriceFilterClickListener and writes a copy of
 * it into that listener's FilterState. It then asks the ProductListAdapter to rebind the anchor
 * view from the updated state.
 */
package com.fenratia.view.adapters;

import com.fenratia.c.model.Attribute;

class PriceFilterCallback implements FilterSelectListener
{

	/**
	 * Every value is reached through this listener, so the callback always edits the state and
	 * view that listener was built with.
	 */
	final PriceFilterClickListener clickListener;

	PriceFilterCallback(PriceFilterClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	/**
	 * Stores a new Attribute built from the pick, so later edits to the FilterState leave the
	 * option entry untouched.
	 */
	@Override
	public void onItemSelected(Attribute item)
	{
		// set selected quality item
		clickListener.item.quality = new Attribute(item.id, item.name);

		// bind changes
		clickListener.controller.bindFilterViews(clickListener.anchorView, clickListener.item);
	}

}
