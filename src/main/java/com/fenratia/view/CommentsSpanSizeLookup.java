package com.fenratia.view;

import android.support.v7.widget.ct;

/**
 * Every position takes exactly one column.
 */
class CommentsSpanSizeLookup extends ct
{
	final CommentsActivity commentsActivity;
	
	CommentsSpanSizeLookup(final CommentsActivity commentsActivity_)
	{
		super();
		commentsActivity = commentsActivity_;
	}
	
	@Override
	public int a(int position)
	{
		return 1;
	}
}
