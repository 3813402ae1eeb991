/*
 * Pager adapter with one product-list page per category read from the locally stored filters,
 * shown in reverse of their stored order. getItem() builds each page's fragment and records it in
 * a slot list. The other methods forward sort, filter, back, like, follow and reload commands to
 * those recorded fragments. Bulk methods skip slots whose page has not been built yet, while the
 * per-position methods expect the page at that position to exist already.
 */
package com.fenratia.view.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenratia.model.FilterState;
import com.fenratia.c.model.Category;
import com.fenratia.state.LocalDataStore;
import com.fenratia.view.components.BaseActivity;
import com.fenratia.view.items.ItemsFragment;

import java.util.ArrayList;

public class ProductsPagerAdapter extends FragmentPagerAdapter
{
    private BaseActivity activity;
    private ArrayList<ItemsFragment> fragments;
    private ArrayList<Category> categories;

    public ProductsPagerAdapter(FragmentManager fm, BaseActivity baseActivity) {
        super(fm);

        this.activity = baseActivity;

        // The category list is read once here and never reloaded by the adapter, so page count and
        // titles come from this single read.
        categories = new LocalDataStore(activity).loadFilters().categories;

        // One slot per page, indexed by page position and filled lazily by getItem(). A slot is null
        // until its page has been created.
        fragments = new ArrayList();
        for (int i = 0; i < categories.size(); i++)
            fragments.add(null);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        // pages are shown in reverse order of the stored categories
        ItemsFragment itemsFragment = ItemsFragment.newInstanceForCategory(activity, categories.get((categories.size() - position) - 1));
        // Recording the instance is what lets the command methods below reach the page; a later
        // call for the same position replaces the earlier entry.
        fragments.set(position, itemsFragment);
        return itemsFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Same reversed mapping as getItem(): with 4 categories, position 0 is titled by category
        // 3 and position 3 by category 0.
        return categories.get((categories.size() - position) - 1).name;
    }

    public void refreshAll() {
        for (int i = 0; i < fragments.size(); i++)
            if (fragments.get(i) != null)
                fragments.get(i).reload();
    }

    public void setSortOrder(int position, String sortOrder) {
        // Expects getItem() to have run for this position; until then the slot holds null.
        fragments.get(position).setSortOrder(sortOrder);
    }

    public FilterState getFilter(int position) {
        return fragments.get(position).queryParams;
    }

    public boolean back(int position) {
        return fragments.get(position).back();
    }

    public void refreshPage(int position) {
        fragments.get(position).reload();
    }

    public void setFilter(int position, FilterState filter) {
        fragments.get(position).queryParams = filter;
    }

    public void setLiked(String productId, boolean liked) {
        for (int i = 0; i < fragments.size(); i++)
            if (fragments.get(i) != null)
                fragments.get(i).setFavorite(productId, liked);
    }

    public void setFollowed(String sellerId, boolean followed) {
        for (int i = 0; i < fragments.size(); i++)
            if (fragments.get(i) != null)
                fragments.get(i).updateFollowState(sellerId, followed);
    }

    public void refreshLists() {
        for (int i = 0; i < fragments.size(); i++)
            if (fragments.get(i) != null)
                fragments.get(i).refreshAdapter();
    }

    public void refreshByName(String categoryId) {
        for (int i = 0; i < categories.size(); i++)
            if (categories.get(i).id != null && categories.get(i).id.equals(categoryId)) {
                // Converts the category index back to a page position: with 3 categories, a match
                // at index 0 is page 2. Only the first matching category is handled, and a page
                // that has not been built yet is skipped.
                ItemsFragment itemsFragment = fragments.get(categories.size() - i - 1);
                if (itemsFragment != null)
                    itemsFragment.reload();
                return;
            }
    }
}
