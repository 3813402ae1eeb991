/*
 * Models an entry with id, pro and name, parsed from JSON and comparable field by field. Product
 * uses it for both its brand and stuff fields. fromJsonArray parses each element through fromJson.
 * The list-lookup constructor copies fields from a matching entry of an already parsed list.
 */
package com.fenratia.c.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Maker
{
    public String id;
    public String pro;
    public String name;

    public Maker() {
    }

    /**
     * The scan never stops early, so if several entries share the id the last one's fields win.
     * With no match, all three fields stay null.
     */
    public Maker(ArrayList<Maker> makers, String id)
    {
        for( int i = 0 ; i < makers.size() ; i++ )
        {
            // equals is called on each entry's id, so every entry in the list needs a non-null id.
            if( makers.get(i).id.equals(id) )
            {
                Maker maker = makers.get(i);
                this.id = maker.id;
                this.pro = maker.pro;
                this.name = maker.name;
            }
        }
    }

    public static Maker fromJson(JSONObject jsonObject) throws JSONException
    {
        Maker maker = new Maker();
        // Once a non-null id is present, pro and name are required as well; a missing one throws
        // JSONException.
        if( !jsonObject.isNull("id") )
        {
            maker.id = jsonObject.getString("id");
            maker.pro = jsonObject.getString("pro");
            maker.name = jsonObject.getString("name");
        }
        return maker;
    }

    public static ArrayList<Maker> fromJsonArray(JSONArray jsonObjects) throws JSONException
    {
        ArrayList<Maker> makers = new ArrayList<Maker>();
        for( int i = 0 ; i < jsonObjects.length() ; i++ )
        {
            makers.add( Maker.fromJson( jsonObjects.getJSONObject(i) ) );
        }
        return makers;
    }

    public boolean sameAs( Maker maker )
    {
        // Each field matches when both are null or both hold equal strings; the argument must not
        // be null.
        return ( ( id == null && maker.id == null ) || ( id != null && id.equals(maker.id) ) ) &&
            ( ( pro == null && maker.pro == null ) || ( pro != null && pro.equals(maker.pro) ) ) &&
            ( ( name == null && maker.name == null ) || ( name != null && name.equals(maker.name) ) );
    }
}
