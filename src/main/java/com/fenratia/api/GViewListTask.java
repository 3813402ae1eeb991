/*
 * Loads a list of Section groups from a fixed list endpoint, filtered by any of many optional
 * criteria. The groups are flattened with AppUtils.flattenSections and the resulting ArrayList
 * goes to the callback. run() turns each set field into a query parameter, stores the
 * HttpRequestTask in client.task and waits for the result. When cacheResult is true it saves the
 * raw JSON through LocalDataStore under the category. Success depends only on the result parsing
 * as a JSON array; the response code is not checked.
 */
package com.fenratia.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenratia.net.HttpRequestTask;
import com.fenratia.model.Section;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;
import com.fenratia.state.AppUtils;
import com.fenratia.state.InputValidator;
import com.fenratia.state.LocalDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONException;

class GViewListTask implements Runnable {

    final WebService client;

    final SharedPreferences preferences;
    final Context context;
    final String after;
    final int limit;
    final String professional;
    final String category;
    final String quality;
    final String type;
    final String brand;
    final String country;
    final String sizeMin;
    final String sizeMax;
    final String material;
    final String color;
    final String price;
    final String state;
    final String city;
    final String keyword;
    final String userId;
    final String visitedProductId;
    final boolean withoutImages;
    final String search;
    final String bagSize;
    final String wsOnly;
    final boolean liked;
    final String pageId;
    final String itemId;

    final String requestTag;

    final ResultCallback callback;

    /**
     * When true, a successfully parsed result is also saved locally after the callback has run.
     */
    final boolean cacheResult;

    /**
     * Every String criterion may be null to leave it out. A limit of 0 or less, and false for
     * withoutImages or liked, have the same effect.
     */
    GViewListTask(WebService client, SharedPreferences preferences, Context context,
                  String after, int limit, String professional, String category, String quality, String type,
                  String brand, String country, String sizeMin, String sizeMax, String material,
                  String color, String price, String state, String city, String keyword,
                  String userId, String visitedProductId, boolean withoutImages, String search,
                  String bagSize, String wsOnly, boolean liked,
                  String pageId, String itemId,
                  String requestTag, ResultCallback callback, boolean cacheResult) {
        this.client = client;
        this.preferences = preferences;
        this.context = context;
        this.after = after;
        this.limit = limit;
        this.professional = professional;
        this.category = category;
        this.quality = quality;
        this.type = type;
        this.brand = brand;
        this.country = country;
        this.sizeMin = sizeMin;
        this.sizeMax = sizeMax;
        this.material = material;
        this.color = color;
        this.price = price;
        this.state = state;
        this.city = city;
        this.keyword = keyword;
        this.userId = userId;
        this.visitedProductId = visitedProductId;
        this.withoutImages = withoutImages;
        this.search = search;
        this.bagSize = bagSize;
        this.wsOnly = wsOnly;
        this.liked = liked;
        this.pageId = pageId;
        this.itemId = itemId;

        this.requestTag = requestTag;

        this.callback = callback;

        this.cacheResult = cacheResult;
    }

