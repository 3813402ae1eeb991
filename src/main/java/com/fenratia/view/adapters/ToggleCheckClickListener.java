/*
 * Flips the selected flag of the clicked size and rebinds every row so the new state shows.
 */
package com.fenratia.view.adapters;

import android.view.View;

/**
 * Handles clicking on a size filter boolean state
 */
class ToggleCheckClickListener implements View.OnClickListener
{

	final SizeFilterAdapter adapter;

	ToggleCheckClickListener(SizeFilterAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view)
	{
		// The adapter position doubles as the index into selected, so both lists must stay
		// aligned.
		int index = adapter.recyclerView.getChildAdapterPosition(view);

		if (adapter.selected.get(index)) {
			adapter.selected.set(index, false);
		} else {
			adapter.selected.set(index, true);
		}

		adapter.notifyDataSetChanged();

	}

}
