/*
 * Models a section made of a type, titles, an optional link target, photos and a product list,
 * parsed from JSON in which every key is optional. fromJson fills gaps by deriving title2 from
 * title and the id from the first product. listFromJson applies fromJson to each array element in
 * order.
 */
package com.fenratia.model;

import com.fenratia.c.product.Product;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Section {
	public String id;
	/**
	 * Defaults to "0" so the featured check can call equals without a null test.
	 */
	public String type = "0";  
	public String title;
	public String title2;
	public Link target;
	public ArrayList<Photo> images;
	public boolean featured;
	public ArrayList<Product> content;

    public Section() {
        
    }

    /**
     * Wraps one product as a single-item section whose id is the product's id; type stays "0", so
     * featured stays false.
     */
    public Section(Product product) {
        this.id = product.id;

        ArrayList<Product> list = new ArrayList<Product>();
        list.add(product);

        this.content = list;
    }

	public static Section fromJson(JSONObject json) throws JSONException {
		Section section = new Section();
		
		if (json.has("type")) {
			section.type = json.getString("type"); 
		}
        
		if (json.has("title")) {
			section.title = json.getString("title"); 
		}
		
		if (json.has("title2")) {
			section.title2 = json.getString("title2");
		} else {
			// Falls back to title, which is itself null when neither key is present.
			section.title2 = section.title;
		}
		
		// the target arrives as a JSON-encoded string
		if (json.has("target")) {
			section.target = Link.fromJson(new JSONObject(json.getString("target")));
		}
		
		if (json.has("content")) {
			section.content = Product.fromJsonArray(json.getJSONArray("content"));
		}
		
		// Content is parsed above so that the first product's id can stand in when there is no id
		// key; with neither, id stays null.
		if (json.has("id")) {
			section.id = json.getString("id");
		} else if ((section.content != null) && (section.content.size() > 0)) {
			section.id = section.content.get(0).id;
		}
		
		if (json.has("images")) {
			section.images = Photo.listFromJson(json.getJSONArray("images"));
		}
		
		// sections of type 1 and 2 are featured unless the flag says otherwise
		if (json.has("fw")) {
			section.featured = json.getBoolean("fw");
		} else if (section.type.equals("2") || section.type.equals("1")){ 
			section.featured = true;
		}
		
		return section;
	}
	
	public static ArrayList<Section> listFromJson(JSONArray json) throws JSONException {
		ArrayList<Section> result = new ArrayList<Section>();
		for(int i=0; i<json.length(); i++) {
			result.add(fromJson(json.getJSONObject(i)));
		}
		
		return result;
	}
}
