/*
 * Image view measured with its width spec on both axes, whose image is cropped to fill the view's
 * bounds.
 */
package com.fenratia.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SquareImageView(Context context) {
        super(context);
        initView();
    }

    // Height follows the width to keep the view square.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing widthMeasureSpec twice ignores the incoming height spec. For example, an exact
        // 300 px width also produces a 300 px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    // Main methods:

    private void initView() {
        // CENTER_CROP scales the image to cover the whole view and trims the overflow, so a
        // non-square image still fills the square.
        setScaleType(ScaleType.CENTER_CROP);
    }
}
