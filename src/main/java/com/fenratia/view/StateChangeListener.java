/*
 * Reacts to a new state choice in the register form: it records the choice and reloads the city
 * options for that state.
 */
package com.fenratia.view;

import java.util.ArrayList;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.City;
import com.fenratia.state.LocalDataStore;
import com.fenratia.view.components.FilterChangeListener;

class StateChangeListener implements FilterChangeListener {

    final RegisterActivity activity;

    StateChangeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(Attribute prev, Attribute selection) {
        // This listener stores its selection in selectedState; CityChangeListener reads that id
        // when it builds a City.
        activity.selectedState = selection;

        // A state with an id loads its cities from LocalDataStore. A null id shows an empty city
        // list, so no old cities remain selectable.
        if (selection.id != null)
            activity.populateCities(new LocalDataStore(activity).loadCities(selection.id));
        else
            activity.populateCities(new ArrayList<City>());
    }
}
