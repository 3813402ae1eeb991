/*
 * Callbacks for reacting when an expandable view expands or collapses.
 */
package com.fenratia.view.components;

public interface ExpandableViewListener {

    void onExpanded();

    void onCollapsed();

}
