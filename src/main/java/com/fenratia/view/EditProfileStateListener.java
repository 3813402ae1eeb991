/*
 * Filter listener for the state picker of EditProfileActivity that keeps the city list in step
 * with the chosen state. It stores the pick on the profile, then loads that state's cities from
 * LocalDataStore and passes them to updateCities. A pick without an id passes an empty list
 * instead, and the previous value is ignored.
 */
package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.City;
import com.fenratia.state.LocalDataStore;
import com.fenratia.view.components.FilterChangeListener;

import java.util.ArrayList;

class EditProfileStateListener implements FilterChangeListener {
    final EditProfileActivity activity;

    EditProfileStateListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * The state is stored before cities load, so a later city selection can read its id. A null
     * id clears the city list.
     */
    @Override
    public void onFilterChanged(Attribute previous, Attribute filter) {
        activity.profile.state = filter;

        if (filter.id != null) {
            // Cities come from local storage, not the network.
            LocalDataStore store = new LocalDataStore(activity);
            ArrayList<City> cities = store.loadCities(filter.id);

            activity.updateCities(cities);
        } else {
            activity.updateCities(new ArrayList<>());
        }
    }
}
