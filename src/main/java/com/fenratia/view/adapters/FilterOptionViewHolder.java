/*
 * Holder for one row of a filter list. The constructor looks up the text view only for viewType 1,
 * and records the type so a binder can skip rows whose text is null.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenratia.R;
import com.fenratia.view.components.TextView;

/**
 * Holder for filter rows. Only viewType 1 binds text. Other values leave it null.
 */
public class FilterOptionViewHolder extends RecyclerView.ViewHolder {
    TextView text;

    int viewType;


    public FilterOptionViewHolder(View itemView, int viewType) {
        super(itemView);

        if (viewType == 1) { // filter holder
            this.text = (TextView) itemView.findViewById(R.id.filter_text);

            this.viewType = 1;

        } else {
            // Any viewType other than 1 is stored as 0. For example, a 2 passed in reads back as
            // 0.
            this.viewType = 0;
        }
    }
}
