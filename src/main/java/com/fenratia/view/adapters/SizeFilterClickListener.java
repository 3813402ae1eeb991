/*
 * A click listener for numeric size rows flips that row's entry in the adapter's checked list.
 */
package com.fenratia.view.adapters;

import android.view.View;

class SizeFilterClickListener implements View.OnClickListener {
    final NumericSizeFilterAdapter owner;

    SizeFilterClickListener(NumericSizeFilterAdapter owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View v) {
        // The value from getChildAdapterPosition(v) is used as the index into checked.
        int position = owner.recyclerView.getChildAdapterPosition(v);

        if (owner.checked.get(position)) {
            owner.checked.set(position, false);
        } else {
            owner.checked.set(position, true);
        }
        // Rebinding every row makes each checkbox read its value back from the updated checked
        // list.
        owner.notifyDataSetChanged();
    }
}
