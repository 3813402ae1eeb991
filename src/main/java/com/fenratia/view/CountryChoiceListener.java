/*
 * Handles a country pick for PanelEditProduct. The name is read back from the stored value, so
 * panel.product must be set, and a null option is stored and then throws.
 */
package com.fenratia.view;

import com.fenratia.c.model.Attribute;
import com.fenratia.view.adapters.FilterSelectListener;

/**
 * Stores the chosen country on the product being edited and shows its name.
 */
class CountryChoiceListener implements FilterSelectListener
{
	final PanelEditProduct panel;
	
	CountryChoiceListener(final PanelEditProduct panel_)
	{
		panel=panel_;
	}
	
	@Override 
	public void onItemSelected(final Attribute option)
	{
		panel.product.country=option;
		panel.countryText.setText(panel.product.country.name);
	}
}
