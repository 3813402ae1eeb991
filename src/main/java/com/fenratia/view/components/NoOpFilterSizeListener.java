/*
 * Ignores both the expand and the collapse events of a size filter; the filter it keeps is never
 * read here.
 */
package com.fenratia.view.components;

/**
 * Keeps the size filter it was built for, for use in its expand and collapse callbacks.
 */
class NoOpFilterSizeListener implements ExpandableFilterSizeListener {

    final ExpandableFilterSize size;

    NoOpFilterSizeListener(ExpandableFilterSize size) {
        this.size = size;
    }

    @Override
    public void onExpanded() {

    }

    @Override
    public void onCollapsed() {

    }

}