    @Override
    public void run() {
        Map<String, String> getParams = new HashMap<>();

        // The token goes out only when non-empty, so lists also load with no token stored.
        String token = preferences.getString("u_token", "");
        if (token.length() > 0) {
            getParams.put("token", token);
        }
        // aVerCode carries AppUtils.getVersionCode for this context on every request.
        getParams.put("aVerCode", "" + AppUtils.getVersionCode(context));

        if (after != null) {
            getParams.put("b", after);
        }
        // A limit of 0 or below omits "l" entirely, while 20 is sent as "20".
        if (limit > 0) {
            getParams.put("l", "" + limit);
        }
        // Most criteria are sent whenever non-null, even as an empty string. Several go out under
        // other keys: material as "stuff", search as "s", visitedProductId as "visitedPId" and
        // itemId as "id".
        if (professional != null) {
            getParams.put("pro", professional);
        }
        if (category != null) {
            getParams.put("category", category);
        }
        if (quality != null) {
            getParams.put("quality", quality);
        }
        if (type != null) {
            getParams.put("type", type);
        }
        if (brand != null) {
            getParams.put("brand", brand);
        }
        if (country != null) {
            getParams.put("country", country);
        }
        // default size bounds are not sent
        if (sizeMin != null) {
            // sizeMin and sizeMax must parse as numbers, since Double.parseDouble throws
            // NumberFormatException here, outside any try. The comparison is numeric, so "26",
            // "26.0" and "26.00" are all omitted, while "30" is sent as the caller's string.
            if (Double.parseDouble(sizeMin) != 26) {
                getParams.put("sizeMin", sizeMin);
            }
        }
        if (sizeMax != null) {
            if (Double.parseDouble(sizeMax) != 50) {
                getParams.put("sizeMax", sizeMax);
            }
        }
        if (material != null) {
            getParams.put("stuff", material);
        }
        if (color != null) {
            getParams.put("color", color);
        }
        if (price != null) {
            getParams.put("price", price);
        }
        if (state != null) {
            getParams.put("state", state);
        }
        if (city != null) {
            getParams.put("city", city);
        }
        // Unlike its neighbours, keyword is gated by InputValidator.isNotEmpty rather than a bare
        // null check.
        if (InputValidator.isNotEmpty(keyword)) {
            getParams.put("keyword", keyword);
        }
        if (userId != null) {
            getParams.put("userId", userId);
        }
        if (visitedProductId != null) {
            getParams.put("visitedPId", visitedProductId);
        }
        // Boolean flags are sent as "1" when true and omitted when false, never as "0".
        if (withoutImages) {
            getParams.put("withoutImages", "1");
        }
        if (search != null) {
            getParams.put("s", search);
        }
        if (bagSize != null) {
            getParams.put("bagSize", bagSize);
        }
        if (wsOnly != null) {
            getParams.put("wsOnly", wsOnly);
        }
        if (liked) {
            getParams.put("liked", "1");
        }
        if (pageId != null) {
            getParams.put("pageId", pageId);
        }
        if (itemId != null) {
            getParams.put("id", itemId);
        }

        HttpRequestTask task = new HttpRequestTask(context, requestTag, getParams, callback,
                "https://api.example/app/api/v2/gViews/list.php");
        // Overwrites the shared WebService task field before the request starts, so it always
        // refers to the latest request.
        client.task = task;
        ApiResponse apiResponse;
        try {
            apiResponse = task.execute().get();
        } catch (CancellationException cE) {
            return;
        } catch (Exception e) {
            try {
                callback.onFailure(requestTag, new ApiError());
                return;
            } catch (Exception ex) {
                e.printStackTrace();
                return;
            }
        }

        // A response whose toString() is "canceled..." ends the run with no callback, just like a
        // thrown CancellationException.
        if (apiResponse != null && apiResponse.toString().equals("canceled...")) return;

        try {
            String jsonString = apiResponse != null ? apiResponse.result : null;
            // A result that is not a JSON array throws JSONException and becomes onFailure with
            // -111, so the callback never sees a partial list.
            ArrayList<Section> sections = AppUtils.flattenSections(Section.listFromJson(new JSONArray(jsonString)));

            callback.onSuccess(requestTag, sections);

            // The save runs only after onSuccess returns and only if the parse succeeded, so the
            // cache holds only text that parsed as a list.
            if (cacheResult) {
                new LocalDataStore(context).saveViews(category, apiResponse != null ?
                        apiResponse.result : null);
            }
        } catch (JSONException e) {
            try {
                callback.onFailure(requestTag, new ApiError(-111, null));
            } catch (Exception ex) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Other exceptions, including those thrown by the callback, are printed and no failure
            // is reported.
            e.printStackTrace();
        }
    }
}
