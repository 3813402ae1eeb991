/*
 * A RecyclerView adapter builds a checklist of sizes. Clothes sizes come from the locally stored
 * filters, followed by numeric sizes from min up to max in half steps. A parallel list of booleans
 * marks which entries are selected, starting from selectedSizes. ProductFilterClickListener flips
 * an entry in that shared list and rebinds, so the caller's list always holds the current choices.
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

public class ProductFilterAdapter extends RecyclerView.Adapter {
    RecyclerView recyclerView;
    ArrayList<Boolean> checked;
    private ArrayList<Attribute> items;
    private final View.OnClickListener clickListener = new ProductFilterClickListener(this);


    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ProductFilterViewHolder) holder, position);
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

    public ProductFilterAdapter(BaseActivity activity, RecyclerView recyclerView, int min, int max, ArrayList<Boolean> checked, String[] selectedSizes) {
        // A null selection becomes a one-element array holding null, so only a null id would match
        // it.
        if (selectedSizes == null) selectedSizes = new String[1];
        this.recyclerView = recyclerView;
        this.items = new ArrayList<>();
        // The caller's checked list is stored and then appended to, one entry per added item in
        // the same order. Index i of checked therefore describes index i of items when the list
        // starts empty.
        this.checked = checked;

        SearchFilters filters = new LocalDataStore(activity).loadFilters();
        // Clothes sizes come first, so numeric sizes start at index clothesSizes.size().
        for (int i = 0; i < filters.clothesSizes.size(); i++) {
            Attribute item = filters.clothesSizes.get(i);
            this.items.add(item);
            if (Arrays.asList(selectedSizes).contains(item.id)) {
                checked.add(true);
            } else {
                checked.add(false);
            }
        }

        // The range includes min and excludes max. With min 38 and max 40 it adds "38.0", "38.5",
        // "39.0" and "39.5", the double text used as both id and name. Selected sizes must use
        // that same text to be matched.
        for (double i = min; i < max; i += 0.5) {
            this.items.add(new Attribute("" + i, "" + i));
            if (Arrays.asList(selectedSizes).contains("" + i)) {
                checked.add(true);
            } else {
                checked.add(false);
            }
        }
    }


    public ProductFilterViewHolder createHolder(ViewGroup parent, int viewType) {
        ProductFilterViewHolder holder = null;

        if (viewType == 1) { // filter holder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_size, parent, false);
            view.setOnClickListener(clickListener);

            holder = new ProductFilterViewHolder(view, viewType);
        }

        return holder;
    }


    public void bindViewHolder(ProductFilterViewHolder holder, int position) {
        if (holder.viewType == 1) { // filter holder
            holder.text.setText(items.get(position).name);
            // The checkbox is always set from the checked list, so a recycled row never keeps its
            // old state.
            holder.checkBox.setChecked(checked.get(position));
        }
    }
}
