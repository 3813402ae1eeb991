/*
 * Draws a scrolling row of tab titles bound to a ViewPager, with a colored line under the current
 * tab. setViewPager installs TabPageChangeListener and builds one weighted text tab per adapter
 * page. onDraw then places the line from currentPosition and currentPositionOffset,
 * package-visible fields that other classes here can set, and scrollToChild keeps a tab in view.
 */
package com.fenratia.view.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Row of tab titles above a ViewPager with an indicator line under the current tab. Tab clicks
 * go through TabClickListener and page changes through TabPageChangeListener. A pager adapter
 * that is a TabColorProvider gives the indicator color per page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's single child, holding one tab per page in page order, so a page index is
     * also a child index.
     */
    LinearLayout tabsContainer;
    ViewPager pager;
    ViewPager.OnPageChangeListener pageListener;

    int currentPosition = 0;
    /**
     * Used in onDraw as the blend weight toward the next tab; any value above 0 moves the line off
     * the current tab.
     */
    float currentPositionOffset = 0f;

    private final Paint indicatorPaint = new Paint();
    private int indicatorColor = 0xFF666666;
    private int textColor = 0xFF666666;
    private boolean allCaps = true;
    /**
     * Last x given to scrollTo, so a repeat call for the same position skips scrolling.
     */
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; the indicator is drawn there, so drawing is turned
        // on.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
        // The pager must already have its adapter, since addTabs reads its count and titles.
        addTabs();
    }

    /**
     * One tab per page, titled by the adapter's page title.
     */
    private void addTabs() {
        // Cleared first so a second setViewPager rebuilds the tabs instead of adding more.
        tabsContainer.removeAllViews();
        int tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            TextView tab = new TextView(getContext());
            CharSequence title = pager.getAdapter().getPageTitle(i);
            // allCaps is read only here, so calling setAllCaps after setViewPager leaves existing
            // tabs as they are.
            tab.setText(title == null ? "" : (allCaps ? title.toString().toUpperCase() : title.toString()));
            tab.setTextColor(textColor);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            // 12 dp in pixels: at density 2 that is 24 px on each side.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setFocusable(true);
            tab.setOnClickListener(new TabClickListener(this, i));
            // Weight 1 with wrapped width gives each tab its text width plus an equal share of any
            // space left over.
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        invalidate();
    }

    /**
     * Scrolls so the tab at position, moved on by offset pixels, is in view.
     */
    void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0)
            return;

        // A tab whose left edge is at 300, with offset 40, scrolls the strip to x 340.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isInEditMode() || tabsContainer.getChildCount() == 0)
            return;

        View currentTab = tabsContainer.getChildAt(currentPosition);
        // getChildAt returns null for an index outside the tabs, so a stale position draws no
        // line.
        if (currentTab == null)
            return;
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // While scrolling, the line slides toward the next tab by the page offset.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // With offset 0.25, current left 0 and next left 200: 0.25 × 200 + 0.75 × 0 = 50.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }

        if (pager != null && pager.getAdapter() instanceof TabColorProvider)
            indicatorPaint.setColor(((TabColorProvider) pager.getAdapter()).getIndicatorColor(currentPosition));
        else
            indicatorPaint.setColor(indicatorColor);

        int height = getHeight();
        // 3 dp tall along the bottom edge; at density 3 it spans from height − 9 to height.
        int indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        // Unlike setAllCaps, this also recolors tabs that already exist.
        for (int i = 0; i < tabsContainer.getChildCount(); i++)
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(textColor);
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }
}
