package com.fenratia.view.adapters;

import android.view.View;

class FilterClickListener2 implements View.OnClickListener {

	final FilterAdapter2 adapter;

	FilterClickListener2(FilterAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
        // The index from getChildAdapterPosition(view) picks the Attribute handed to panel.nextStep.
        int position = adapter.recyclerView.getChildAdapterPosition(view);
        adapter.panel.nextStep(adapter.items.get(position));
	}
}
