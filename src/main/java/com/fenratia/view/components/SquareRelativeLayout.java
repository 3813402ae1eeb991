/*
 * RelativeLayout whose height is measured under the same constraint as its width; its children are
 * then laid out within that area.
 */
package com.fenratia.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SquareRelativeLayout(Context context) {
        super(context);
        initView();
    }

    // Height follows the width to keep the layout square.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, in a cell with an exact 360 px width, the layout and its match_parent
        // children get 360 px of height whatever the parent's height spec.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    // Main methods:

    private void initView() {
    }
}
