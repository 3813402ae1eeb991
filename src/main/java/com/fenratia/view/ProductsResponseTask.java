package com.fenratia.view;

import android.os.Handler;
import android.widget.Toast;

import com.fenratia.R;
import com.fenratia.response.ApiError;

class ProductsResponseTask implements Runnable {

    final PanelProducts activity;
    final ApiError response;
    final String action;

    ProductsResponseTask(PanelProducts activity, ApiError response, String action) {
        this.activity = activity;
        this.response = response;
        this.action = action;
    }

    @Override
    public void run() {
        // Code -6 shows wrong_token and calls logout instead of showing the error text.
        if (response.code == -6) {
            Toast.makeText(activity, R.string.wrong_token, Toast.LENGTH_LONG).show();
            activity.logout();
        }
        else {
            activity.showMessageText(response.describe(activity));
            switch (action) {
                // With nothing loaded and no fetch pending, this retries after 3000 ms. Otherwise
                // it clears loadingMore so scrolling can fetch again.
                case "1005":
                    // Retry the first page later if nothing has been loaded yet
                    if (!activity.loadingMore && activity.products.size() == 0) {
                        new Handler().postDelayed(new DelayedReloadTask(this), 3000);
                        break;
                    }
                    activity.loadingMore = false;
                    break;
                case "deleteShoe":
                    activity.hideWaitDialog();
                    break;
            }
        }
    }
}
