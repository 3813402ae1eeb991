/*
 * Animates an ExpandableFilterSize's height by setting its layout height on every frame, moving in
 * a straight line from the start height to the end height.
 */
package com.fenratia.view.components;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandableFilterSizeHeightAnimation extends Animation {

    final ExpandableFilterSize size;

    private final int startHeight;
    private final int heightDelta;

    public ExpandableFilterSizeHeightAnimation(ExpandableFilterSize size, int startHeight, int endHeight) {
        this.size = size;
        this.startHeight = startHeight;
        // Stored as a difference; going from 100 to 400 gives 300, and a negative value collapses
        // the view.
        this.heightDelta = endHeight - startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        ViewGroup.LayoutParams layoutParams = size.getLayoutParams();
        // Truncated toward zero: start 100, delta 300 and time 0.5 give 250.
        layoutParams.height = (int) (this.startHeight + this.heightDelta * interpolatedTime);
        size.setLayoutParams(layoutParams);
    }

    @Override
    public boolean willChangeBounds() {
        // Tells the framework that the view's bounds change during the animation.
        return true;
    }

}
