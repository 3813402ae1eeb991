/*
 * Receives the server's reply to the filter step of a new product. On success it stores the
 * returned id in the shared product state, then moves on to the image screen through
 * FilterSuccessTask on the UI thread. On failure it passes the error to FilterErrorTask.
 */
package com.fenratia.view;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.c.product.Product;
import com.fenratia.response.ApiError;

import org.json.JSONException;
import org.json.JSONObject;

class FilterCallback implements ResultCallback {

    final PanelNewProductFilter activity;

    FilterCallback(PanelNewProductFilter activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String requestTag, Object response) {
        activity.hideWaitDialog();
        try {
            // The reply is parsed from its string form. Bad JSON or a missing id key shows
            // error_parse and leaves the screen as it is.
            JSONObject object = new JSONObject(response.toString());
            ((Application)activity.getApplication()).state.product.id = object.getString(Product.idKey);
            activity.runOnUiThread(new FilterSuccessTask(this));
        }
        catch (JSONException e) {
            e.printStackTrace();
            activity.showMessage(R.string.error_parse);
        }
    }

    @Override
    public void onFailure(String requestTag, ApiError error) {
        activity.hideWaitDialog();
        activity.runOnUiThread(new FilterErrorTask(this, error));
    }
}
