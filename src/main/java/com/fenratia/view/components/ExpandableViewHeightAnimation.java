/*
 * Animates an ExpandableView's height by setting its layout height on each frame, from a start
 * height to an end height in a straight line.
 */
package com.fenratia.view.components;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandableViewHeightAnimation extends Animation {

    final ExpandableView view;

    private final int startHeight;
    private final int heightDelta;

    public ExpandableViewHeightAnimation(ExpandableView view, int startHeight, int endHeight) {
        this.view = view;
        this.startHeight = startHeight;
        // Kept as a difference; 0 to 240 gives 240, and a negative value shrinks the view.
        this.heightDelta = endHeight - startHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The fraction is dropped: start 0, delta 240 and time 0.25 give 60.
        layoutParams.height = (int) (this.startHeight + this.heightDelta * interpolatedTime);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public boolean willChangeBounds() {
        // Signals that the view's bounds change as it animates.
        return true;
    }

}
