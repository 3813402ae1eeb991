/*
 * Rebuilds the cover pager's list from profileData.covers and notifies the adapter. With no covers
 * it hides the page indicator and adds one empty Photo, so the pager still has a page. Otherwise
 * the indicator is shown.
 */
package com.fenratia.view;

import android.view.View;

import com.fenratia.model.Photo;

class ProfileListRefreshTask implements Runnable {

    final PanelEditProfileActivity activity;

    ProfileListRefreshTask(PanelEditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.profileItems.clear();
        activity.profileItems.addAll(activity.profileData.covers);
        if (activity.profileItems.size() == 0) {
            activity.pageIndicator.setVisibility(View.GONE);
            activity.profileItems.add(new Photo());
        } else {
            activity.pageIndicator.setVisibility(View.VISIBLE);
        }
        activity.pagerAdapter.notifyDataSetChanged();
    }

}
