/*
 * Filter listener for the city picker of EditProfileActivity. Each pick replaces profile.city with
 * a new City built from the picked id and name and the current state's id; the previous value is
 * ignored.
 */
package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.City;
import com.fenratia.view.components.FilterChangeListener;

class EditProfileCityListener implements FilterChangeListener {
    final EditProfileActivity activity;

    EditProfileCityListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * Links the city to the current state id. profile.state must already be set, or this
     * throws.
     */
    @Override
    public void onFilterChanged(Attribute previous, Attribute filter) {
        // update city
        activity.profile.city = new City(filter.id, activity.profile.state.id, filter.name);
    }
}
