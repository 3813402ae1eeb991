/*
 * Callback that receives the Attribute picked from a FilterAdapter row.
 */
package com.fenratia.view.adapters;

import com.fenratia.c.model.Attribute;

public interface FilterSelectListener {
    void onItemSelected(Attribute item);
}
