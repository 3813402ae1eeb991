/*
 * Click handler shared by every row of a NewProductFilterAdapter. It forwards the tapped row's
 * Attribute to the panel's nextStep.
 */
package com.fenratia.view.adapters;

import android.view.View;

class NewProductFilterClickListener implements View.OnClickListener {

	final NewProductFilterAdapter adapter;

	NewProductFilterClickListener(NewProductFilterAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
        // The index from getChildAdapterPosition(view) picks the Attribute handed to panel.nextStep.
        int position = adapter.recyclerView.getChildAdapterPosition(view);
        adapter.panel.nextStep(adapter.items.get(position));
	}
}
