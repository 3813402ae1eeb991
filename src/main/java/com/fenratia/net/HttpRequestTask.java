/*
 * Posts form-encoded parameters to a server endpoint on a background thread and turns the reply
 * into an ApiResponse. A constructor picks the endpoint and adds an entry to the caller's
 * parameter map. onPreExecute resets the attempt counter, doInBackground runs request, and
 * onPostExecute hands the result to showResult. Failures reach the listener from request, on the
 * worker thread, while update prompts are raised by showResult on the UI thread. Apart from
 * cancellation, only an HTTP 200 reply with a non-empty body that parses as JSON yields a non-null
 * result.
 */
package com.fenratia.net;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;

import com.fenratia.R;
import com.fenratia.api.ResultCallback;
import com.fenratia.response.ApiError;
import com.fenratia.response.ApiResponse;
import com.fenratia.state.AppUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpRequestTask extends AsyncTask<String , Void ,ApiResponse> {
    private Map<String, String> params = null;
    private ResultCallback listener;
    private String url;
    private String requestKey;
    /**
     * Counts calls to request in this task; onPreExecute sets it to 0 before the first call.
     */
    private int retryCount;
    Context context;

    public HttpRequestTask(
            Context context,
            String requestKey,
            Map<String, String> params,
            ResultCallback listener) {
        this.context = context;
        this.params = params;
        // Adds key "p" with value "a" to the caller's own map, as each constructor does, so the
        // map must be non-null and mutable, and the caller sees the extra entry.
        this.params.put("p", "a");
        this.listener = listener;
        this.requestKey= requestKey;
        this.url = "https://server.example/app/app.php";
    }

    public HttpRequestTask(
            Context context,
            String requestKey,
            Map<String, String> params,
            ResultCallback listener,
            String url) {
        this.context = context;
        this.params = params;
        this.params.put("p", "a");
        this.listener = listener;
        this.requestKey= requestKey;
        this.url = url;
    }

    public HttpRequestTask(
            Context context,
            String requestKey,
            Map<String,
                    String> params,
            ResultCallback listener,
            boolean forPanel){
        this.context = context;
        this.params = params;
        this.params.put("p", "a");
        this.listener = listener;
        this.requestKey = requestKey;
        // true selects the panel endpoint; false gives the same endpoint as the first constructor.
        if (forPanel){
            this.url = "https://server.example/app/panel.php";
        }
        else{
            this.url = "https://server.example/app/app.php";
        }
    }

    @Override
    protected void onPreExecute() {
        retryCount = 0;
    }

    protected ApiResponse request(String... p) {
        retryCount++;
        String response = "";
        try {
            URL url = new URL(AppUtils.serverUrl(this.url));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Connecting and reading each wait at most 15 seconds; a timeout throws into the catch
            // below.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            // The body is written and closed before getResponseCode, which waits for the server's
            // reply.
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(encodeParams(params));
            writer.flush();
            writer.close();
            os.close();

            int responseCode=conn.getResponseCode();

            // Any status other than 200 leaves the body empty, so it takes the retry-or-fail path
            // below; line breaks are dropped when the body lines are joined.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                BufferedReader br=new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                response="";
                String line="";
                while ((line=br.readLine()) != null) {
                    response+=line;
                }
            }
            else {
                response="";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiResponse resp = null;
        // A cancelled task returns an empty ApiResponse and reports nothing to the listener.
        if(isCancelled()){
            resp = new ApiResponse();
        } else if(!response.equals("")){
            try{
                JSONObject json = new JSONObject(response);
                resp = new ApiResponse(json);
            }
            catch (Exception e){
                // A body that is not valid JSON reports -111 and leaves resp null.
                listener.onFailure(requestKey , new ApiError(-111, null));
            }
        } else{
            // A further request is made only when retryCount is exactly 3, and its result is not
            // returned from this call. Because onPreExecute sets the counter to 0, the first empty
            // reply has retryCount 1, reports -101 and returns null.
            if(retryCount == 3){
                request(p);
            } else{
                listener.onFailure(requestKey,new ApiError(-101, null));
            }
        }

        return resp;
    }

    @Override
    protected ApiResponse doInBackground(String ... urls) {
        return request(urls);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        showResult(result);
    }

    /**
     * A null response, as after each failure above, shows nothing. Code -11 shows a dialog whose
     * button opens the store through UpdateDialogListener, so context must be an Activity. Code 3
     * posts a dismissible notification that opens the store.
     */
    protected void showResult(ApiResponse response){
        if (response != null) {
            if(response.code == -11){
                AlertDialog.Builder ab = new AlertDialog.Builder(context);
                ab.setTitle(R.string.necessary_update_available).
                        setMessage(R.string.necessary_update_available_text).
                        setPositiveButton(R.string.update, new UpdateDialogListener(this));
                ab.create().show();
            }
            else if(response.code == 3){
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                builder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(context.getString(R.string.update_available)).
                        setContentText(context.getString(R.string.update_available_txt)).setAutoCancel(true);

                PendingIntent pending = PendingIntent.getActivity(context, 0,
                        AppUtils.buildMarketIntent(context), PendingIntent.FLAG_UPDATE_CURRENT);

                builder.setContentIntent(pending);

                NotificationManager notificationManager = (NotificationManager)
                        context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Notification id 0 replaces any earlier notification posted with that id.
                notificationManager.notify(0, builder.build());
            }
        }
    }

    /**
     * Joins entries as key=value pairs separated by &, with each side URL-encoded in UTF-8; a null
     * value gives "key=". Example: {q: "a b", n: null} becomes "q=a+b&n=", in the map's iteration
     * order.
     */
    private String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            if(entry.getValue()!=null){
                result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        return result.toString();
    }
}
