/*
 * Parses a link's type and target from JSON; getString throws JSONException if either key is
 * missing.
 */
package com.fenratia.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Link {
	public String type;
	public String target;
	
	public static Link fromJson(JSONObject json) throws JSONException {
		Link link = new Link();
		link.type = json.getString("type");
		link.target = json.getString("target");
		return link;
	}
}
