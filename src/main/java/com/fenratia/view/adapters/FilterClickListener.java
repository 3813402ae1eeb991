package com.fenratia.view.adapters;

import android.view.View;

/**
 * Sends the clicked row's Attribute to the adapter's listener.
 */
class FilterClickListener implements View.OnClickListener {
    final FilterAdapter owner;

    FilterClickListener(FilterAdapter owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        int position = owner.recyclerView.getChildAdapterPosition(v);

        // The value from getChildAdapterPosition(v) is used as the index into items.
        owner.listener.onItemSelected(owner.items.get(position));
    }
}
