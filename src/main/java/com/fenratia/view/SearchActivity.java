/*
 * Search screen that fills expandable filter widgets from locally stored filter options and hands
 * the chosen values to the results screen. onCreate loads the options through LocalDataStore,
 * registers the activity as the state's searchActivity and calls populateFilters. populateFilters
 * looks up each widget, copies each option list into plain id/name Attribute lists, hides several
 * widgets and attaches change listeners to three of them. setCityFilters rebuilds the city widget
 * and can be called again with another list. search gathers every widget's current pick into a
 * FilterState, stores it in application state and opens ResultsActivity.
 */
package com.fenratia.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.model.FilterState;
import com.fenratia.model.SearchFilters;
import com.fenratia.c.model.Attribute;
import com.fenratia.c.model.Category;
import com.fenratia.c.model.City;
import com.fenratia.c.model.Maker;
import com.fenratia.c.model.ProductType;
import com.fenratia.state.LocalDataStore;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.EditText;
import com.fenratia.view.components.ExpandableFilter;
import com.fenratia.view.components.ExpandableFilterSize;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity
{
	/**
	 * Loaded in onCreate; populateFilters reads every option list from it except states.
	 */
	SearchFilters filterOptions;
	LocalDataStore dataProvider;
	ExpandableFilter pros;
	ExpandableFilter categories;
	
	private ExpandableFilter qualities;
	ExpandableFilter types;
	ExpandableFilter brands;
	private ExpandableFilter countries;


	/**
	 * Range picker; search reads its start and end values instead of a single pick.
	 */
	ExpandableFilterSize sizes;
	ExpandableFilter stuffs;
	private ExpandableFilter colors;
	private ExpandableFilter prices;
	private ExpandableFilter states;
	private ExpandableFilter cities;
	
	/**
	 * Given the stored bag-size list as it is, with no copy into new Attributes.
	 */
	ExpandableFilter bagSizes;
	
	private EditText keyword;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		
		Toolbar toolbar=(Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		// Removes the toolbar's default start and end insets so its content spans the full width.
		toolbar.setContentInsetsAbsolute(0, 0);

		dataProvider=new LocalDataStore(this);
		filterOptions=dataProvider.loadFilters();
		// Must run after loadFilters, since every list it reads except states comes from
		// filterOptions.
		populateFilters();
		
		((Application)getApplication()).state.searchActivity=this;

	}

	private void populateFilters(){
		pros=(ExpandableFilter)findViewById(R.id.search_pros);
		categories=(ExpandableFilter)findViewById(R.id.search_categories);
		qualities=(ExpandableFilter)findViewById(R.id.search_qualities);
		types=(ExpandableFilter)findViewById(R.id.search_types);
		brands=(ExpandableFilter)findViewById(R.id.search_brands);
		countries=(ExpandableFilter)findViewById(R.id.search_countries);
		
		
		sizes=(ExpandableFilterSize)findViewById(R.id.search_sizes);
		stuffs=(ExpandableFilter)findViewById(R.id.search_stuffs);
		colors=(ExpandableFilter)findViewById(R.id.search_colors);
		prices=(ExpandableFilter)findViewById(R.id.search_prices);
		states=(ExpandableFilter)findViewById(R.id.search_states);
		cities=(ExpandableFilter)findViewById(R.id.search_cities);
		bagSizes=(ExpandableFilter)findViewById(R.id.search_bag_sizes);
		
		keyword=(EditText)findViewById(R.id.search_keyword);
		
		// Each list is copied into new Attributes holding only id and name, so categories, product
		// types and makers all fit the widgets' Attribute lists.
		ArrayList<Attribute> temp=filterOptions.pros;
		ArrayList<Attribute> temp2=new ArrayList<Attribute>();
		
		for(int i=0;i<temp.size();i++){
			Attribute c=new Attribute(temp.get(i).id, temp.get(i).name);
			temp2.add(c);
		}
		pros.setFilters(temp2);
		
		ArrayList<Category> temp3=filterOptions.categories;
		ArrayList<Attribute> temp4=new ArrayList<Attribute>();
		
		for(int i=0;i<temp3.size();i++){
			Attribute c=new Attribute(temp3.get(i).id, temp3.get(i).name);
			temp4.add(c);
		}
		categories.setFilters(temp4);
		
		ArrayList<Attribute> temp5=filterOptions.qualities;
		ArrayList<Attribute> temp6=new ArrayList<Attribute>();
		
		for(int i=0;i<temp5.size();i++){
			Attribute c=new Attribute(temp5.get(i).id, temp5.get(i).name);
			temp6.add(c);
		}
		qualities.setFilters(temp6);
		
		ArrayList<ProductType> temp7=filterOptions.types;
		ArrayList<Attribute> temp8=new ArrayList<Attribute>();
		
		for(int i=0;i<temp7.size();i++){
			Attribute c=new Attribute(temp7.get(i).id, temp7.get(i).name);
			temp8.add(c);
		}
		types.setFilters(temp8);
		
		ArrayList<Maker> temp9=filterOptions.brands;
		ArrayList<Attribute> temp10=new ArrayList<Attribute>();
		
		for(int i=0;i<temp9.size();i++){
			Attribute c=new Attribute(temp9.get(i).id, temp9.get(i).name);
			temp10.add(c);
		}
		brands.setFilters(temp10);
		
		ArrayList<Maker> temp11=filterOptions.stuffs;
		ArrayList<Attribute> temp12=new ArrayList<Attribute>();
		
		for(int i=0;i<temp11.size();i++){
			Attribute c=new Attribute(temp11.get(i).id, temp11.get(i).name);
			temp12.add(c);
		}
		stuffs.setFilters(temp12);
		
		ArrayList<Attribute> temp13=filterOptions.colors;
		ArrayList<Attribute> temp14=new ArrayList<Attribute>();
		
		for(int i=0;i<temp13.size();i++){
			Attribute c=new Attribute(temp13.get(i).id, temp13.get(i).name);
			temp14.add(c);
		}
		colors.setFilters(temp14);
		
		ArrayList<Attribute> temp15=filterOptions.countries;
		ArrayList<Attribute> temp16=new ArrayList<Attribute>();
		
		for(int i=0;i<temp15.size();i++){
			Attribute c=new Attribute(temp15.get(i).id, temp15.get(i).name);
			temp16.add(c);
		}
		countries.setFilters(temp16);
		
		ArrayList<Attribute> temp17=filterOptions.prices;
		ArrayList<Attribute> temp18=new ArrayList<Attribute>();
		
		for(int i=0;i<temp17.size();i++){
			Attribute c=new Attribute(temp17.get(i).id, temp17.get(i).name);
			temp18.add(c);
		}
		
		prices.setFilters(temp18);
		
		// States come from a separate local load, not from filterOptions.
		ArrayList<Attribute> temp19=dataProvider.loadStates();
		ArrayList<Attribute> temp20=new ArrayList<Attribute>();
		
		for(int i=0;i<temp19.size();i++){
			Attribute c=new Attribute(temp19.get(i).id, temp19.get(i).name);
			temp20.add(c);
		}
		
		bagSizes.setFilters(filterOptions.bagsSizes);
		
		states.setFilters(temp20);
		// These start hidden, and nothing in this class shows them again.
		sizes.setVisibility(View.GONE);
		bagSizes.setVisibility(View.GONE);
		types.setVisibility(View.GONE);
		stuffs.setVisibility(View.GONE);
		brands.setVisibility(View.GONE);
		// An empty city list hides the whole city section until a non-empty list is supplied.
		setCityFilters(new ArrayList<City>());
		
		// Only pros, categories and states get change listeners, and they are attached after every
		// widget has been filled.
		bindListeners();
	}
	
	private void bindListeners(){
		pros.setOnFilterChangedListener(new SearchProsListener(this));
		
		categories.setOnFilterChangedListener(new SearchCategoryListener(this));
		
		states.setOnFilterChangedListener(new SearchStatesListener(this));
	}
	
	/**
	 * Shows the city section only when at least one city is given; with none, the section is
	 * hidden and the widget gets an empty list.
	 */
	void setCityFilters(ArrayList<City> cities_){
		ArrayList<Attribute> cities_2=new ArrayList<Attribute>();
		
		for(int i=0;i<cities_.size();i++){
			Attribute temp=new Attribute(cities_.get(i).id, cities_.get(i).name);
			cities_2.add(temp);
		}
		if(cities_.size()>0){
			findViewById(R.id.search_citiesView).setVisibility(View.VISIBLE);
		}
		else{
			findViewById(R.id.search_citiesView).setVisibility(View.GONE);
		}
		// Resets the current pick to an Attribute with null id and name before the new list is
		// set, so a city from an earlier list is not kept.
		cities.setFilter(new Attribute(null, null));
		cities.setFilters(cities_2);
		
	}

	public void search(View vw){
		// The size range goes in as two strings, made by joining the start and end values with an
		// empty string.
		FilterState newFilter=new FilterState(this, pros.getFilter(), categories.getFilter(), qualities.getFilter(), 
				types.getFilter(), brands.getFilter(), countries.getFilter(), sizes.getStart()+"",sizes.getEnd()+"",
				stuffs.getFilter(), colors.getFilter(), prices.getFilter(), states.getFilter(), cities.getFilter(),
				keyword.getText().toString(), bagSizes.getFilter());
		((Application)getApplication()).state.filterState=newFilter;
		// Opened only after filterState is stored above.
		openActivity(ResultsActivity.class);
	}

	/**
	 * Takes a View so it can serve as a layout click handler.
	 */
	public void back(View view){
		finish();
	}

}
