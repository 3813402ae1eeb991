/*
 * Runs after a comment is sent to refresh the screens that show the product's comments, then
 * closes the new-comment activity. If the comments activity in application state exists and is not
 * finishing, it reloads and shows the confirmation. Otherwise the product activity and the
 * single-product activity are each refreshed only when their current product id equals the state's
 * product id.
 */
package com.fenratia.view;

import com.fenratia.Application;
import com.fenratia.R;

class NewCommentSentTask implements Runnable
{
	final NewCommentResponseHandler listener;
	  
	NewCommentSentTask(final NewCommentResponseHandler listener_)
	{
		listener=listener_;
	}
	  
	@Override
	public void run()
	{
		if(((Application)listener.activity.getApplication()).state.commentsActivity!=null && !((Application)listener.activity.getApplication()).state.commentsActivity.isFinishing())
		{
			try
			{
				((Application)listener.activity.getApplication()).state.commentsActivity.reloadComments();
				((Application)listener.activity.getApplication()).state.commentsActivity.showMessage(R.string.comment_sent);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			try
			{
				// Each activity is tried on its own, so an exception from one, such as an unset
				// activity or product, is printed and does not stop the other.
				if(((Application)listener.activity.getApplication()).state.product.id.equals(((Application)listener.activity.getApplication()).state.productActivity.currentProduct.id))
				{
					((Application)listener.activity.getApplication()).state.productActivity.loadComments();
					((Application)listener.activity.getApplication()).state.productActivity.listAdapter.notifyDataSetChanged();
					((Application)listener.activity.getApplication()).state.productActivity.showMessage(R.string.comment_sent);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
			try
			{
				if(((Application)listener.activity.getApplication()).state.product.id.equals(((Application)listener.activity.getApplication()).state.singleProductActivity.currentProduct.id))
				{
					((Application)listener.activity.getApplication()).state.singleProductActivity.loadComments();
					((Application)listener.activity.getApplication()).state.singleProductActivity.listAdapter.notifyDataSetChanged();
					((Application)listener.activity.getApplication()).state.singleProductActivity.showMessage(R.string.comment_sent);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		// Reached after either branch, because the try blocks catch their own exceptions, so the
		// compose screen closes even when nothing was refreshed.
		listener.activity.finish();
	}
}
