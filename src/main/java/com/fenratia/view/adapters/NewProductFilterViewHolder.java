/*
 * Holder for one NewProductFilterAdapter row. The adapter only builds it with viewType 1, and
 * binds filterText only when the stored viewType is 1.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenratia.R;
import com.fenratia.view.components.TextView;

public class NewProductFilterViewHolder extends RecyclerView.ViewHolder {

    /**
     * Looked up from R.id.filter_text and cast to the app's own TextView, so the layout must use
     * that class.
     */
    TextView filterText;

    int viewType;

    public NewProductFilterViewHolder(View itemView, int viewType) {
        super(itemView);

        // Only type 1 looks up filterText. Other types leave it null and are stored as viewType 0.
        if(viewType == 1) {
            this.filterText = ((TextView) itemView.findViewById(R.id.filter_text));
            this.viewType = 1;
        } else {
            this.viewType = 0;
        }

    }
}
