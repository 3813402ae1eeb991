/*
 * Parses a company record from JSON into public fields, handing state to Attribute.fromJson, city
 * to City.fromJson and the photo array to Photo.listFromJson.
 */
package com.fenratia.model;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.City;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyInfo {
	public String id;
	public String name;
	public String phone;
	public String email;
	public String feed;
	public String label;
	public Attribute state;
	public City city;
	public ArrayList<Photo> images = new ArrayList<Photo>();

	public static CompanyInfo fromJson(JSONObject json) throws JSONException {
		CompanyInfo info = new CompanyInfo();
		info.id = json.getString("id");
		info.name = json.getString("name");
		info.phone = json.getString("phone");
		info.email = json.getString("email");
		info.feed = json.getString("feed");
		info.label = json.getString("label");
		info.state = Attribute.fromJson(json.getJSONObject("state"));
		info.city = City.fromJson(json.getJSONObject("city"));
		
		// Only images is optional: a missing key yields an empty list, whereas any other absent
		// key makes its getString or getJSONObject call throw JSONException.
		if (json.has("images")) {
			info.images = Photo.listFromJson(json.getJSONArray("images"));
		} else {
			info.images = new ArrayList<Photo>();
		}
		
		return info;
	}
}
