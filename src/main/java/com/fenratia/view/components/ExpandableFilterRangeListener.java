/*
 * Turns range bar pin moves into minimum and maximum sizes on an ExpandableFilterSize and rewrites
 * its details text to describe the chosen range.
 */
package com.fenratia.view.components;

import com.appyvet.rangebar.RangeBar;
import com.fenratia.R;

class ExpandableFilterRangeListener implements RangeBar.OnRangeBarChangeListener {

    final ExpandableFilterSize size;

    ExpandableFilterRangeListener(ExpandableFilterSize size) {
        this.size = size;
    }

    @Override
    public void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex, String leftPinValue, String rightPinValue) {

        // Pin indexes are shifted by 26, so pins 2 and 10 give 28 and 36.
        size.minValue = leftPinIndex + 26;
        size.maxValue = rightPinIndex + 26;

        // An end is named only when it moves off 26 or 50; pins at 28 and 50 give only the "from"
        // part.
        size.detailsView.setText(
                (size.minValue > 26 ? size.getResources().getString(R.string.from) + " " + size.minValue + " " : "") +
                (size.maxValue < 50 ? size.getResources().getString(R.string.to)   + " " + size.maxValue : "")
        );

        // With both ends at 26 and 50 the text is empty, so the search-all string is shown
        // instead.
        if (size.detailsView.getText().length() == 0) {
            size.detailsView.setText(size.getResources().getString(R.string.search_all));
        }

    }

}
