/*
 * Clears the filterShowing flag of the controller, reached through the dismiss listener that
 * scheduled this runnable.
 */
package com.fenratia.view.adapters;

class ResetFlagRunnable implements Runnable
{

	final PopupDismissListener listener;

	ResetFlagRunnable(PopupDismissListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		listener.controller.filterShowing = false;
	}

}
