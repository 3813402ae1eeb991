/*
 * Sellers browsing screen made of a ViewPager whose pages come from SellersPagerAdapter, a keyword
 * box and a search button. Searching disables the button and passes the keyword to the adapter,
 * and enableSearch turns the button back on. refreshSellers passes a seller id and its follow flag
 * to the adapter's filter. The activity registers itself in application state as sellersActivity.
 */
package com.fenratia.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.model.SearchFilters;
import com.fenratia.state.LocalDataStore;
import com.fenratia.view.adapters.SellersPagerAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.Button;
import com.fenratia.view.components.EditText;
import com.fenratia.view.components.PagerSlidingTabStrip;

public class SellersActivity extends BaseActivity 
{
	private ViewPager pager;
	private PagerSlidingTabStrip tabStrip;
	private SellersPagerAdapter sellersAdapter;
	private Button searchButton;
	private EditText keywordInput;
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) 
	{
		// No saved fragments are restored: pages hold what only the pager adapter gives them, so
		// it makes each page afresh.
		super.onCreate(null);
		setContentView(R.layout.activity_sellers);
	
		((Application)getApplication()).state.sellersActivity = this;
		final Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		pager = (ViewPager)findViewById(R.id.sellers_viewPager);
		tabStrip = (PagerSlidingTabStrip)findViewById(R.id.sellers_tabs);
		
		// The tab strip stays hidden, though setupPager still binds it to the pager.
		tabStrip.setVisibility(View.GONE);
		
		searchButton = (Button)findViewById(R.id.btn_search);
		keywordInput = (EditText)findViewById(R.id.search_keyword);
		// Lets the keyboard's action key on the keyword box be handled by
		// SearchEditorActionListener.
		keywordInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		setupPager();
	}
	
	private void setupPager() 
	{
		final SearchFilters filterOptions = new LocalDataStore(this).loadFilters();
		sellersAdapter = new SellersPagerAdapter(getSupportFragmentManager(), this);
		pager.setAdapter(sellersAdapter);
		tabStrip.setViewPager(pager);
		// Both the offscreen limit and the starting page come from the stored category count. With
		// 5 categories, the pager opens on page 4 and keeps up to 5 pages on each side loaded.
		pager.setOffscreenPageLimit(filterOptions.categories.size());
		pager.setCurrentItem(filterOptions.categories.size() - 1);
	}
	
	public void search(View view){
		// The button stays disabled until enableSearch is called.
		searchButton.setEnabled(false);
		sellersAdapter.search(keywordInput.getText().toString());
	}
	
	public void enableSearch(){
		searchButton.setEnabled(true);
	}

	public void refreshSellers(String id, boolean isFollowed) {
		sellersAdapter.filter(id, isFollowed);
	}

}
