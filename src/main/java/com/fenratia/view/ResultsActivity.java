/*
 * Shows one pager of product results for the FilterState held in application state. Sort, filter,
 * refresh, like and follow calls are passed on to its SingleProductPagerAdapter. A filter that
 * carries a tag registers the screen as secondaryResultsActivity and turns the tag into a category
 * built from the locally stored categories; otherwise the screen registers as resultsActivity. The
 * toolbar title comes from the "pageTitle" extra, and a true "likeds" extra replaces it.
 */
package com.fenratia.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.model.FilterState;
import com.fenratia.c.model.Category;
import com.fenratia.state.LocalDataStore;
import com.fenratia.view.adapters.SingleProductPagerAdapter;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.components.TextView;

public class ResultsActivity extends BaseActivity {

    private ViewPager viewPager;
    FilterState filterState;
    SingleProductPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: pages hold what only the pager adapter gives them, so
        // it makes each page afresh.
        super.onCreate(null);

        setContentView(R.layout.activity_results);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);

        viewPager = (ViewPager) findViewById(R.id.results_viewPager);

        loadResults();

        if (filterState.tag != null) {
            ((Application) getApplication()).state.secondaryResultsActivity = this;
            // The adapter was built in loadResults before the category was set, so it is notified
            // once the tag has been turned into a category and cleared.
            filterState.category = new Category(new LocalDataStore(this).loadFilters().categories, filterState.tag);
            filterState.tag = null;
            adapter.notifyDataSetChanged();
        } else {
            ((Application) getApplication()).state.resultsActivity = this;
        }

        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("pageTitle")) {
            ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("pageTitle"));
        }

        // Checked after pageTitle, so when both extras are present the likeds title wins.
        if (getIntent().getExtras() != null && getIntent().getExtras().getBoolean("likeds", false)) {
            ((TextView) findViewById(R.id.toolbar_title)).setText(R.string.likeds);
        }
    }

    private void loadResults() {
        filterState = ((Application) getApplication()).state.filterState;
        // The shared FilterState object itself is edited, so state.filterState also sees extra
        // reset to an empty string.
        filterState.extra = "";
        adapter = new SingleProductPagerAdapter(getSupportFragmentManager(), this, filterState);
        viewPager.setAdapter(adapter);
    }

    public void back(View view) {
        finish();
    }

    /**
     * The sort codes passed are "e", "c" and null, as in ProfileActivity, but here they apply to
     * the single pager adapter.
     */
    public void sortByExpensive() {
        adapter.setSortOrder("e");
    }

    public void sortByCheapest() {
        adapter.setSortOrder("c");
    }

    public void sortByNewest() {
        adapter.setSortOrder(null);
    }

    public FilterState getCurrentSelection() {
        return adapter.getFilter();
    }

    public void refreshTabs() {
        adapter.refreshPage();
    }

    public void setSelection(FilterState state) {
        adapter.setFilter(state);
    }

    /**
     * Like setFollowed below, this is ignored once the screen is finishing and otherwise runs on
     * the UI thread, so callers may be on any thread.
     */
    public void setLiked(String productId, boolean liked) {
        if (isFinishing())
            return;

        runOnUiThread(new ResultsLikedRunnable(this, productId, liked));
    }

    public void setFollowed(String sellerId, boolean followed) {
        if (isFinishing())
            return;

        runOnUiThread(new ResultsFollowedRunnable(this, sellerId, followed));
    }
}
