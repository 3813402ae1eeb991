/*
 * Holds the full set of selectable search-filter values, parsed from one JSON object in which each
 * list sits under a key held in the static string fields. fromJson reads the version number first,
 * then each list with the fromJsonArray of its element type. Every key is required, so a missing
 * one aborts parsing with JSONException.
 */
package com.fenratia.model;

import com.fenratia.c.model.Attribute;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFilters {
	
	/**
	 * Each key names the JSON entry read into the field of matching name below. fromJson reads
	 * these static fields at call time, so reassigning one changes parsing for every later call.
	 */
	public static String versionKey = "version";
	public static String prosKey = "f_pros";
	public static String categoriesKey = "f_categories";
	public static String mainCategoriesKey = "f_categories_main";
	public static String typesKey = "f_types";
	public static String subtypesKey = "f_subtypes";
	public static String brandsKey = "f_brands";
	public static String stuffsKey = "f_stuffs";
	public static String colorsKey = "f_colors";
	public static String pricesKey = "f_prices";
	public static String qualitiesKey = "f_qualities";
	public static String countriesKey = "f_countries";
	public static String bagsSizesKey = "f_bags_sizes";
	public static String bagsOpeningsKey = "f_bags_openings";
	public static String bagsBindingsKey = "f_bags_bindings";
	public static String clothesSizesKey = "f_clothes_sizes";
	
	/**
	 * Taken from the JSON as an int; this class stores it and never compares it.
	 */
	public int version;
	public ArrayList<Attribute> pros;
	public ArrayList<com.fenratia.c.model.Category> categories;
	public ArrayList<com.fenratia.c.model.Category> mainCategories;
	public ArrayList<com.fenratia.c.model.ProductType> types;
	public ArrayList<com.fenratia.c.model.Subtype> subtypes;
	/**
	 * brands and stuffs share the Maker element type and parser and differ only in their key;
	 * categories and mainCategories do the same with Category.
	 */
	public ArrayList<com.fenratia.c.model.Maker> brands;
	public ArrayList<com.fenratia.c.model.Maker> stuffs;
	public ArrayList<Attribute> colors;
	public ArrayList<Attribute> prices;
	public ArrayList<Attribute> countries;
	public ArrayList<Attribute> qualities;
	public ArrayList<Attribute> bagsSizes;
	public ArrayList<Attribute> bagsOpenings;
	public ArrayList<Attribute> bagsBindings;
	public ArrayList<Attribute> clothesSizes;
	
	/**
	 * Fields are filled in key order; the first missing or mistyped entry throws, and no partly
	 * filled object is returned.
	 */
	public static SearchFilters fromJson(JSONObject json) throws JSONException {
		SearchFilters filters = new SearchFilters();
		filters.version = json.getInt(versionKey); 
		filters.pros = Attribute.fromJsonArray(json.getJSONArray(prosKey));
		filters.categories =com.fenratia.c.model.Category.fromJsonArray(json.getJSONArray(categoriesKey));
		filters.mainCategories =com.fenratia.c.model.Category.fromJsonArray(json.getJSONArray(mainCategoriesKey));
		filters.types =com.fenratia.c.model.ProductType.fromJsonArray(json.getJSONArray(typesKey));
		filters.subtypes =com.fenratia.c.model.Subtype.fromJsonArray(json.getJSONArray(subtypesKey));
		filters.brands =com.fenratia.c.model.Maker.fromJsonArray(json.getJSONArray(brandsKey));
		filters.stuffs =com.fenratia.c.model.Maker.fromJsonArray(json.getJSONArray(stuffsKey));
		filters.colors = Attribute.fromJsonArray(json.getJSONArray(colorsKey));
		filters.prices = Attribute.fromJsonArray(json.getJSONArray(pricesKey));
		filters.countries = Attribute.fromJsonArray(json.getJSONArray(countriesKey));
		filters.qualities = Attribute.fromJsonArray(json.getJSONArray(qualitiesKey));
		filters.bagsSizes = Attribute.fromJsonArray(json.getJSONArray(bagsSizesKey));
		filters.bagsOpenings = Attribute.fromJsonArray(json.getJSONArray(bagsOpeningsKey));
		filters.bagsBindings = Attribute.fromJsonArray(json.getJSONArray(bagsBindingsKey));
		filters.clothesSizes = Attribute.fromJsonArray(json.getJSONArray(clothesSizesKey));
		return filters;
	}
	
}
