package com.fenratia.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Sizes itself to a 3:1 banner from its own measured width.
 */
public class BannerRelativeLayout extends RelativeLayout {

    private boolean heightApplied;

    public BannerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public BannerRelativeLayout(Context context) {
        super(context);

        init();
    }

    /**
     * Shared by both constructors, so setup added here runs whichever one the inflater calls.
     */
    private void init() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height is derived only once, on the first measure with a width. Later width changes do not
        // resize it.
        if (!this.heightApplied && this.getMeasuredWidth() > 0) {
            this.heightApplied = true;

            ViewGroup.LayoutParams layoutParams = this.getLayoutParams();

            // Example: measured width 900 gives height 300. This pass is measured again with it.
            layoutParams.height = this.getMeasuredWidth() / 3;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY));
        }
    }
}
