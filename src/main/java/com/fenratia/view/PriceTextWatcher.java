/*
 * Reformats the price field on every edit into US-style grouped digits. Typing that leaves "12345"
 * yields "12,345". Commas are stripped and the number is formatted again. The watcher removes
 * itself around setText so its own change does not call it again.
 */
package com.fenratia.view;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.NumberFormat;
import java.util.Locale;

class PriceTextWatcher implements TextWatcher
{
	final PanelEditProduct panel;
	
	PriceTextWatcher(final PanelEditProduct panel_)
	{
		panel= panel_;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		panel.priceEdit.removeTextChangedListener(this);
		
		int cursor=panel.priceEdit.getSelectionStart();
		
		// Re-insert thousands separators
		String digits=panel.priceEdit.getText().toString().replace(",", "");
		String formatted="";
		if(digits.length()==0)
		{
			formatted=digits;
		}
		else
		{
			formatted = NumberFormat.getNumberInstance(Locale.US).format(Double.valueOf(digits));
		}
		panel.priceEdit.setText(formatted);
		
		panel.priceEdit.addTextChangedListener(this);
		
		// The cursor keeps its old offset, clamped to the new length; added commas can shift it
		// relative to the digits.
		panel.priceEdit.setSelection(Math.min(cursor, panel.priceEdit.getText().length()));
	}
	
	@Override
	public void afterTextChanged(Editable s)
	{
		
	}
}
