/*
 * Reacts to a state change in the profile form. It stores the state and refills the city list from
 * LocalDataStore for that state's id.
 */
package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.City;
import com.fenratia.state.LocalDataStore;
import com.fenratia.view.components.FilterChangeListener;

import java.util.ArrayList;

class ProfileAddressListener implements FilterChangeListener {

    final PanelEditProfileActivity activity;

    ProfileAddressListener(PanelEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(Attribute previous, Attribute current) {
        activity.selectedState = current;
        // A state with a null id skips the lookup and loads an empty list, which clears the city
        // choices.
        if (current.id != null) {
            ArrayList<City> items = new LocalDataStore(activity).loadCities(current.id);
            activity.loadCities(items);
        } else {
            activity.loadCities(new ArrayList<>());
        }
    }

}
