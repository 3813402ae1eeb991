/*
 * Describes one set of product-search criteria, with one field per filter dimension. Four
 * constructors start the remaining filters as empty placeholders (Attribute, ProductType, Maker or
 * City built with no values), preset a single entry point (a category, a tag, the flagged switch
 * or a product type) and copy the currency from the Application state reached through the
 * activity. A copy constructor and a constructor fed by individual selections plus locally stored
 * filter lists produce further states. matches then compares two states criterion by criterion.
 */
package com.fenratia.model;

import android.content.Context;

import com.fenratia.Application;
import com.fenratia.c.model.Attribute;
import com.fenratia.view.components.BaseActivity;

public class FilterState {
	
	/**
	 * The placeholder constructors give each object-typed filter an object, so matches can call
	 * sameAs on it without a null test; keyword, sortOrder, city and extra are plain strings that
	 * stay null when unset.
	 */
	public Attribute mainCategory;
	public com.fenratia.c.model.Category category;
	public Attribute subCategory;
	public com.fenratia.c.model.ProductType type;
	public com.fenratia.c.model.Maker brand;
	public Attribute color;
	public String keyword;
	public String sortOrder;
	public com.fenratia.c.model.Maker stuff;
	public Attribute price;
	public Attribute quality;
	public Attribute country;
	public com.fenratia.c.model.City bagsSize;
	public String city;
	/**
	 * Read from the Application state when the object is built; a later change there does not
	 * reach existing states, and matches compares it like the other strings.
	 */
	public String currency;
	public Attribute size;
	public String extra;
	/**
	 * tag is set only by the String constructor and flagged only by the boolean one, plus the copy
	 * constructor for both; elsewhere they keep null and false.
	 */
	public String tag;
	public boolean flagged = false;
	
	/**
	 * Entry point for a given category, stored as passed; every other filter starts empty.
	 */
	public FilterState(com.fenratia.c.model.Category category, BaseActivity activity) {
		this.mainCategory = new Attribute(null, null);
		this.category = category;
		this.subCategory = new Attribute(null, null);
		this.type = new com.fenratia.c.model.ProductType();
		this.brand = new com.fenratia.c.model.Maker();
		this.color = new Attribute(null, null);
		this.keyword = null;
		this.sortOrder = null;
		this.stuff = new com.fenratia.c.model.Maker();
		this.price = new Attribute(null, null);
		this.quality = new Attribute(null, null);
		this.country = new Attribute(null, null);
		this.bagsSize = new com.fenratia.c.model.City(null, null, null);
		this.city = null;
		// The cast requires the activity's application object to be the app's Application class,
		// and throws ClassCastException otherwise.
		this.currency = ((Application)activity.getApplication()).state.currency;
		this.size = new Attribute(null, null);
		this.extra = null;
	}

	/**
	 * Shallow copy: both states share the same filter objects, so changing a field inside, say,
	 * color through one is seen through the other. Assign a new object when the copy must diverge.
	 * A null source throws NullPointerException.
	 */
	public FilterState(FilterState state) {
		this.mainCategory = state.mainCategory;
		this.category = state.category;
		this.subCategory = state.subCategory;
		this.type = state.type;
		this.brand = state.brand;
		this.color = state.color;
		this.keyword = state.keyword;
		this.sortOrder = state.sortOrder;
		this.stuff = state.stuff;
		this.price = state.price;
		this.quality = state.quality;
		this.country = state.country;
		this.bagsSize = state.bagsSize;
		this.city = state.city;
		this.currency = state.currency;
		this.size = state.size;
		this.extra = state.extra;
		this.tag = state.tag;
		this.flagged = state.flagged;
	}

	/**
	 * This constructor and the next two use the same empty filters but start from an empty
	 * Category object rather than a given one. Each presets a different criterion: tag, flagged or
	 * product type.
	 */
	public FilterState(String tag, BaseActivity activity) {
		this.mainCategory = new Attribute(null, null);
		this.category = new com.fenratia.c.model.Category();
		this.subCategory = new Attribute(null, null);
		this.type = new com.fenratia.c.model.ProductType();
		this.brand = new com.fenratia.c.model.Maker();
		this.color = new Attribute(null, null);
		this.keyword = null;
		this.sortOrder = null;
		this.stuff = new com.fenratia.c.model.Maker();
		this.price = new Attribute(null, null);
		this.quality = new Attribute(null, null);
		this.country = new Attribute(null, null);
		this.bagsSize = new com.fenratia.c.model.City(null, null, null);
		this.city = null;
		this.currency = ((Application)activity.getApplication()).state.currency;
		this.size = new Attribute(null, null);
		this.extra = null;
		this.tag = tag;
	}

