/*
 * Click handler for one tab of PagerSlidingTabStrip: moves the strip's ViewPager to the page index
 * captured when the listener was created.
 */
package com.fenratia.view.components;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final int position;
    final PagerSlidingTabStrip strip;

    TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        strip.pager.setCurrentItem(position);
    }
}
