/*
 * Gives span sizes for the two-column grid: in the short list the first cell fills both columns,
 * and so does each featured item.
 */
package com.fenratia.view.items;

import android.support.v7.widget.GridLayoutManager;

class ItemSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ItemsFragment fragment;
    final boolean showFullList;

    ItemSpanSizeLookup(ItemsFragment fragment, boolean showFullList) {
        this.fragment = fragment;
        this.showFullList = showFullList;
    }

    @Override
    public int getSpanSize(int position) {
        boolean promoted = false;

        // The offset counts adapter positions before the first item (0 for favorites, 2 for the
        // full list, else 1), so full-list position 5 reads items[3].
        if (position >= (fragment.isFavoritesFilter ? 0 : (showFullList ? 2 : 1)) &&
                fragment.items.size() > (position - (fragment.isFavoritesFilter ? 0 : (showFullList ? 2 : 1)))) {
            promoted = fragment.items.get(position - (fragment.isFavoritesFilter ? 0 : (showFullList ? 2 : 1))).featured;
        }

        return (!showFullList && position == 0) || promoted ? 2 : 1;
    }
}
