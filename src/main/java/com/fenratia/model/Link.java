package com.fenratia.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Navigation target given as a type and a target string.
 */
public class Link {
	public String type;
	public String target;
	
	/**
	 * Both keys are required; a missing key throws JSONException.
	 */
	public static Link fromJson(JSONObject json) throws JSONException {
		Link menu = new Link();
		menu.type = json.getString("type");
		menu.target = json.getString("target");
		return menu;
	}
}
