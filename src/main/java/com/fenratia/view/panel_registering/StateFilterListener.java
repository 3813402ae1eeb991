/*
 * Reacts to a province choice on the details screen by recording the new province and then
 * reloading the city list from local data for it. The list is cleared instead when the chosen
 * entry has no id.
 */
package com.fenratia.view.panel_registering;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.City;
import com.fenratia.state.LocalDataStore;
import com.fenratia.view.components.FilterChangeListener;

import java.util.ArrayList;

class StateFilterListener implements FilterChangeListener {
    private final PanelRegisterEnterDetails activity;

    StateFilterListener(PanelRegisterEnterDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(Attribute oldFilter, Attribute newFilter) {
        // Must be set first, because populateCities compares the current city's state id with this
        // province id.
        activity.selectedProvince = newFilter;

        if(newFilter.id != null) {
            activity.populateCities(new LocalDataStore(activity).loadCities(newFilter.id));
        } else {
            activity.populateCities(new ArrayList<City>());
        }
    }
}
