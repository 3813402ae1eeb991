/*
 * When the filter popup is dismissed, clears the controller's filterShowing flag 300 ms later
 * through ResetFlagRunnable, so ItemClickListener ignores filter-header clicks during that gap.
 */
package com.fenratia.view.adapters;

import android.os.Handler;
import android.widget.PopupWindow;

/**
 * Handles Filter popup dismiss events
 */
class PopupDismissListener implements PopupWindow.OnDismissListener
{

	final ProductListAdapter controller;

	PopupDismissListener(ProductListAdapter controller)
	{
		this.controller = controller;
	}

	@Override
	public void onDismiss()
	{
		Handler handler = new Handler();
		handler.postDelayed(new ResetFlagRunnable(this), 300);
	}

}
