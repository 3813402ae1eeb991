package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.City;
import com.fenratia.view.components.FilterChangeListener;

class CityChangeListener implements FilterChangeListener {

    final RegisterActivity activity;

    CityChangeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(Attribute prev, Attribute selection) {
        // selectedState must be set first, or this throws NullPointerException; its id is the
        // second City argument.
        activity.selectedCity = new City(selection.id, activity.selectedState.id, selection.name);
    }
}
