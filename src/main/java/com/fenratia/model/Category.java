/*
 * Holds a category record parsed from JSON: id, name, label and a photo list built through
 * Photo.listFromJson.
 */
package com.fenratia.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Category {
	
	public String id;
	public String name;
	public String label;
	public ArrayList<Photo> images;

	/**
	 * Every key is required, so a missing one throws JSONException.
	 */
	public static Category fromJson(JSONObject json) throws JSONException {
		Category category = new Category();
		category.id = json.getString("id");
		category.name = json.getString("name");
		category.label = json.getString("label");
		category.images = Photo.listFromJson(json.getJSONArray("images"));
		return category;
	}

}
