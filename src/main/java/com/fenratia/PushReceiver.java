/*
 * Turns an incoming push into a system notification that opens a destination chosen by the push's
 * type. onReceive parses the JSON in the com.parse.Data extra and reads id, type, title and text.
 * A switch on type then builds the Intent. It may be a MainActivity deep link with a DeepLink
 * value and extras, the splash screen, a web URL or a store page. A bad payload, an unknown type
 * or a missing per-type field ends the call with no notification. Otherwise the Intent goes into a
 * PendingIntent and is posted under the payload's id.
 */
package com.fenratia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.fenratia.util.DeepLink;
import com.fenratia.view.MainActivity;
import com.fenratia.view.SplashScreenActivity;
import com.parse.ParsePushBroadcastReceiver;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends ParsePushBroadcastReceiver{
    /**
     * A field, though each onReceive sets it again. It holds the last payload parsed.
     */
    JSONObject payload = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i("pushReceiver", "Push Received");
        Intent i = null;
        int id = 0;
        String type = "";
        String title = "";
        String message = "";


        // A missing extras bundle or malformed JSON lands in this catch, and the push is dropped.
        try{
            payload = new JSONObject(intent.getExtras().getString("com.parse.Data"));
        }catch(Exception e){
            e.printStackTrace();
            return;
        }

        // The four reads share one try. If one fails, the later ones are skipped and keep their
        // initial values. For example, if id is missing, type is never read and no case matches
        // it.
        try {
            id = payload.getInt("id");
            type = payload.getString("type");
            title = payload.getString("title");
            message = payload.getString("text");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Each case builds i or returns. Only a case that reaches break goes on to post a
        // notification.
        switch(type){
            // Same as toPage, except that the pageId value goes into the "pageType" extra instead
            // of "pageId".
            case "toType":
                {
                    i = new Intent(context, MainActivity.class);
                    i.putExtra("deeplink", DeepLink.RESULTS);
                    try {
                        String pageTitle = payload.getString("pageTitle");
                        String pageId = payload.getString("pageId");
                        i.putExtra("pageTitle", pageTitle);
                        i.putExtra("pageType", pageId);
                    }catch (Exception e){
                        Log.e("pushReceiver", e.getMessage());
                        return;
                    }
                    break;
                }
            case "toPage":
                {
                    i = new Intent(context, MainActivity.class);
                    i.putExtra("deeplink", DeepLink.RESULTS);
                    try {
                        String pageTitle = payload.getString("pageTitle");
                        String pageId = payload.getString("pageId");
                        i.putExtra("pageTitle", pageTitle);
                        i.putExtra("pageId", pageId);
                    }catch (Exception e){
                        Log.e("pushReceiver", e.getMessage());
                        return;
                    }
                    break;
                }
            case "toProducts":
                {
                    // Opens the splash screen with no deep-link extras.
                    i = new Intent(context, SplashScreenActivity.class);
                    break;
                }
            case "toRegister":
                {
                    // Notifies only when no "u_token" is saved in the package-named preferences.
                    // If a token is stored, the push is dropped.
                    String token = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("u_token", "");
                    if(token.length() == 0) {
                        i = new Intent(context, MainActivity.class);
                        i.putExtra("deeplink", DeepLink.REGISTER);
                    }else{
                        return;
                    }
                    break;
                }
            case "toRegisterPanel":
                {
                    // Same pattern as toRegister, but it checks the "token" key and links to
                    // REGISTER_PANEL.
                    String token = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("token", "");
                    if(token.length() == 0) {
                        i = new Intent(context, MainActivity.class);
                        i.putExtra("deeplink", DeepLink.REGISTER_PANEL);
                    }else{
                        return;
                    }
                    break;
                }
            case "toSeller":
                {
                    i = new Intent(context, MainActivity.class);
                    try {
                        // username is read before any extra is set, so a missing field returns
                        // before a notification is posted.
                        String username = payload.getString("username");
                        i.putExtra("deeplink", DeepLink.SELLER);
                        i.putExtra("deeplink_seller_username", username);
                    }catch (Exception e){
                        Log.e("pushReceiver", e.getMessage());
                        return;
                    }
                    break;
                }
            case "toUser":
                {
                    // The Intent is created inside the try, and the user value goes into the
                    // "seller" extra.
                    try {
                        String user = payload.getString("user");
                        i = new Intent(context, MainActivity.class);
                        i.putExtra("seller", user);
                        i.putExtra("deeplink", DeepLink.USER);
                    }catch (Exception e){
                        Log.e("pushReceiver", e.getMessage());
                        return;
                    }
                    break;
                }
            case "toProduct":
                {
                    i = new Intent(context, MainActivity.class);
                    try {
                        // Reads "id" as text. The same key was read as an int for the notification
                        // id, and Android's JSONObject.getString turns a number into its text, so
                        // 42 becomes "42".
                        String productId = payload.getString("id");
                        i.putExtra("deeplink", DeepLink.PRODUCT);
                        i.putExtra("identifier", productId);
                    }catch (Exception e){
                        Log.e("pushReceiver", e.getMessage());
                        return;
                    }

                    break;
                }
            case "toUrl":
                {
                    // An implicit view intent; the app that opens it is whichever handles the
                    // URL's scheme.
                    i = new Intent(Intent.ACTION_VIEW);
                    try {
                        String url = payload.getString("url");
                        i.setData(Uri.parse(url));
                    } catch (Exception e) {
                        Log.e("pushReceiver", e.getMessage());
                        return;
                    }
                    break;
                }
            case "toMarket":
                {
                    String packageName;
                    try {
                        packageName = payload.getString("packageName");
                    }catch (Exception e){
                        Log.e("pushReceiver", e.getMessage());
                        return;
                    }
                    try {
                        i = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + packageName));
                    }catch (Exception e){
                        e.printStackTrace();
                        return;
                    }
                    break;
                }
            default:
                return;

        }

        // A random request code keeps each PendingIntent distinct, so one notification's extras
        // don't overwrite another's. FLAG_CANCEL_CURRENT cancels any matching pending intent
        // before this one is made.
        PendingIntent pIntent = PendingIntent.getActivity(context, new Random().nextInt()
                , i, PendingIntent.FLAG_CANCEL_CURRENT);

        // The launcher icon serves as both the large and the small icon.
        Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        // build notification
        Notification n  = new NotificationCompat.Builder(context)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pIntent)
                .setAutoCancel(true)
                .setLargeIcon(bm)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();

        // All three flags are fixed at true, so every notification gets the default vibration,
        // lights and sound.
        boolean hasVibrate = true;
        boolean hasSound = true;
        boolean hasLed = true;

        if (hasVibrate)
            n.defaults |= Notification.DEFAULT_VIBRATE;

        if (hasLed)
            n.defaults |= Notification.DEFAULT_LIGHTS;

        if (hasSound)
            n.defaults |= Notification.DEFAULT_SOUND;

         NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The id was read here, since a failure on it would have left type unmatched. A later push
        // with the same id replaces this notification.
        notificationManager.notify(id, n);
    }
}
