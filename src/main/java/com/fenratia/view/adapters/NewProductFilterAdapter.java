/*
 * Lists Attribute choices and hands the tapped one to a PanelNewProductFilter. Rows are inflated
 * from item_filter with one shared click listener. That listener looks up the row index through
 * recyclerView and reads the Attribute from items. So recyclerView must be the view this adapter
 * is attached to, and items must match what the view shows.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenratia.R;
import com.fenratia.c.model.Attribute;
import com.fenratia.view.PanelNewProductFilter;

import java.util.ArrayList;

public class NewProductFilterAdapter extends RecyclerView.Adapter {

    /**
     * One listener instance is shared by every row, and the tapped row is worked out from the
     * clicked view when the click happens.
     */
    private final View.OnClickListener clickListener = new NewProductFilterClickListener(this);

    PanelNewProductFilter panel;
    RecyclerView recyclerView;
    /**
     * Kept by reference, not copied. Counting, binding and clicks all read it live.
     */
    ArrayList<Attribute> items;

    public NewProductFilterAdapter(final PanelNewProductFilter panel, final RecyclerView recyclerView, ArrayList<Attribute> items) {
        this.panel = panel;
        this.recyclerView = recyclerView;
        this.items = items;
    }

    /**
     * Builds a holder only for viewType 1 and returns null for any other type.
     */
    public NewProductFilterViewHolder createFilterHolder(ViewGroup parent, int viewType) {

        View view = null;
        NewProductFilterViewHolder vh = null;

        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
            // Set once when a row is created. Recycled rows keep the same listener, which is why
            // the position is resolved at click time instead of being captured here.
            view.setOnClickListener(clickListener);
            vh = new NewProductFilterViewHolder(view, viewType);
        }

        return vh;
    }

    public void bindFilterHolder(NewProductFilterViewHolder holder, int position) {
        if(holder.viewType == 1) {
            // position indexes items directly, because there are no header rows.
            Attribute filter = items.get(position);
            holder.filterText.setText(filter.name);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 1, the only type createFilterHolder builds.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFilterHolder((NewProductFilterViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFilterHolder(parent, viewType);
    }

}
