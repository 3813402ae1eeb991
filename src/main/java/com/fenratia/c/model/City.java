/*
 * Models a city tied to a state through stateId, parsed from JSON. fromJsonArrayForState parses
 * each element through fromJson and keeps only matches for the requested state. sameAs compares
 * all three fields, with two nulls counting as equal.
 */
package com.fenratia.c.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class City
{
    public String id;
    public String stateId;
    public String name;

    public City() {}

    public City(String id, String stateId, String name) {
        this.id = id;
        this.stateId = stateId;
        this.name = name;
    }

    public static City fromJson(JSONObject jsonObject) throws JSONException
    {
        City city = new City();
        // A null or missing id yields a City whose fields are all null. Otherwise stateId and name
        // are both required, and a missing one throws JSONException.
        if(!jsonObject.isNull("id"))
        {
            city.id = jsonObject.getString("id");
            city.stateId = jsonObject.getString("stateId");
            city.name = jsonObject.getString("name");
        }
        return city;
    }

    /**
     * Keeps only cities whose stateId equals the given one, in input order, so an entry with a null
     * id is skipped. An empty list is a valid result.
     */
    public static ArrayList<City> fromJsonArrayForState(JSONArray jsonObjects, String stateId) throws JSONException
    {
        ArrayList<City> cities = new ArrayList<City>();
        for(int i=0;i<jsonObjects.length();i++)
        {
            City city = City.fromJson(jsonObjects.getJSONObject(i));
            // equals is called on the argument, so stateId must be non-null. Example: asked for
            // "5", entries with stateId "5" are kept and all others are dropped.
            if( stateId.equals(city.stateId) )
                cities.add(city);
        }
        return cities;
    }

    public boolean sameAs( City city )
    {
        // Each field matches when both sides are null or both hold equal strings.
        return ( ( id == null && city.id == null ) || ( id != null && id.equals(city.id) ) ) &&
            ( ( stateId == null && city.stateId == null ) || ( stateId != null && stateId.equals(city.stateId) ) ) &&
            ( ( name == null && city.name == null ) || ( name != null && name.equals(city.name) ) );
    }
}
