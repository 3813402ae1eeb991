/*
 * A fragment pager holds one SellersFragment page with an empty title. It keeps the fragment it
 * created, so search and filter calls can be passed on to it.
 */
package com.fenratia.view.adapters;

import com.fenratia.view.SellersActivity;
import com.fenratia.view.items.SellersFragment;

public class SellersPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private SellersActivity activity;
    private SellersFragment fragment;


    @Override
    public int getCount() {
        // One page only, so getPageTitle() handles only position 0.
        return 1;
    }


    public SellersPagerAdapter(android.support.v4.app.FragmentManager fm, SellersActivity activity) {
        super(fm);
        this.activity = activity;
    }


    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        // The created fragment is kept, so search and filter reach the most recently created page.
        fragment = SellersFragment.newInstance(activity, null);

        return fragment;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        String title = null;

        switch (position) {
            case 0: {
                // The only page has an empty title. Any other position returns null.
                title = "";
                break;
            }
        }

        return title;
    }


    /**
     * Call this only after getItem() has run, because before that fragment is null.
     */
    public void search(String searchValue) {
        fragment.search(searchValue);
    }


    public void filter(String category, boolean follow) {
        // This passes the category and follow flag to the fragment. Like search, it fails if
        // getItem has not run yet.
        fragment.updateFollowState(category, follow);
    }
}
