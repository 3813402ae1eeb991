/*
 * Builds a profile from a JSON object, and lists of profiles from a JSON array by passing each
 * element to the JSONObject constructor. Scalar fields, state and city are required keys, while
 * covers, images and the follow flag are optional. The follow status is read and changed only
 * through getFollowed and setFollowed.
 */
package com.fenratia.model;

import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.City;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile {

	public String id;
	public String username;
	public String contactPhone;
	public String contactMessaging;
	private boolean followed = false;
	public String url;
	public String name;
	/**
	 * Never read from JSON; it stays false unless code sets it directly.
	 */
	public boolean followRequestPending = false;
	public Attribute state;
	public City city;
	public ArrayList<Photo> covers = new ArrayList<Photo>();
	public ArrayList<Photo> images = new ArrayList<Photo>();
	public String location;
	
	public Profile() {}
	
	public boolean getFollowed() {
		return followed;
	}

	public void setFollowed(boolean followed) {
		this.followed = followed;
	}
	
	public Profile(JSONObject json) throws JSONException {
		this.id = json.getString("id");
		this.username = json.getString("username");
		this.contactPhone = json.getString("contactPhone");
		this.contactMessaging = json.getString("contactMessaging");
		this.url = json.getString("url");
		this.name = json.getString("name");
		this.state = Attribute.fromJson(json.getJSONObject("state"));
		this.city = City.fromJson(json.getJSONObject("city"));
		this.location = json.getString("location");
		
		// Missing covers or images yield empty lists rather than null.
		if (json.has("covers")) {
			this.covers = Photo.listFromJson(json.getJSONArray("covers"));
		} else {
			this.covers = new ArrayList<Photo>();
		}
		
		if (json.has("images")) {
			this.images = Photo.listFromJson(json.getJSONArray("images"));
		} else {
			this.images = new ArrayList<Photo>();
		}
		
		// Without an flw key the follow status keeps its false default.
		if (json.has("flw")) {
			this.followed = json.getBoolean("flw");
		}
	}
	
	public static ArrayList<Profile> listFromJson(JSONArray json) throws JSONException {
		ArrayList<Profile> result = new ArrayList<Profile>();
		for (int i=0; i<json.length(); i++) {
			result.add(new Profile(json.getJSONObject(i)));
		}
		return result;
	}
	
}
