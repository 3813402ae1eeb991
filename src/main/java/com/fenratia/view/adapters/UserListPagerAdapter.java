/*
 * Pager adapter with two fixed pages for the user's lists: a followings page at position 0 and a
 * product-items page at position 1. Both fragments are built once in the constructor, and
 * getItem() returns those same instances. The forwarding methods check each fragment's type before
 * casting, so a command meant for one kind of page does nothing on the other.
 */
package com.fenratia.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenratia.R;
import com.fenratia.model.FilterState;
import com.fenratia.c.model.Category;
import com.fenratia.state.LocalDataStore;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.items.FollowingFragment;
import com.fenratia.view.items.ItemsFragment;

import java.util.ArrayList;

public class UserListPagerAdapter extends FragmentPagerAdapter
{
    private BaseActivity activity;
    private ArrayList<Fragment> fragments;
    private ArrayList<Category> categories;

    public UserListPagerAdapter(FragmentManager fm, BaseActivity baseActivity) {
        super(fm);

        this.activity = baseActivity;

        categories = new LocalDataStore(activity).loadFilters().categories;

        fragments = new ArrayList();

        // Unlike the category pager, pages are created eagerly here, so every position has an
        // entry before the pager asks for it.
        fragments.add(FollowingFragment.newInstance(activity));
        // The order of these two adds must stay in step with the titles in getPageTitle() and with the cast
        // in refreshHeader().
        fragments.add(ItemsFragment.newInstance(activity, new FilterState(true, activity)));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance instead of creating a new one.
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 or 1 gets an empty title.
        String title = "";
        switch(position) {
            case 0:
                title = activity.getString(R.string.followings);
                break;
            case 1:
                title = activity.getString(R.string.likeds);
                break;
        }
        return title;
    }

    /**
     * Delegates to refreshPage() so each page is refreshed by the method its type supports:
     * reload() for items and refresh() for followings.
     */
    public void refreshAll() {
        for (int i = 0; i < fragments.size(); i++)
            refreshPage(i);
    }

    /**
     * Filter and sort calls only apply to the items page. On the followings page they are
     * no-ops, getFilter returns null and back returns false.
     */
    public void setSortOrder(int position, String sortOrder) {
        if (fragments.get(position) instanceof ItemsFragment) {
            ((ItemsFragment) fragments.get(position)).setSortOrder(sortOrder);
        }
    }

    public FilterState getFilter(int position) {
        if (fragments.get(position) instanceof ItemsFragment)
            return ((ItemsFragment) fragments.get(position)).queryParams;
        else
            return null;
    }

    public boolean back(int position) {
        if (fragments.get(position) instanceof ItemsFragment)
            return ((ItemsFragment) fragments.get(position)).back();
        else
            return false;
    }

    public void refreshPage(int position) {
        if (fragments.get(position) instanceof ItemsFragment)
            ((ItemsFragment) fragments.get(position)).reload();
        else if (fragments.get(position) instanceof FollowingFragment)
            ((FollowingFragment) fragments.get(position)).refresh();
    }

    public void setFilter(int position, FilterState filter) {
        if (fragments.get(position) instanceof ItemsFragment)
            ((ItemsFragment) fragments.get(position)).queryParams = filter;
    }

    /**
     * The type test limits like updates to item pages; the followings page is skipped.
     */
    public void setLiked(String productId, boolean liked) {
        for (int i = 0; i < fragments.size(); i++)
            if (fragments.get(i) != null && fragments.get(i) instanceof ItemsFragment)
                ((ItemsFragment) fragments.get(i)).setFavorite(productId, liked);
    }

    public void refreshLists() {
        for (int i = 0; i < fragments.size(); i++)
            if (fragments.get(i) != null && fragments.get(i) instanceof ItemsFragment)
                ((ItemsFragment) fragments.get(i)).refreshAdapter();
    }

    /**
     * Refreshes only the followings page at index 0, casting without the type check the other
     * methods use.
     */
    public void refreshHeader() {
        ((FollowingFragment) fragments.get(0)).refresh();
    }
}
