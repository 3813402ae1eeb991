/*
 * Gives every grid position a span of one, so in the fragment's one-column GridLayoutManager each
 * seller takes a full row.
 */
package com.fenratia.view.items;

import android.support.v7.widget.GridLayoutManager;

class SellersSpanLookup extends GridLayoutManager.SpanSizeLookup {

    final SellersFragment fragment;

    SellersSpanLookup(SellersFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
