package com.fenratia.view.components;

/**
 * Keeps the size filter it was built for, for use in its expand and collapse callbacks.
 */
class ExpandableFilterSizeCollapseListener implements ExpandableFilterSizeListener {

    final ExpandableFilterSize size;

    ExpandableFilterSizeCollapseListener(ExpandableFilterSize size) {
        this.size = size;
    }

    @Override
    public void onExpanded() {

    }

    @Override
    public void onCollapsed() {

    }

}
