/*
 * Collapsible size filter holding a range bar fixed to 26 through 50 in steps of 1. Its first
 * measure records the full height, collapses at once and then installs a click listener. toggle
 * animates between the header height and that recorded height. A range-change listener is given
 * this view, and setFilter shows a chosen name and toggles.
 */
package com.fenratia.view.components;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.appyvet.rangebar.RangeBar;
import com.fenratia.R;
import com.fenratia.c.model.Attribute;
import com.fenratia.util.AndroidXmlNamespace;

public class ExpandableFilterSize extends RelativeLayout {

    private ExpandableFilterSizeListener expandListener;

    private boolean expanded = false;

    private int collapsedHeight = 0;
    private int expandedHeight = 0;

    private LinearLayout contentView;

    private TextView titleView;
    /**
     * Package-visible, as are the bounds below, so classes in this package can update the shown
     * value and range.
     */
    TextView detailsView;
    private ImageViewArrow arrow;
    private RangeBar rangeBar;

    private int animationDuration = 0;
    private int titleResId;
    /**
     * The bounds start at the full range; getStart and getEnd return these fields, and nothing in
     * this class changes them after construction.
     */
    float minValue = 26;
    float maxValue = 50;
    private float tickInterval = 1;

    public ExpandableFilterSize(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableFilterSize(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        titleResId = attrs.getAttributeResourceValue(AndroidXmlNamespace.androidNamespace, "text", -1);

        init();
    }

    private void init() {
        Context context = getContext();
        Activity activity = (Activity) context;
        LayoutInflater inflater = activity.getLayoutInflater();
        contentView = (LinearLayout) inflater.inflate(R.layout.layout_filter_size, null);

        arrow = (ImageViewArrow) contentView.findViewById(R.id.filter_arrow);
        titleView = (TextView) contentView.findViewById(R.id.filter_title);
        detailsView = (TextView) contentView.findViewById(R.id.filter_details);
        titleView.makeBold();

        addView(contentView);

        // toggle calls this listener with no null check, so a default is set up front.
        expandListener = new NoOpFilterSizeListener(this);
        collapsedHeight = (int) getResources().getDimension(R.dimen.filterHeader_h);
        animationDuration = 500;
        if (titleResId != -1) {
            titleView.setText(titleResId);
        }

        rangeBar = (RangeBar) contentView.findViewById(R.id.rangeBar);
        rangeBar.setPinColor(getResources().getColor(R.color.accentColor));

        TextView minTextView = (TextView) contentView.findViewById(R.id.filter_sizeStart);
        TextView maxTextView = (TextView) contentView.findViewById(R.id.filter_sizeEnd);

        // The labels are fixed text matching minValue and maxValue; changing the bounds does not
        // update them.
        minTextView.setText("26");
        maxTextView.setText("50");

        // Ticks run from 26 to 50 every 1, giving 25 positions, and both pins start at the ends so
        // the whole range is selected.
        rangeBar.setTickEnd(maxValue);
        rangeBar.setTickStart(minValue);
        rangeBar.setTickInterval(tickInterval);

        rangeBar.setRangePinsByValue(minValue, maxValue);

        rangeBar.setOnRangeBarChangeListener(new ExpandableFilterRangeListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The first measure records the full height, then collapses instantly. The click handler
        // applies only after that.
        if (this.expandedHeight == 0) {
            // Recorded once and never measured again, so content changes after the first measure
            // do not alter the expanded height that toggle uses.
            this.expandedHeight = getMeasuredHeight();

            animateCollapse();
        }
    }

    private void animateCollapse() {
        Animation animation = new ExpandableFilterSizeHeightAnimation(this, expandedHeight, collapsedHeight);
        animation.setDuration(0);

        startAnimation(animation);

        arrow.setExpanded(false);

        setOnClickListener(new ExpandableFilterSizeClickListener(this));
    }

    public void setOnExpandListener(ExpandableFilterSizeListener callback) {
        this.expandListener = callback;
    }

    public void setCollapsedHeight(int value) {
        this.collapsedHeight = value;
    }

    public void setAnimationDuration(int value) {
        this.animationDuration = value;
    }

    /**
     * Toggles unconditionally: a collapsed view opens and an open one closes, whatever the chosen
     * value.
     */
    public void setFilter(Attribute selectedFilter) {
        detailsView.setText(selectedFilter.name);

        toggle();
    }

    final void toggle() {
        Animation a;

        // Branches on the state before this call; the flag flips only after the animation starts.
        if (expanded) {
            a = new ExpandableFilterSizeHeightAnimation(this, expandedHeight, collapsedHeight);
            expandListener.onCollapsed();
            arrow.setExpanded(false);
        }
        else {
            a = new ExpandableFilterSizeHeightAnimation(this, collapsedHeight, expandedHeight);
            expandListener.onExpanded();
            arrow.setExpanded(true);
        }

        a.setDuration(animationDuration);

        // A zero layout height becomes 1 pixel, with a new layout requested, before animating.
        if (getLayoutParams().height == 0) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = 1;
            setLayoutParams(params);
            requestLayout();
        }

        startAnimation(a);

        expanded = !expanded;
    }

    public float getStart() {
        return this.minValue;
    }

    public float getEnd() {
        return this.maxValue;
    }
}
