/*
 * A RecyclerView holder for a size-filter row keeps the label and checkbox views, plus the type it
 * was built for.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.fenratia.R;
import com.fenratia.view.components.TextView;

public class SizeFilterViewHolder extends RecyclerView.ViewHolder {
    TextView text;
    CheckBox checkBox;

    int viewType;


    public SizeFilterViewHolder(View itemView, int viewType) {
        super(itemView);

        // Only type 1 looks up the views. Any other type records 0 and leaves them null.
        if (viewType == 1) { // filter holder
            this.text = (TextView) itemView.findViewById(R.id.filter_text);
            this.checkBox = (CheckBox) itemView.findViewById(R.id.filter_check);

            this.viewType = 1;

        } else {
            this.viewType = 0;
        }
    }
}
