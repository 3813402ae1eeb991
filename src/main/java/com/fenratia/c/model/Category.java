/*
 * Models a category parsed from JSON, where an id of "0" becomes null and an optional "mr" flag
 * sets marked. fromJsonArray parses each element through fromJson in order. The list-lookup
 * constructor copies id and name from a matching entry of an already parsed list. sameAs compares
 * id, name and the marked flag.
 */
package com.fenratia.c.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category
{
    public String id;
    public String name;

    /**
     * Stays false unless the JSON carries the "mr" key.
     */
    public boolean marked = false;

    public Category() {
    }

    public Category(String id, String name)
    {
        this.id = id;
        this.name = name;
    }

    /**
     * The loop never breaks, so if several entries share the id the last one's values win; with no
     * match both fields stay null.
     */
    public Category(ArrayList<Category> categories, String id)
    {
        for( int i = 0 ; i < categories.size() ; i++ )
        {
            // Compares by calling equals on each entry's own id, so every entry scanned needs a
            // non-null id.
            if( categories.get(i).id.equals(id) )
            {
                Category category = categories.get(i);
                this.id = category.id;
                this.name = category.name;
            }
        }
    }

    public static Category fromJson(JSONObject jsonObject) throws JSONException
    {
        Category category = new Category();
        if( !jsonObject.isNull("id") )
        {
            category.id = jsonObject.getString("id");
            // An id of "0" means no category
            if( category.id.equals("0") )
                category.id = null;

            category.name = jsonObject.getString("name");

            // A missing "mr" leaves the default false; a present one must be a boolean or
            // JSONException is thrown.
            if( jsonObject.has("mr") )
                category.marked = jsonObject.getBoolean("mr");
        }
        return category;
    }

    public static ArrayList<Category> fromJsonArray(JSONArray jsonObjects) throws JSONException
    {
        ArrayList<Category> categories = new ArrayList<Category>();
        for( int i = 0 ; i < jsonObjects.length() ; i++ )
        {
            categories.add( Category.fromJson( jsonObjects.getJSONObject(i) ) );
        }
        return categories;
    }

    public boolean sameAs( Category category )
    {
        // Unlike id, name is compared without a null check, so this object's name must be
        // non-null.
        return ( ( id == null && category.id == null ) || ( id != null && id.equals(category.id) ) ) &&
            name.equals(category.name) &&
            marked == category.marked;
    }
}
