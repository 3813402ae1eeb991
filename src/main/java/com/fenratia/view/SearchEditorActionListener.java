/*
 * Runs the sellers search when the keyboard's search action is pressed.
 */
package com.fenratia.view;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SellersActivity activity;

    SearchEditorActionListener(SellersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        // Only the search action is consumed. Returning false for other actions leaves them to
        // default handling, such as moving focus.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.search(null);

            handled = true;
        }

        return handled;
    }
}
