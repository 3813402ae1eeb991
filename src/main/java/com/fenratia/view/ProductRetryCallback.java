/*
 * Starts a new product info request when the string callback fires, using the id of the product
 * already on the panel. Neither the received key nor the stored ApiError is read, and the request
 * tag is always "product".
 */
package com.fenratia.view;

import com.fenratia.api.WebService;
import com.fenratia.response.ApiError;
import com.fenratia.state.StringCallback;

/**
 * Once the string arrives, asks the web service for product info, passing the panel as both
 * callback arguments.
 */
class ProductRetryCallback implements StringCallback {

    final PanelEditProduct panel;
    final ApiError request;

    ProductRetryCallback(PanelEditProduct panel, ApiError request) {
        this.panel = panel;
        this.request = request;
    }

    @Override
    public void onStringReceived(String key) {
        new WebService().fetchProductInfo(panel, panel, "product", panel.product.id);
    }

}
