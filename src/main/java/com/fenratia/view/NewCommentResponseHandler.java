/*
 * Receives the result of a new-comment request. Both outcomes are ignored once the activity is
 * finishing. Otherwise the wait dialog is hidden first. Success hands off to NewCommentSentTask on
 * the UI thread, and failure shows the error's text.
 */
package com.fenratia.view;

import com.fenratia.api.ResultCallback;
import com.fenratia.response.ApiError;

class NewCommentResponseHandler implements ResultCallback
{
	final NewCommentActivity activity;
	
	NewCommentResponseHandler(final NewCommentActivity activity_)
	{
		activity = activity_;
	}
	
	@Override
	public void onSuccess(final String sender, final Object responseBody)
	{
		  if(activity.isFinishing())
		  {
			  return;
		  }
		  activity.hideWaitDialog();
		  activity.runOnUiThread(new NewCommentSentTask(this));
	}

	@Override
	public void onFailure(final String sender, final ApiError error)
	{
		  if(activity.isFinishing())
		  {
			  return;
		  }
		  activity.hideWaitDialog();
		  activity.showMessageText(error.describe(activity));
	}
}
