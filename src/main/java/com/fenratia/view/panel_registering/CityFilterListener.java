/*
 * Records the city picked in the city filter on the details screen, pairing the chosen entry with
 * the id of the province currently selected there as the city's state id.
 */
package com.fenratia.view.panel_registering;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.City;
import com.fenratia.view.components.FilterChangeListener;

class CityFilterListener implements FilterChangeListener {
    private final PanelRegisterEnterDetails activity;

    CityFilterListener(PanelRegisterEnterDetails activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(Attribute oldFilter, Attribute newFilter) {
        activity.selectedCity = new City(newFilter.id, activity.selectedProvince.id, newFilter.name);
    }
}
