/*
 * Steps the profile cover pager one page back each run, wrapping from page 0 to the last cover. It
 * reposts itself after 3000 ms, so it cycles until its callbacks are removed.
 */
package com.fenratia.view;

import android.os.Handler;

class ProfileAutoSlideTask implements Runnable {

    final PanelEditProfileActivity activity;
    final Handler handler;

    ProfileAutoSlideTask(PanelEditProfileActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        activity.pageIndicator.setCurrentItem(
                activity.viewPager.getCurrentItem() > 0 ?
                        activity.viewPager.getCurrentItem() - 1 :
                        activity.profileData.covers.size() - 1);
        handler.postDelayed(this, 3000);
    }

}
