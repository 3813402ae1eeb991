/*
 * Represents an image as an id and name pair, built directly or parsed from JSON.
 */
package com.fenratia.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Photo {
	public String id;
	public String name;
	
	public Photo() { }
	
	public Photo(String id, String name) {
		this.id = id;
		this.name = name;
	}
	
	public static Photo fromJson(JSONObject json) throws JSONException {
		Photo photo = new Photo();
		photo.id = json.getString("id");
		photo.name = json.getString("name"); 
		return photo;
	}
	
	/**
	 * Parses the elements in array order, so one malformed element aborts the whole list with
	 * JSONException.
	 */
	public static ArrayList<Photo> listFromJson(JSONArray json) throws JSONException {
		ArrayList<Photo> result = new ArrayList<Photo>();
		for(int i=0; i<json.length(); i++) {
			result.add(fromJson(json.getJSONObject(i)));
		}
		
		return result;
	}

}
