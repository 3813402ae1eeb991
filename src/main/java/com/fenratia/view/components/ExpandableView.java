/*
 * Relative layout that, on its first measure, adds a bottom-aligned content view. It collapses
 * itself when it is taller than its collapsed height by more than a threshold. The collapsed
 * height and animation duration come from styled attributes unless the setters ran before that
 * measure. Only a view that collapsed gets a click listener; a shorter view hides the content view
 * and keeps its full height.
 */
package com.fenratia.view.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.fenratia.R;

public class ExpandableView extends RelativeLayout {

    /**
     * Minimum excess in pixels, over the collapsed height, that a view needs before it collapses.
     */
    private static int collapseThreshold = 100;

    ExpandableViewListener expandListener;

    View contentView;

    boolean expanded = false;

    int collapsedHeight = 0;
    /**
     * Doubles as the set-up flag: while it is 0, each measure records the height and runs
     * initExpansion, so a first height of 0 leaves it armed.
     */
    int measuredHeight = 0;
    int animationDuration = 0;

    private int screenWidth = 0;
    private int screenHeight = 0;
    private AttributeSet attributes;

    public ExpandableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Kept because the styled attributes are read only at the first measure, not in the
        // constructor.
        this.attributes = attrs;

        expandListener = new ExpandableViewListenerImpl(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (measuredHeight == 0) {
            measuredHeight = getMeasuredHeight();

            initExpansion(getContext(), attributes);
        }
    }

    private void initExpansion(Context context, AttributeSet attrs) {
        // create content view
        Activity activity = (Activity) getContext();
        LayoutInflater inflater = activity.getLayoutInflater();
        contentView = inflater.inflate(R.layout.layout_expand, null);

        // Added after the height was recorded, so measuredHeight does not include this view.
        addView(contentView);

        LayoutParams params = (LayoutParams) contentView.getLayoutParams();

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        contentView.setLayoutParams(params);

        // Read initial collapsed height from xml paramters, unless the caller has set one
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableView, 0, 0);

        readScreenSize(context);
        if (collapsedHeight == 0) {
            // Index 0 is the collapsed height; the default is 40% of the screen width, so a width
            // of 1080 gives 432.
            collapsedHeight = (int) a.getDimension(0, (float) (screenWidth * 0.4));
        }

        // With a collapsed height of 432, a 600 pixel view collapses since 532 < 600, while a 500
        // pixel view keeps its height and hides the content.
        if (collapsedHeight + collapseThreshold < measuredHeight) {
            // Then, collapse the view
            Animation animation = new ExpandableViewHeightAnimation(this, measuredHeight, collapsedHeight);
            animation.setDuration(0);
            startAnimation(animation);

            contentView.setVisibility(VISIBLE);

            // Index 1 is the duration, default 500, unless the caller has set one. Without a
            // collapse, no click listener is set.
            if (animationDuration == 0) {
                animationDuration = a.getInteger(1, 500);
            }

            setOnClickListener(new ExpandToggleListener(this));
        }
        else {
            contentView.setVisibility(RelativeLayout.GONE);
        }

        // Recycled on both branches, after the last read.
        a.recycle();
    }

    public void setOnExpandListener(ExpandableViewListener callback) {
        this.expandListener = callback;
    }

    public void setCollapsedHeight(int value) {
        this.collapsedHeight = value;
    }

    public void setAnimationDuration(int value) {
        this.animationDuration = value;
    }

    private void readScreenSize(Context context) {
        Activity activity = (Activity) context;
        WindowManager windowManager = activity.getWindowManager();

        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            windowManager.getDefaultDisplay().getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;
        }
        else {
            Display d = windowManager.getDefaultDisplay();
            screenWidth = d.getWidth();
            screenHeight = d.getHeight();
        }
    }
}
