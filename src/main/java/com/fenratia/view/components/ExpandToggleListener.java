/*
 * Click handler that switches an ExpandableView between its collapsed and measured heights. It
 * runs a height animation, notifies the view's expand listener and then flips the view's expanded
 * flag.
 */
package com.fenratia.view.components;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

class ExpandToggleListener implements View.OnClickListener {
    final ExpandableView expandableView;

    ExpandToggleListener(ExpandableView expandableView) {
        this.expandableView = expandableView;
    }

    @Override
    public void onClick(View v) {
        Animation a = null;
        // The animation runs from the current state's height to the other one. For example,
        // collapsing a view with measuredHeight 400 and collapsedHeight 80 animates from 400 to
        // 80, and expanding it animates from 80 to 400.
        if (expandableView.expanded) {
            a = new ExpandableViewHeightAnimation(expandableView, expandableView.measuredHeight, expandableView.collapsedHeight);
            expandableView.expandListener.onCollapsed();
            expandableView.contentView.setVisibility(View.VISIBLE);

        } else {
            a = new ExpandableViewHeightAnimation(expandableView, expandableView.collapsedHeight, expandableView.measuredHeight);
            expandableView.expandListener.onExpanded();
            expandableView.contentView.setVisibility(View.GONE);
        }

        a.setDuration(expandableView.animationDuration);
        // A layout height of 0 is raised to 1 pixel, and a new layout is requested, before the
        // animation starts.
        if (expandableView.getLayoutParams().height == 0) {
            ViewGroup.LayoutParams params = expandableView.getLayoutParams();
            params.height = 1;
            expandableView.setLayoutParams(params);
            expandableView.requestLayout();
        }
        expandableView.startAnimation(a);
        // From here on, expanded names the state being animated toward, so the next click animates
        // back from that target.
        expandableView.expanded = !expandableView.expanded;
    }
}
