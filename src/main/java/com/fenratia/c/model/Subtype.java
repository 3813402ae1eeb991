/*
 * Models a subtype with id, tId and name, parsed from JSON either singly or as an array in element
 * order.
 */
package com.fenratia.c.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Subtype
{
    public String id;
    public String tId;
    public String name;

    public Subtype() {}

    public Subtype( String id, String tId, String name )
    {
        this.id = id;
        this.tId = tId;
        this.name = name;
    }

    public static Subtype fromJson(JSONObject jsonObject) throws JSONException
    {
        Subtype subtype = new Subtype();
        // A null or absent id gives a Subtype whose fields are all null. Otherwise tId and name
        // must both be present, or JSONException is thrown.
        if( !jsonObject.isNull("id") )
        {
            subtype.id = jsonObject.getString("id");
            subtype.tId = jsonObject.getString("tId");
            subtype.name = jsonObject.getString("name");
        }
        return subtype;
    }

    public static ArrayList<Subtype> fromJsonArray(JSONArray jsonObjects) throws JSONException
    {
        ArrayList<Subtype> subtypes = new ArrayList<Subtype>();
        // One malformed element aborts the whole array with JSONException.
        for( int i = 0 ; i < jsonObjects.length() ; i++ )
        {
            subtypes.add( Subtype.fromJson( jsonObjects.getJSONObject(i) ) );
        }
        return subtypes;
    }
}
