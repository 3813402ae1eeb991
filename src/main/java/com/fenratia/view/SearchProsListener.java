/*
 * Rebuilds the search screen's dependent filters whenever the pro filter changes. First, types,
 * stuffs and brands are reset to the "all" option. Then each list is refilled from
 * activity.filterOptions, keeping only entries whose pro equals the selected id. Finally,
 * visibility of the sizes and bag sizes filters is set from that id. All state lives in the
 * SearchActivity, and its widgets and options are read at call time. selection must be non-null,
 * because its id is read on every path.
 */
package com.fenratia.view;

import android.view.View;

import java.util.ArrayList;

import com.fenratia.R;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Maker;
import com.fenratia.c.model.ProductType;
import com.fenratia.view.components.FilterChangeListener;

class SearchProsListener implements FilterChangeListener {

    /**
     * Every filter widget, and filterOptions, is reached through this reference when a change
     * arrives.
     */
    final SearchActivity activity;

    SearchProsListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(Attribute prev, Attribute selection) {

        // Every pro change resets types, stuffs and brands to the all option before they are
        // rebuilt.
        activity.types.setFilter(new Attribute(null, activity.getString(R.string.search_all)));
        // Each widget gets its own new Attribute with a null id. The same null-id test is used on
        // the categories filter below to mean no choice.
        activity.stuffs.setFilter(new Attribute(null, activity.getString(R.string.search_all)));
        activity.brands.setFilter(new Attribute(null, activity.getString(R.string.search_all)));

        // For example, selection "2" filters types, stuffs and brands to pro "2" and shows them.
        // It also hides and resets sizes and shows bag sizes.
        if(selection.id != null) {
            // Types are shown unless the selection is id "3" while the categories filter has a
            // null id.
            if (!selection.id.equals("3") || activity.categories.getFilter().id != null) {
                activity.types.setFilter(new Attribute(null, activity.getString(R.string.search_all)));

                // filter product types
                ArrayList<ProductType> types = activity.filterOptions.types;

                // The copies hold only id and name. Every entry's pro must be non-null, because
                // equals is called on it with the selected id as the argument.
                ArrayList<Attribute> filtered = new ArrayList<>();
                // Keeps only types whose pro equals the selected id; for selection "1", only types
                // with pro "1" remain.
                for (int i = 0; i < types.size(); ++i)
                    if (selection.id == null || types.get(i).pro.equals(selection.id))
                        filtered.add(new Attribute(types.get(i).id, types.get(i).name));

                // setFilters is passed a new list on each change, so options from an earlier pro
                // never remain.
                activity.types.setFilters(filtered);
                activity.types.setVisibility(View.VISIBLE);
            } else
                activity.types.setVisibility(View.GONE);

            // filter stuffs
            ArrayList<Maker> makers = activity.filterOptions.stuffs;

            // Makers and brands are filtered the same way and are always shown for a non-null
            // selection.
            ArrayList<Attribute> filteredStuffs = new ArrayList<>();
            // Uses the same non-null rule for pro as the types loop.
            for (int i = 0; i < makers.size(); ++i)
                if (selection.id == null || makers.get(i).pro.equals(selection.id))
                    filteredStuffs.add(new Attribute(makers.get(i).id, makers.get(i).name));

            activity.stuffs.setFilters(filteredStuffs);
            activity.stuffs.setVisibility(View.VISIBLE);

            // filter brands
            ArrayList<Maker> brands = activity.filterOptions.brands;

            ArrayList<Attribute> filteredBrands = new ArrayList<>();
            for (int i = 0; i < brands.size(); ++i)
                if (selection.id == null || brands.get(i).pro.equals(selection.id))
                    filteredBrands.add(new Attribute(brands.get(i).id, brands.get(i).name));

            // Brands come from filterOptions.brands but, like stuffs, are held as Maker entries.
            activity.brands.setFilters(filteredBrands);
            activity.brands.setVisibility(View.VISIBLE);

        } else {
            // A null selection hides all three lists.
            activity.types.setVisibility(View.GONE);
            activity.stuffs.setVisibility(View.GONE);
            activity.brands.setVisibility(View.GONE);
        }

        // Sizes appear only for id "1"; hiding them also resets them to all, so a hidden filter
        // keeps no value.
        if(selection.id != null && selection.id.equals("1"))
            activity.sizes.setVisibility(View.VISIBLE);
        else {
            // The order is hide first, then reset. Either way, the sizes filter ends hidden with a
            // null-id "all" value.
            activity.sizes.setVisibility(View.GONE);
            activity.sizes.setFilter(new Attribute(null, activity.getString(R.string.search_all)));
        }

        // Bag sizes appear only for id "2", with the same reset when hidden.
        if(selection.id != null && selection.id.equals("2"))
            activity.bagSizes.setVisibility(View.VISIBLE);
        else {
            activity.bagSizes.setVisibility(View.GONE);
            activity.bagSizes.setFilter(new Attribute(null, activity.getString(R.string.search_all)));
        }
    }
}
