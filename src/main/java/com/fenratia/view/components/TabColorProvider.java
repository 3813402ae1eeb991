/*
 * Supplies the indicator colour for the tab at the given position.
 */
package com.fenratia.view.components;

public interface TabColorProvider {
    public int getIndicatorColor(int position);
}
