/*
 * Parses a member comment from JSON. id and text come from the top level, while memberName and
 * image come from the nested member object. fromJsonArray parses every element in order.
 */
package com.fenratia.c.product;

import com.fenratia.model.Photo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment
{
    public String id;
    public String memberName;
    public String image;
    public String text;

    public static Comment fromJson( JSONObject jsonObject )
        throws JSONException
    {
        Comment comment = new Comment();

        // id, member, member.name, member.images and text are all required; a missing one throws
        // JSONException.
        comment.id = jsonObject.getString("id");
        comment.memberName = jsonObject.getJSONObject("member").getString("name");

        ArrayList<Photo> images = Photo.listFromJson( jsonObject.getJSONObject("member").getJSONArray("images") );
        // image is the name of the member's first photo; with an empty images list it stays null.
        if( images.size() > 0 )
            comment.image = images.get(0).name;

        comment.text = jsonObject.getString("text");

        return comment;
    }

    public static ArrayList<Comment> fromJsonArray( JSONArray jsonArray )
        throws JSONException
    {
        ArrayList<Comment> comments = new ArrayList<Comment>();

        for( int i = 0 ; i < jsonArray.length() ; i++ )
        {
            comments.add( Comment.fromJson( jsonArray.getJSONObject(i) ) );
        }

        return comments;
    }
}
