/*
 * Implements the expand and collapse callbacks for one held ExpandableView; both callback bodies
 * are empty.
 */
package com.fenratia.view.components;

class ExpandableViewListenerImpl implements ExpandableViewListener {

    final ExpandableView view;

    ExpandableViewListenerImpl(ExpandableView view) {
        this.view = view;
    }

    @Override
    public void onExpanded() {

    }

    @Override
    public void onCollapsed() {

    }

}
