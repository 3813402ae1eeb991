/*
 * Holds the views of a filter row, looking up its text and checkbox only for view type 1; any
 * other type leaves both null and is recorded as type 0, so viewType 5 is stored as 0.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.fenratia.R;
import com.fenratia.view.components.TextView;

public class FilterViewHolder extends RecyclerView.ViewHolder {
    CheckBox filterCheck;
    TextView filterText;

    int viewType;

    public FilterViewHolder(View itemView, int viewType) {
        super(itemView);

        if (viewType == 1) {
            filterText = (TextView) itemView.findViewById(R.id.filter_text);
            filterCheck = (CheckBox) itemView.findViewById(R.id.filter_check);

            this.viewType = 1;
        } else {
            this.viewType = 0;
        }
    }
}
