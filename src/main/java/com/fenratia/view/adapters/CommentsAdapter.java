/*
 * A RecyclerView adapter shows a list of comments, one row layout per comment. onCreateViewHolder
 * and onBindViewHolder pass through to createCommentHolder and bindCommentHolder. Binding sets the
 * member name and text, then has Glide fetch the member image into the row, with
 * CommentImageListener putting the result in place.
 */
package com.fenratia.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.fenratia.R;
import com.fenratia.c.product.Comment;
import com.fenratia.state.AppUtils;
import com.fenratia.view.components.BaseActivity;

import java.util.ArrayList;

public class CommentsAdapter extends RecyclerView.Adapter {
    BaseActivity context;
    ArrayList<Comment> comments;
    RecyclerView recyclerView;


    @Override
    public int getItemCount() {
        // The row count comes straight from the caller's list, which is kept rather than copied,
        // so changes to it need a notify call before they show.
        return comments.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCommentHolder((CommentViewHolder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    public CommentsAdapter(BaseActivity context, RecyclerView recyclerView, ArrayList<Comment> comments) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.comments = comments;
    }

    public CommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent view, so the holder is built from the bare row
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_comment, null, false);

        return new CommentViewHolder(this, view);
    }


    public void bindCommentHolder(CommentViewHolder holder, int position) {
        Comment comment = comments.get(position);
        holder.name.setText(comment.memberName);
        holder.text.setText(comment.text);
        // The image URL is the server base returned by AppUtils.serverUrl with the comment's image
        // name appended. The profile placeholder shows until the load finishes.
        Glide.with(context)
                .load(AppUtils.serverUrl("http://store.example/app/members/images/") + comments.get(position).image)
                .placeholder(R.mipmap.ic_profile)
                .listener(new CommentImageListener(this, holder))
                .into(holder.image);
    }
}
