/*
 * Rebuilds the search screen's type filter when the category filter changes, but only while the
 * selected pro filter has id "3".
 */
package com.fenratia.view;

import android.view.View;

import com.fenratia.R;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.ProductType;
import com.fenratia.view.components.FilterChangeListener;

import java.util.ArrayList;

class SearchCategoryListener implements FilterChangeListener {
    final SearchActivity activity;

    SearchCategoryListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(Attribute prev, Attribute filter) {
        // types are only used for the pro with id "3"
        if (activity.pros.getFilter().id != null && activity.pros.getFilter().id.equals("3")) {
            // A null id is the "all" choice, so the type row is hidden. Otherwise the type
            // selection is first reset to "all", so a type from the previous category does not
            // stay selected.
            if (filter.id != null) {
                // fill types matching the selected pro and filter
                activity.types.setFilter(new Attribute(null, activity.getString(R.string.search_all)));

                ArrayList<ProductType> types = activity.filterOptions.types;
                ArrayList<Attribute> filtered = new ArrayList<>();

                for (int i = 0; i < types.size(); i++) {
                    // A type is kept only when both its pro matches the selected pro id and its
                    // code matches the chosen category id.
                    if (types.get(i).pro.equals(activity.pros.getFilter().id) && types.get(i).code.equals(filter.id)) {
                        filtered.add(new Attribute(types.get(i).id, types.get(i).name));
                    }
                }

                // The matching types become the new options, and the row is shown even if the list
                // is empty.
                activity.types.setFilters(filtered);

                activity.types.setVisibility(View.VISIBLE);
            } else {
                activity.types.setVisibility(View.GONE);
            }
        }
    }
}