	public FilterState(boolean flagged, BaseActivity activity) {
		this.mainCategory = new Attribute(null, null);
		this.category = new com.fenratia.c.model.Category();
		this.subCategory = new Attribute(null, null);
		this.type = new com.fenratia.c.model.ProductType();
		this.brand = new com.fenratia.c.model.Maker();
		this.color = new Attribute(null, null);
		this.keyword = null;
		this.sortOrder = null;
		this.stuff = new com.fenratia.c.model.Maker();
		this.price = new Attribute(null, null);
		this.quality = new Attribute(null, null);
		this.country = new Attribute(null, null);
		this.bagsSize = new com.fenratia.c.model.City(null, null, null);
		this.city = null;
		this.currency = ((Application)activity.getApplication()).state.currency;
		this.size = new Attribute(null, null);
		this.extra = null;
		this.flagged = flagged;
	}
	
	public FilterState(com.fenratia.c.model.ProductType type, BaseActivity activity) {
		this.mainCategory = new Attribute(null, null);
		this.category = new com.fenratia.c.model.Category();
		this.type = type;
		this.subCategory = new Attribute(null, null);
		this.brand = new com.fenratia.c.model.Maker();
		this.color = new Attribute(null, null);
		this.keyword = null;
		this.sortOrder = null;
		this.stuff = new com.fenratia.c.model.Maker();
		this.price = new Attribute(null, null);
		this.quality = new Attribute(null, null);
		this.country = new Attribute(null, null);
		this.bagsSize = new com.fenratia.c.model.City(null, null, null);
		this.city = null;
		this.currency = ((Application)activity.getApplication()).state.currency;
		this.size = new Attribute(null, null);
		this.extra = null;
	}

	/**
	 * category, subCategory, color, price, quality and country get fresh objects holding only the
	 * passed id and name, while mainCategory and size keep the passed references. Every other
	 * Attribute argument is dereferenced, so a null one throws NullPointerException.
	 */
	public FilterState(Context context,
						Attribute mainCategoryAttribute,
						Attribute categoryAttribute,
						Attribute subCategoryAttribute,
						Attribute typeAttribute,
						Attribute brandAttribute,
						Attribute colorAttribute,
						String keyword,
						String sortOrder,
						Attribute stuffAttribute,
						Attribute priceAttribute,
						Attribute qualityAttribute,
						Attribute countryAttribute,
						Attribute bagsSizeAttribute,
						String city,
						Attribute sizeAttribute) {

		// ProductType and Maker receive a list from the stored filters together with the selected
		// id; loadFilters() is called separately for types, brands and stuffs.
		com.fenratia.state.LocalDataStore localData = new com.fenratia.state.LocalDataStore(context);
		this.mainCategory = mainCategoryAttribute;
		this.category = new com.fenratia.c.model.Category(categoryAttribute.id, categoryAttribute.name);
		this.subCategory = new Attribute(subCategoryAttribute.id, subCategoryAttribute.name);
		this.type = new com.fenratia.c.model.ProductType(localData.loadFilters().types, typeAttribute.id);
		this.brand = new com.fenratia.c.model.Maker(localData.loadFilters().brands, brandAttribute.id);
		this.color = new Attribute(colorAttribute.id, colorAttribute.name);
		this.keyword = keyword;
		this.sortOrder = sortOrder;
		this.stuff = new com.fenratia.c.model.Maker(localData.loadFilters().stuffs, stuffAttribute.id);
		this.price = new Attribute(priceAttribute.id, priceAttribute.name);
		this.quality = new Attribute(qualityAttribute.id, qualityAttribute.name);
		this.country = new Attribute(countryAttribute.id, countryAttribute.name);
		this.bagsSize = new com.fenratia.c.model.City(bagsSizeAttribute.id, countryAttribute.id, bagsSizeAttribute.name);
		this.city = city;
		this.size = sizeAttribute;
	}

	/**
	 * Compares every criterion except flagged: object filters through their own sameAs, strings as
	 * both null or equals. For example, keyword "red" against "red" passes, null against null
	 * passes, and "red" against null fails.
	 */
	public boolean matches(FilterState filterState) {
		// A null argument returns false before any field is read; the && chain stops at the first
		// differing criterion.
		return filterState != null &&
				mainCategory.sameAs(filterState.mainCategory) &&
				category.sameAs(filterState.category) &&
				subCategory.sameAs(filterState.subCategory) &&
				type.sameAs(filterState.type) &&
				brand.sameAs(filterState.brand) &&
				color.sameAs(filterState.color) &&
				(keyword == null && filterState.keyword == null || keyword != null && keyword.equals(filterState.keyword)) &&
				(sortOrder == null && filterState.sortOrder == null || sortOrder != null && sortOrder.equals(filterState.sortOrder)) &&
				stuff.sameAs(filterState.stuff) &&
				price.sameAs(filterState.price) &&
				quality.sameAs(filterState.quality) &&
				country.sameAs(filterState.country) &&
				bagsSize.sameAs(filterState.bagsSize) &&
				(city == null && filterState.city == null || city != null && city.equals(filterState.city)) &&
				(currency == null && filterState.currency == null || currency != null && currency.equals(filterState.currency)) &&
				size.sameAs(filterState.size) &&
				(extra == null && filterState.extra == null || extra != null && extra.equals(filterState.extra)) &&
				(tag == null && filterState.tag == null || tag != null && tag.equals(filterState.tag));
	}
}
