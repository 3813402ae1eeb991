/*
 * Expand listener for an ExpandableFilter whose expand and collapse notifications both do nothing.
 */
package com.fenratia.view.components;

class NoOpFilterCallback implements ExpandableFilterListener {
    final ExpandableFilter filter;
    NoOpFilterCallback(ExpandableFilter filter) {
        this.filter = filter;
    }
    @Override
    public void onExpanded() {
    }
    @Override
    public void onCollapsed() {
    }
}
