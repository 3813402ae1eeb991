/*
 * A RecyclerView adapter lists Attribute names as one white, clickable row each. Clicks go to a
 * shared FilterClickListener, which reads the row position and hands the matching Attribute to the
 * FilterSelectListener.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenratia.R;
import com.fenratia.c.model.Attribute;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter {
    RecyclerView recyclerView;
    ArrayList<Attribute> items;
    FilterSelectListener listener;
    /**
     * One listener serves all rows. It finds the clicked item through recyclerView and items, so
     * both must stay in step with what is shown.
     */
    private final View.OnClickListener clickListener = new FilterClickListener(this);


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((FilterOptionViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public int getItemViewType(int position) {
        // Every row is type 1, the only type createHolder builds.
        return 1;
    }

    public FilterAdapter(FilterSelectListener listener, RecyclerView recyclerView, ArrayList<Attribute> items) {
        this.listener = listener;
        this.recyclerView = recyclerView;
        this.items = items;
    }

    public FilterOptionViewHolder createHolder(ViewGroup parent, int viewType) {
        FilterOptionViewHolder holder = null;

        if (viewType == 1) { // filter holder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter, parent, false);
            // Each row's background is set to white in code when it is created.
            view.setBackgroundResource(android.R.color.white);
            view.setOnClickListener(clickListener);

            holder = new FilterOptionViewHolder(view, viewType);
        }

        // The holder is built only for type 1, which getItemViewType always returns, so null is
        // never returned in use.
        return holder;
    }


    public void bindViewHolder(FilterOptionViewHolder holder, int position) {
        if (holder.viewType == 1) { // filter holder
            // The row index is used directly as the list index, so the list order is the display
            // order.
            Attribute item = items.get(position);
            holder.text.setText(item.name);
        }
    }
}
