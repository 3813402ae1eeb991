/*
 * Gives span sizes for the product grid so that position 0 fills a row alone and every later item
 * takes a single span.
 */
package com.fenratia.view;

class ProductSpanSizeLookup extends android.support.v7.widget.GridLayoutManager.SpanSizeLookup {

    final ProductActivity activity;

    ProductSpanSizeLookup(ProductActivity activity) {
        this.activity = activity;
    }

    // the first item spans both columns
    @Override
    public int getSpanSize(int i) {
        return i == 0 ? 2 : 1;
    }
}
