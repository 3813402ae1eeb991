/*
 * When the sort popup closes, schedules DismissResetRunnable 300 ms later on a Handler of the
 * current thread, so sortShowing stays true until then.
 */
package com.fenratia.view.adapters;

import android.os.Handler;
import android.widget.PopupWindow;

class SortDismissListener implements PopupWindow.OnDismissListener {

    final ProductListAdapter adapter;

    SortDismissListener(ProductListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onDismiss() {
        new Handler().postDelayed(new DismissResetRunnable(this), 300);
    }
}
