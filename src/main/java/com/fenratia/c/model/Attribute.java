/*
 * Holds an id and name pair read from JSON, either one object at a time or a whole array, and
 * compares two pairs field by field. fromJsonArray passes each array element through fromJson in
 * order. A single malformed element therefore aborts the whole list with a JSONException.
 */
package com.fenratia.c.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Attribute
{
    public String id;
    public String name;

    public Attribute() {}

    public Attribute( String id, String name )
    {
        this.id = id;
        this.name = name;
    }

    public static Attribute fromJson(JSONObject jsonObject)
        throws JSONException
    {
        Attribute attribute = new Attribute();
        // A null or absent id leaves both fields null without throwing; once id is present, name
        // is required too.
        if( !jsonObject.isNull("id") )
        {
            attribute.id = jsonObject.getString("id");
            attribute.name = jsonObject.getString("name");
        }
        return attribute;
    }

    public static ArrayList<Attribute> fromJsonArray(JSONArray jsonObjects)
        throws JSONException
    {
        ArrayList<Attribute> attributes = new ArrayList<Attribute>();
        for( int i = 0 ; i < jsonObjects.length() ; i++ )
        {
            attributes.add( Attribute.fromJson( jsonObjects.getJSONObject(i) ) );
        }
        return attributes;
    }

    public boolean sameAs( Attribute attribute )
    {
        // Two nulls count as equal for each field; the argument itself must not be null.
        return ( ( id == null && attribute.id == null ) || ( id != null && id.equals(attribute.id) ) ) &&
            ( ( name == null && attribute.name == null ) || ( name != null && name.equals(attribute.name) ) );
    }
}
