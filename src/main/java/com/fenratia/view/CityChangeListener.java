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
        // selectedCity must be set first, or this throws NullPointerException; its id is the
        // second City argument.
        activity.selectedState = new City(selection.id, activity.selectedCity.id, selection.name);
    }
}
