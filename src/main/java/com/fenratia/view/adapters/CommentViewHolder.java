/*
 * A RecyclerView holder for one comment row looks up the image, name and text views once, so
 * binding can reuse them.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.fenratia.R;
import com.fenratia.view.components.TextView;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    final CommentsAdapter adapter;

    public ImageView image;
    public TextView text;
    public TextView name;

    public CommentViewHolder(CommentsAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The casts require the comment layout to define these ids with these view types, or
        // construction fails.
        this.image = (ImageView) itemView.findViewById(R.id.comment_image);
        this.name = (TextView) itemView.findViewById(R.id.comment_name);
        this.text = (TextView) itemView.findViewById(R.id.comment_text);
    }
}
