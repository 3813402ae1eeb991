/*
 * A RecyclerView adapter for the navigation drawer shows a profile header at position 0, followed
 * by one row per title with its matching icon. All rows share one DrawerClickListener, which uses
 * the row position to choose an action. setProfileName swaps the header text and redraws every
 * row.
 */
package com.fenratia.view.adapters;

import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenratia.R;
import com.fenratia.view.HomeActivity;

public class DrawerAdapter extends RecyclerView.Adapter {
    private String[] titles;
    private TypedArray icons;
    private String profileName;
    HomeActivity activity;
    /**
     * A single listener instance serves every row, because the action is chosen from the clicked
     * view's position and not from the listener.
     */
    private final View.OnClickListener clickListener = new DrawerClickListener(this);

    @Override
    public int getItemCount() {
        // The extra row is the profile header, so 9 titles give 10 rows.
        return titles.length + 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DrawerViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 a drawer item. createHolder and bindViewHolder branch on
        // these same values.
        return isProfile(position) ? 0 : 1;
    }

    public DrawerAdapter(HomeActivity activity, String[] titles, TypedArray icons, String profileName) {
        this.titles = titles;
        this.icons = icons;
        this.profileName = profileName;
        this.activity = activity;
    }


    private boolean isProfile(int position) {
        return position == 0;
    }


    public DrawerViewHolder createHolder(ViewGroup parent, int viewType) {
        DrawerViewHolder holder = null;

        if (viewType == 1) { // drawer item
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer, parent, false);
            view.setOnClickListener(clickListener);

            holder = new DrawerViewHolder(view, viewType);

        } else if (viewType == 0) { // profile header
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_profile, parent, false);
            view.setOnClickListener(clickListener);

            holder = new DrawerViewHolder(view, viewType);
        }

        // The result stays null for any type other than 0 or 1, but getItemViewType only returns
        // those two.
        return holder;
    }


    public void bindViewHolder(DrawerViewHolder holder, int position) {
        if (holder.viewType == 1) { // drawer item
            // Item rows start after the header, so the title and icon arrays are read at position
            // minus one. Position 1 uses index 0.
            holder.drawerText.setText(this.titles[position - 1]);
            holder.drawerIcon.setImageDrawable(this.icons.getDrawable(position - 1));

        } else { // profile header
            holder.profileName.setText(profileName);
        }
    }


    /**
     * The new name is stored before notifyDataSetChanged() is called.
     */
    public void setProfileName(String profileName) {
        this.profileName = profileName;
        notifyDataSetChanged();
    }
}
