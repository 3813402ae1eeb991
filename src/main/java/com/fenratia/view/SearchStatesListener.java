/*
 * When the state filter changes, this fetches that state's cities from the activity's dataProvider
 * and hands them to setCityFilters. loadCities is called directly inside the callback, so it runs
 * on whichever thread delivers the change.
 */
package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.City;
import com.fenratia.view.components.FilterChangeListener;

import java.util.ArrayList;

/**
 * Reloads the city choices whenever the state filter changes.
 */
class SearchStatesListener implements FilterChangeListener {
    final SearchActivity activity;

    SearchStatesListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(Attribute prev, Attribute filter) {
        // A filter with a null id clears the city list instead of loading cities.
        if (filter.id != null) {
            // filter must be non-null. Only its id is read, and prev is ignored.
            ArrayList<City> cities = activity.dataProvider.loadCities(filter.id);

            activity.setCityFilters(cities);
        } else {
            // An empty list, never null, is passed when no state is chosen.
            activity.setCityFilters(new ArrayList<>());
        }
    }
}
