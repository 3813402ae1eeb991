/*
 * Shows a checkbox row for each half-step size from min up to below max. The constructor fills
 * values with the labels and appends a matching flag to the caller's checked list, so the
 * selection state lives in a list the caller owns. SizeFilterClickListener is built with this
 * adapter and reaches checked and recyclerView through it.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenratia.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Numeric size checklist. values and checked share indices.
 */
public class NumericSizeFilterAdapter extends RecyclerView.Adapter {
    /**
     * Labels made by concatenating a double into a string, such as "41.5". They are not changed
     * after construction.
     */
    private ArrayList<String> values;
    /**
     * Package-visible and the caller's own list, so flags changed here are seen by the code that
     * passed it in.
     */
    ArrayList<Boolean> checked;

    RecyclerView recyclerView;
    /**
     * One listener for every row, given the adapter so it can resolve the tapped row itself.
     */
    private final View.OnClickListener clickListener = new SizeFilterClickListener(this);


    @Override
    public int getItemCount() {
        return values.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((SizeFilterViewHolder) holder, position);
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

    public NumericSizeFilterAdapter(RecyclerView recyclerView, int min, int max, ArrayList<Boolean> checked, String[] selectedSizes) {
        // A null selection becomes one null entry, so nothing is preselected.
        if (selectedSizes == null) selectedSizes = new String[1];
        this.recyclerView = recyclerView;
        this.values = new ArrayList<>();
        // checked is appended to and not cleared, so it must be empty on entry for indices to
        // match values.
        this.checked = checked;

        // Half steps from min up to, but not including, max. For example, min 40 and max 41 give
        // "40.0" and "40.5".
        for (double i = min; i < max; i += 0.5) {
            // 0.5 is exact in binary, so repeated adding never drifts. For example, min 40 and max
            // 42 give exactly 40.0, 40.5, 41.0 and 41.5. If min is not below max, both lists stay
            // empty.
            values.add("" + i);
            // The comparison uses the "40.0" form, so selectedSizes must use that form, not "40".
            if (Arrays.asList(selectedSizes).contains("" + i)) {
                checked.add(true);
            } else {
                checked.add(false);
            }
        }
    }


    /**
     * Only viewType 1 builds a holder. Any other value returns null.
     */
    public SizeFilterViewHolder createHolder(ViewGroup parent, int viewType) {
        SizeFilterViewHolder holder = null;

        if (viewType == 1) { // filter holder
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_size, parent, false);
            // The listener is attached at creation, so recycled rows keep it.
            view.setOnClickListener(clickListener);

            holder = new SizeFilterViewHolder(view, viewType);
        }

        return holder;
    }


    public void bindViewHolder(SizeFilterViewHolder holder, int position) {
        if (holder.viewType == 1) { // filter holder
            holder.text.setText(values.get(position));
            // Binding reads checked, so a flag changed elsewhere shows once the row is rebound.
            holder.checkBox.setChecked(checked.get(position));
        }
    }
}
