/*
 * Gives the seller grid's first item two spans and every other item one, so the first item can
 * take a wider cell above the product cells.
 */
package com.fenratia.view;

import android.support.v7.widget.GridLayoutManager;

class SellerSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final SellerActivity activity;

    SellerSpanSizeLookup(SellerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // first row spans two columns
        if (position == 0) {
            return 2;
        } else {
            return 1;
        }
    }
}
