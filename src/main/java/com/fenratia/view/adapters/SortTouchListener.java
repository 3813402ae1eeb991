/*
 * Dismisses the adapter's current sort popup on a touch and returns true to consume the event.
 */
package com.fenratia.view.adapters;

import android.view.MotionEvent;
import android.view.View;

class SortTouchListener implements View.OnTouchListener {

    final ProductListAdapter adapter;

    SortTouchListener(ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        adapter.sortPopup.dismiss();
        return true;
    }
}
