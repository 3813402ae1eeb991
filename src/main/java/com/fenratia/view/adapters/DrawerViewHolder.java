/*
 * Holds the views of one drawer row, looking up only the child views that belong to the row kind
 * given by the view type.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenratia.R;
import com.fenratia.view.components.TextView;

public class DrawerViewHolder extends RecyclerView.ViewHolder {

    TextView drawerText;
    ImageView drawerIcon;
    TextView profileName;

    int viewType;

    public DrawerViewHolder(View itemView, int viewType) {
        super(itemView);

        // Type 1 is a text-and-icon row. Any other value is treated as a profile row and stored as
        // 0, so only that kind's fields are set and the others stay null.
        if(viewType == 1) {
            this.drawerText = ((TextView) itemView.findViewById(R.id.drawer_text));
            this.drawerIcon = ((ImageView) itemView.findViewById(R.id.drawer_icon));
            this.viewType = 1;
        } else {
            this.profileName = ((TextView) itemView.findViewById(R.id.profile_name));
            this.viewType = 0;
        }

    }
}
