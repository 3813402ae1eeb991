/*
 * Bridges ViewPager page events to PagerSlidingTabStrip. It keeps the strip's current position and
 * offset in step with scrolling, scrolls the tab row to follow, and passes each event on to the
 * strip's optional pageListener.
 */
package com.fenratia.view.components;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final PagerSlidingTabStrip tabStrip;

    TabPageChangeListener(PagerSlidingTabStrip strip) {
        tabStrip = strip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        tabStrip.currentPosition = position;
        tabStrip.currentPositionOffset = positionOffset;

        // The pixel offset is the scroll fraction times the width of the current tab. For example,
        // offset 0.5 on a 120 px wide tab 2 gives scrollToChild(2, 60).
        tabStrip.scrollToChild(position, (int) (positionOffset * tabStrip.tabsContainer.getChildAt(position).getWidth()));

        tabStrip.invalidate();

        if (tabStrip.pageListener != null) {
            tabStrip.pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once scrolling settles, the tab row snaps to the selected page with zero offset.
        if (state == ViewPager.SCROLL_STATE_IDLE)
            tabStrip.scrollToChild(tabStrip.pager.getCurrentItem(), 0);

        if (tabStrip.pageListener != null) {
            tabStrip.pageListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (tabStrip.pageListener != null) {
            tabStrip.pageListener.onPageSelected(position);
        }
    }
}
