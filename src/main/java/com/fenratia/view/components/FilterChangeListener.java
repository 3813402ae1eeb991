/*
 * Callback that receives the previous and the current Attribute when a filter changes.
 */
package com.fenratia.view.components;

import com.fenratia.c.model.Attribute;

public interface FilterChangeListener {

    public void onFilterChanged(Attribute oldValue, Attribute currentValue);

}
