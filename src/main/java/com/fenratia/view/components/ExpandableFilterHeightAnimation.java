/*
 * Animates an ExpandableFilter's height by rewriting its layout height on every frame, moving in a
 * straight line from a start height to an end height.
 */
package com.fenratia.view.components;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandableFilterHeightAnimation extends Animation {

    final ExpandableFilter filter;

    private final int startHeight;
    private final int heightDelta;

    public ExpandableFilterHeightAnimation(ExpandableFilter filter, int startHeight, int endHeight) {
        this.filter = filter;
        this.startHeight = startHeight;
        // The difference is kept so each frame is the start plus a share of it; 300 to 100 gives
        // -200, which shrinks the view.
        this.heightDelta = endHeight - startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        ViewGroup.LayoutParams layoutParams = filter.getLayoutParams();
        // The cast drops the fraction: start 100, delta 200 and time 0.333 give 166.
        layoutParams.height = (int) (this.startHeight + this.heightDelta * interpolatedTime);
        filter.setLayoutParams(layoutParams);
    }

    @Override
    public boolean willChangeBounds() {
        // True tells the animation framework that the view's bounds change while this runs.
        return true;
    }

}
