/*
 * Fetches the products again, passing null to fetchProducts instead of the last product's id.
 */
package com.fenratia.view;

class DelayedReloadTask implements Runnable {

    final ProductsResponseTask parent;

    DelayedReloadTask(ProductsResponseTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.fetchProducts(null);
    }
}
