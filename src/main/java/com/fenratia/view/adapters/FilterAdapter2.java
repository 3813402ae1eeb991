package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenratia.R;
import com.fenratia.c.model.Attribute;
import com.fenratia.view.PanelNewProductFilter;

import java.util.ArrayList;

public class FilterAdapter2 extends RecyclerView.Adapter {

    /**
     * One listener instance is shared by every row, and the tapped row is worked out from the
     * clicked view when the click happens.
     */
    private final View.OnClickListener clickListener = new FilterClickListener2(this);

    PanelNewProductFilter panel;
    RecyclerView recyclerView;
    ArrayList<Attribute> items;

    public FilterAdapter2(final PanelNewProductFilter panel, final RecyclerView recyclerView, ArrayList<Attribute> items) {
        this.panel = panel;
        this.recyclerView = recyclerView;
        this.items = items;
    }

    /**
     * Builds a holder only for viewType 1 and returns null for any other type.
     */
    public FilterViewHolder3 createFilterHolder(ViewGroup parent, int viewType) {

        View view = null;
        FilterViewHolder3 vh = null;

        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
            view.setOnClickListener(clickListener);
            vh = new FilterViewHolder3(view, viewType);
        }

        return vh;
    }

    public void bindFilterHolder(FilterViewHolder3 holder, int position) {
        if(holder.viewType == 1) {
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
        bindFilterHolder((FilterViewHolder3) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFilterHolder(parent, viewType);
    }

}
