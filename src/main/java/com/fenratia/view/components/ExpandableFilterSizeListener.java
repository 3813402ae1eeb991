/*
 * Callbacks for reacting when an expandable size filter expands or collapses.
 */
package com.fenratia.view.components;

public interface ExpandableFilterSizeListener {

    void onExpanded();

    void onCollapsed();

}
