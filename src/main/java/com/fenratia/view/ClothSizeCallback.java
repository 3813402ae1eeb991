/*
 * Handles the API result for PanelEditProductClothCSize. Both paths hide the wait dialog first. A
 * success reply is parsed as JSON, its id is stored on the application-wide product, and the
 * screen work goes to ClothSizeSuccessTask on the UI thread. A failure goes to ClothSizeErrorTask
 * on the UI thread.
 */
package com.fenratia.view;

import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.c.product.Product;
import com.fenratia.response.ApiError;
import com.fenratia.api.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ClothSizeCallback implements ResultCallback {

    final PanelEditProductClothCSize panel;

    ClothSizeCallback(PanelEditProductClothCSize panel) {
        this.panel = panel;
    }

    @Override
    public void onSuccess(String tag, Object objResult) {
        panel.hideWaitDialog();
        String result = objResult.toString();
        try {
            JSONObject root = new JSONObject(result);
            ((Application) panel.getApplication()).state.product.id = root.getString(Product.idKey);
            panel.runOnUiThread(new ClothSizeSuccessTask(this));
        } catch (JSONException e) {
            // A reply that is not valid JSON, or that lacks the id key, ends here: the parse-error
            // message is shown and no success task runs.
            e.printStackTrace();
            panel.showMessage(R.string.error_parse);
        }

    }

    @Override
    public void onFailure(String tag, ApiError error) {
        panel.hideWaitDialog();
        panel.runOnUiThread(new ClothSizeErrorTask(this, error));
    }

}
