/*
 * Relative layout that sets its height to two thirds of its width. This happens on the first
 * measure that reports a width: the value is written into its layout parameters and the view is
 * measured again with it as an exact height. Later measures keep that height.
 */
package com.fenratia.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class CoverRelativeLayout extends RelativeLayout {

    private boolean heightApplied;

    public CoverRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CoverRelativeLayout(Context context) {
        super(context);

        init();
    }

    private void init() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!this.heightApplied && this.getMeasuredWidth() > 0) {
            this.heightApplied = true;

            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();

            // Width 901 gives 1802 / 3 = 600, because the multiplication comes before the integer
            // division.
            layoutParams.height = this.getMeasuredWidth() * 2 / 3;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY));
        }
    }
}
