/*
 * Lists the stored clothes sizes as checkable rows and tracks their checked states in a list of
 * flags supplied by the caller, one flag per size in the same order. The constructor seeds each
 * flag from the active size ids. bindItem then reads the flag at the same position as the row it
 * fills.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenratia.R;
import com.fenratia.model.SearchFilters;
import com.fenratia.c.model.Attribute;
import com.fenratia.state.LocalDataStore;
import com.fenratia.view.components.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class SizeFilterAdapter extends RecyclerView.Adapter {

    RecyclerView recyclerView;
    private ArrayList<Attribute> items;
    private final View.OnClickListener clickListener = new ToggleCheckClickListener(this);
    /**
     * Shared with the caller and parallel to items: index i holds the checked state of size i.
     */
    ArrayList<Boolean> selected;


    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((FilterViewHolder) holder, position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return createHolder(parent, type);
    }

    public SizeFilterAdapter(BaseActivity activity, RecyclerView recyclerView, ArrayList<Boolean> selected, String[] activeSizes) {
        // A null array becomes a one-element array, so the lookup below always has a list to
        // search.
        if (activeSizes == null) activeSizes = new String[1];
        this.recyclerView = recyclerView;
        items = new ArrayList<>();
        this.selected = selected;
        LocalDataStore dataStore = new LocalDataStore(activity);
        SearchFilters filterData = dataStore.loadFilters();
        // Flags are appended, so selected must start empty for its indexes to line up with items.
        // For example, active ids {"M"} over sizes S, M, L append false, true, false.
        for (int i = 0; i < filterData.clothesSizes.size(); i++) {
            Attribute attribute = filterData.clothesSizes.get(i);
            items.add(attribute);
            if (Arrays.asList(activeSizes).contains(attribute.id))
                selected.add(true);
            else
                selected.add(false);
        }
    }

    /**
     * Only view type 1 exists, which matches getItemViewType. Any other code yields null.
     */
    public FilterViewHolder createHolder(ViewGroup parent, int type) {
        FilterViewHolder holder = null;
        if (type == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_size, parent, false);
            view.setOnClickListener(clickListener);
            holder = new FilterViewHolder(view, type);
        }
        return holder;
    }

    public void bindItem(FilterViewHolder holder, int position) {
        if (holder.viewType == 1) {
            holder.filterText.setText(items.get(position).name);
            holder.filterCheck.setChecked(selected.get(position));
        }
    }

    @Override public int getItemCount() {
        return items.size();
    }

    @Override public int getItemViewType(int position) {
        return 1;
    }
}
