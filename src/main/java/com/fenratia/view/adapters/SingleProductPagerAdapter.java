/*
 * Pager adapter with exactly one page, a product list built from the filter passed in. getItem()
 * keeps the fragment it creates, and every other public method forwards to that fragment. None of
 * them may therefore be called before the pager has requested the page.
 */
package com.fenratia.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenratia.Application;
import com.fenratia.model.FilterState;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.items.ItemsFragment;

public class SingleProductPagerAdapter extends FragmentPagerAdapter
{
    private ItemsFragment productFragment;
    private BaseActivity activity;
    private FilterState filter;

    public SingleProductPagerAdapter(FragmentManager fm, BaseActivity baseActivity, FilterState filter) {
        super(fm);

        this.activity = baseActivity;
        this.filter = filter;
    }

    @Override
    public int getCount() {
        // Fixed at one page, so the position passed to getItem() is ignored.
        return 1;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call replaces the kept reference, so commands go to the most recently built
        // fragment.
        productFragment = ItemsFragment.newInstance(activity, filter);
        return productFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * The sort order is stored in application state first, so it outlives the fragment, and is then
     * pushed to the visible page.
     */
    public void setSortOrder(String sortOrder)
    {
        ((Application)activity.getApplication()).state.currency = sortOrder;
        productFragment.setSortOrder(sortOrder);
    }

    public void refreshPage() {
        productFragment.reload();
    }

    public FilterState getFilter() {
        return productFragment.queryParams;
    }

    public void setFilter(FilterState filter) {
        productFragment.queryParams = filter;
    }

    public void setLiked(String productId, boolean liked) {
        productFragment.setFavorite(productId, liked);
    }

    public void setFollowed(String sellerId, boolean followed) {
        productFragment.updateFollowState(sellerId, followed);
    }

    public void refreshLists() {
        productFragment.refreshAdapter();
    }
}
