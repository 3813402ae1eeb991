/*
 * Click handler that maps an option's displayed text back to its Attribute and applies that
 * Attribute to the ExpandableFilter.
 */
package com.fenratia.view.components;

import android.view.View;

import com.fenratia.c.model.Attribute;

import java.util.ArrayList;

class FilterClickListener implements View.OnClickListener {
    final ExpandableFilter filter;
    final ArrayList<Attribute> options;
    final TextView textView;

    FilterClickListener(ExpandableFilter filter, ArrayList<Attribute> options, TextView textView) {
        this.filter = filter;
        this.options = options;
        this.textView = textView;
    }

    @Override
    public void onClick(View v) {
        // Scans the options in order and applies only the first one whose name equals the text; if
        // no option matches, no filter is set.
        for (int i = 0; i < options.size(); i++)
            if (textView.getText().equals(options.get(i).name)) {
                filter.setFilter(options.get(i));
                break;
            }
    }
}
