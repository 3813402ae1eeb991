/*
 * Loads app data from three sources: the in-memory AppState, a private "local_data" preferences
 * file and bundled JSON assets. Filters come from AppState first, then from saved preferences,
 * then from the filters.json asset. States and cities always come from assets. Per-view section
 * lists come only from preferences. When saved JSON can't be parsed, the bad key is removed and
 * the context is finished if it is an Activity, so the next load falls back to the asset or to
 * null.
 */
package com.fenratia.state;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.fenratia.Application;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.City;
import com.fenratia.model.SearchFilters;
import com.fenratia.model.Section;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalDataStore {
    private SharedPreferences prefs;
    private Context context;

    public LocalDataStore(Context context) {
        this.context = context;
        // Every instance opens the same "local_data" file, so instances made from different
        // contexts share saved data.
        prefs = context.getSharedPreferences("local_data", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the asset can't be read or the JSON fails to parse. Filters found here are
     * not written back to AppState or to preferences.
     */
    public SearchFilters loadFilters() {
        SearchFilters searchFilters = null;
        String filtersString = "";

        //first try to load the searchFilters from state
        try {
            // A context whose application is not com.fenratia.Application makes this cast throw. The
            // exception is caught and loading falls through to preferences.
            if (((Application)context.getApplicationContext()).state.filters != null)
                searchFilters = ((Application)context.getApplicationContext()).state.filters;
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (searchFilters == null){
            //try to load filters from saved state
            filtersString = prefs.getString("filters", "");

            //couldn't load filters from saved state, load from asset
            if (filtersString.length() == 0){
                // The whole asset goes into one buffer sized by available() and is decoded as
                // UTF-8.
                try {
                    InputStream is = context.getAssets().open("filters.json");
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    filtersString = new String(buffer, "UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            //load filters as JSON from string
            try {
                // Saved text and asset text go through the same parse.
                JSONObject json = new JSONObject(filtersString);
                searchFilters = SearchFilters.fromJson(json);
            } catch (JSONException e) {
                // Removing the bad key first means the next call falls back to filters.json. The
                // cast to Activity throws for a non-Activity context; that is caught, and the
                // method then returns null.
                prefs.edit().remove("filters").apply();
                try {
                    // finishAffinity needs API 16 (JELLY_BEAN). The check uses greater-than, so
                    // API 16 itself takes the finish() branch.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                        ((Activity) context).finishAffinity();
                    else
                        ((Activity) context).finish();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
        return searchFilters;
    }
    /**
     * Stores a JSON object string. loadFilters reads it only when AppState holds no filters.
     */
    public void saveFilters(String filters){
        prefs.edit().putString("filters", filters).apply();
    }

    /**
     * Parses f_states.json on every call, with no caching. Returns null on a read or parse
     * failure.
     */
    public ArrayList<Attribute> loadStates(){
        String statesString;

        try {
            InputStream is = context.getAssets().open("f_states.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            statesString = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        //load states as JSON from string
        try {
            JSONArray json = new JSONArray(statesString);
            return Attribute.fromJsonArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Reads all of f_cities.json and passes the whole array plus stateId to
     * City.fromJsonArrayForState. Returns null on a read or parse failure.
     */
    public ArrayList<City> loadCities(String stateId){
        String citiesString;

            try {
                InputStream is = context.getAssets().open("f_cities.json");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                citiesString = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }


        //load cities as JSON from string
        try {
            JSONArray json = new JSONArray(citiesString);
            return City.fromJsonArrayForState(json, stateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Key is "gViews." plus productView, e.g. "gViews.x" for "x". Returns null when nothing is
     * saved or the JSON is bad. Parsed sections are passed through flattenSections.
     */
    public ArrayList<Section> loadViews(String productView){
        String savedViews = prefs.getString("gViews."+productView, "");
        ArrayList<Section> sections = null;
        if (savedViews.length() > 0) {
            try {
                JSONArray array = new JSONArray(savedViews);
                sections = Section.listFromJson(array);
                sections = AppUtils.flattenSections(sections);
            } catch (JSONException e) {
                // Same recovery as loadFilters: drop the bad key, finish the context if it is an
                // Activity, and return null.
                prefs.edit().remove("gViews."+productView).apply();
                try {
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN)
                        ((Activity) context).finishAffinity();
                    else
                        ((Activity) context).finish();
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                sections = null;
            }

        }
        return sections;
    }
    /**
     * views must be a JSON array string, or the next loadViews clears it.
     */
    public void saveViews(String productView, String views){
        prefs.edit().putString("gViews."+productView, views).apply();
    }
}
