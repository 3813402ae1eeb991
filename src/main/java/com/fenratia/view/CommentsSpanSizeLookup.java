/*
 * Gives every grid position exactly one span, so each comments item takes one cell whatever the
 * column count.
 */
package com.fenratia.view;

import android.support.v7.widget.GridLayoutManager;

class CommentsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup
{
	final CommentsActivity commentsActivity;
	
	CommentsSpanSizeLookup(final CommentsActivity commentsActivity_)
	{
		super();
		commentsActivity = commentsActivity_;
	}
	
	@Override
	public int getSpanSize(int position)
	{
		return 1;
	}
}
