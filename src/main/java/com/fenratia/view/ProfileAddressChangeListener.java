/*
 * Records the city picked in the profile form as a City tied to the selected state's id.
 * selectedState must already be set, as ProfileAddressListener does on each state change.
 */
package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.City;
import com.fenratia.view.components.FilterChangeListener;

class ProfileAddressChangeListener implements FilterChangeListener {

    final PanelEditProfileActivity activity;

    ProfileAddressChangeListener(PanelEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(Attribute previous, Attribute current) {
        activity.selectedCity = new City(current.id, activity.selectedState.id, current.name);
    }
}
