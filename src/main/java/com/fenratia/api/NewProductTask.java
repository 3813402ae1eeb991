/*
 * Builds a "newPro" request from a Product, sends it through HttpRequestTask and reports the
 * result to a ResultCallback. The shared fields are always sent, and proType decides which size or
 * spec fields are added. run() blocks on the request, so it belongs on a background thread.
 * productId is the first argument of every callback.
 */
package com.fenratia.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.c.product.Product;
import com.fenratia.net.HttpRequestTask;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;

import java.util.HashMap;

final class NewProductTask implements Runnable {
    final Product product;
    final String productId;
    final ResultCallback callback;
    final Context context;

    NewProductTask(Context context, Product product, String productId, ResultCallback callback) {
        this.context = context;
        this.product = product;
        this.productId = productId;
        this.callback = callback;
    }

    @Override
    public void run() {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("r", "newPro");
        // The token is read from the package-named private preferences under "token"; an empty
        // string is sent when it is missing.
        data.put("token", sp.getString("token", ""));
        // A new product sends its proType as "pro" and carries no "pId", since the server has not
        // yet given it an id.
        data.put("pro", "" + product.proType);
        data.put("title", product.title);
        data.put("description", product.description);
        // Numeric fields become text through string concatenation.
        data.put("price", "" + product.price);
        data.put("priceOff", "" + product.priceOff);
        // fields that depend on the product type
        if (product.proType == 1) {
            // Sizes are joined with commas: {"38","40"} gives "38,40", and an empty array gives
            // "". For type 1, dimensions and its sizes array must not be null.
            String sizes = product.dimensions.sizes.length > 0 ? product.dimensions.sizes[0] : "";
            for (int index = 1; index < product.dimensions.sizes.length; index++) {
                sizes = sizes + "," + product.dimensions.sizes[index];
            }
            data.put("sizes", sizes);
            data.put("length", product.dimensions.length);
            data.put("weight", product.dimensions.weight);
        } else if (product.proType == 2) {
            // Type 2 sends only the bag size, opening and binding ids. Any proType other than 1, 2
            // or 3 skips every type-specific field.
            data.put("size", product.specs.bagSize.id);
            data.put("opening", product.specs.bagOpening.id);
            data.put("binding", product.specs.bagBinding.id);
        }  else if (product.proType == 3) {
            String sizes = product.sizeList.sizes.length > 0 ? product.sizeList.sizes[0] : "";
            for (int index = 1; index < product.sizeList.sizes.length; index++) {
                sizes = sizes + "," + product.sizeList.sizes[index];
            }
            data.put("sizes", sizes);

            // sizeIds are joined into cSizes the same way as sizes.
            String cSizes = product.sizeList.sizeIds.length > 0 ? product.sizeList.sizeIds[0] : "";
            for (int index = 1; index < product.sizeList.sizeIds.length; index++) {
                cSizes = cSizes + "," + product.sizeList.sizeIds[index];
            }
            data.put("cSizes", cSizes);
        }
        // Booleans are sent as "1" or "0".
        data.put("freeShipping", (product.freeShipping ? 1: 0) + "");
        data.put("wsOnly", (product.wsOnly ? 1 : 0) + "");
        // Only the id of each lookup object is sent. A null object throws before the request
        // starts, and no callback follows.
        data.put("category", product.category.id);
        data.put("quality", product.quality.id);
        data.put("type", product.type.id);
        data.put("subtype", product.subtype.id);
        data.put("brand", product.brand.id);
        data.put("country", product.country.id);
        data.put("stuff", product.stuff.id);
        data.put("color", product.color.id);
        data.put("url", product.url);
        // productId is passed where other tasks pass the log id.
        HttpRequestTask task = new HttpRequestTask(context, productId, data, callback, true);

        ApiResponse response;
        try {
            // Any exception from get() is reported as a default ApiError, and run() stops.
            response = task.execute().get();
        } catch (Exception e) {
            try {
                callback.onFailure(productId, new ApiError());
            } catch (Exception ex) {
                e.printStackTrace();
            }
            return;
        }

        try {
            // Success requires code 0 and passes response.result as is. A null response maps to
            // code -101.
            if (response != null && response.code == 0) {
                callback.onSuccess(productId, response.result );
            } else {
                callback.onFailure(productId, response != null ?
                        new ApiError(response.code, response.message) : new ApiError(-101, null));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
