/*
 * Callbacks for reacting when an expandable filter expands or collapses.
 */
package com.fenratia.view.components;

public interface ExpandableFilterListener {

    public void onExpanded();

    public void onCollapsed();

}
