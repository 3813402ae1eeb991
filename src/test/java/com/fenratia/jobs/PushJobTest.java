/*
 * Robolectric tests of push handling: a payload is delivered as a Parse receive broadcast, then
 * each test checks the notification posted under the payload's id and what tapping it opens.
 * push() sends the broadcast and looks the notification up. saved() reads the intent inside its
 * PendingIntent, and tap() starts MainActivity with that intent as the system would. The opened
 * screens are then checked through the app's shared state or their views. Payloads whose type is
 * unknown or whose fields are missing, and register pushes for users who already have an account,
 * must post nothing.
 */
package com.fenratia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenratia.Application;
import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.view.MainActivity;
import com.fenratia.view.ProductActivity;
import com.fenratia.view.RegisterActivity;
import com.fenratia.view.ResultsActivity;
import com.fenratia.view.SellerActivity;
import com.fenratia.view.SplashScreenActivity;
import com.fenratia.view.panel_registering.PanelRegisterStarting;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

public class PushJobTest extends AppTestBase {

    @Test
    public void pushOfAPageOrTypeOpensResults() {
        server.seedDemo();
        // Keys are unquoted and strings single-quoted; org.json's parser accepts that, as push()
        // relies on when reading the id.
        Notification n = push("{id:1,type:'toPage',title:'New in',text:'See our picks',pageTitle:'Picks',pageId:'1'}");
        assertEquals("New in", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("See our picks", n.extras.getString(Notification.EXTRA_TEXT));
        // The tap starts MainActivity, which hands on to ResultsActivity.
        ResultsActivity results = follow(tap(n), ResultsActivity.class);
        assertEquals("Picks", ((TextView) results.findViewById(R.id.toolbar_title)).getText().toString());
        waitFor("products listed", () -> {
            RecyclerView list = results.findViewById(R.id.items_recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });

        // pageId here is itself JSON for a product type, quoted inside the payload; its id becomes
        // the filter's type.
        n = push("{id:2,type:'toType',title:'Boots',text:'',pageTitle:'Boots',pageId:'{id:\"2\",pro:\"1\",name:\"Boots\"}'}");
        follow(tap(n), ResultsActivity.class);
        assertEquals("2", state().filterState.type.id);
    }

    @Test
    public void pushOfAProductOpensIt() {
        String seller = server.addSeller("shoe.house", "secret", "Shoe House", true);
        String product = server.addProduct(seller, 1, "Red sneakers", 900000);
        // The product id doubles as the notification id, so push() finds the notification under
        // it.
        Notification n = push("{id:" + product + ",type:'toProduct',title:'Sale',text:'Red sneakers'}");
        follow(tap(n), ProductActivity.class);
        // The product is fetched after the screen opens, hence the wait.
        waitFor("product loaded", () -> state().product != null && "Red sneakers".equals(state().product.title));
    }

    @Test
    public void pushOfASellerOrUserOpensTheShop() {
        String seller = server.addSeller("shoe.house", "secret", "Shoe House", true);
        Notification n = push("{id:3,type:'toSeller',title:'New shop',text:'',username:'shoe.house'}");
        follow(tap(n), SellerActivity.class);
        waitFor("seller loaded", () -> state().seller != null && seller.equals(state().seller.id));

        // Cleared so the next assertion can only pass if the second push sets the seller.
        state().seller = null;
        // toUser carries the whole seller as a JSON string, so its name is checked without
        // waiting, while toSeller only gives a username.
        n = push("{id:4,type:'toUser',title:'New shop',text:'',user:'{id:\"" + seller + "\",username:\"shoe.house\","
                + "contactPhone:\"\",contactMessaging:\"\",url:\"\",name:\"Shoe House\",state:{},city:{},location:\"\"}'}");
        follow(tap(n), SellerActivity.class);
        assertEquals("Shoe House", state().seller.name);
    }

    @Test
    public void pushToRegisterOnlyReachesThoseWithoutAnAccount() {
        // With no one logged in, both register pushes post a notification and open their screens.
        follow(tap(push("{id:5,type:'toRegister',title:'Join',text:''}")), RegisterActivity.class);
        follow(tap(push("{id:6,type:'toRegisterPanel',title:'Sell',text:''}")), PanelRegisterStarting.class);

        loginMember("mt", "1001", "Sara");
        loginSeller("st", "1", "Shoe House");
        // With a member and a seller stored, neither register push posts anything.
        assertNull(push("{id:7,type:'toRegister',title:'Join',text:''}"));
        assertNull(push("{id:8,type:'toRegisterPanel',title:'Sell',text:''}"));
    }

    @Test
    public void pushOpensTheStartOrALink() {
        // This intent names the splash screen directly, so it is not passed to tap(), which
        // requires MainActivity.
        Intent start = saved(push("{id:9,type:'toProducts',title:'New products',text:''}"));
        assertEquals(SplashScreenActivity.class.getName(), start.getComponent().getClassName());

        Intent url = saved(push("{id:10,type:'toUrl',title:'Blog',text:'',url:'http://shop.example/blog'}"));
        assertEquals(Intent.ACTION_VIEW, url.getAction());
        assertEquals(Uri.parse("http://shop.example/blog"), url.getData());

        Intent market = saved(push("{id:11,type:'toMarket',title:'Update',text:'',packageName:'com.fenratia'}"));
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.fenratia"), market.getData());
    }

    @Test
    public void unknownOrIncompletePushShowsNothing() {
        // Sent directly because push() would fail to parse this payload for its id.
        context().sendBroadcast(new Intent("com.parse.push.intent.RECEIVE")    // not JSON
                .setPackage(context().getPackageName()).putExtra("com.parse.Data", "{id:15,type:"));
        idle();
        assertNull(push("{id:12,type:'toMoon',title:'?',text:''}"));
        assertNull(push("{id:13,title:'no type',text:''}"));
        assertNull(push("{id:14,type:'toSeller',title:'no username',text:''}"));
        // The empty list also covers the malformed broadcast, which has no id to look up.
        assertTrue(notifications().getAllNotifications().isEmpty());
    }

    /** Delivers the payload as Parse does; returns the notification posted under its id, or null. */
    private static Notification push(String json) {
        context().sendBroadcast(new Intent("com.parse.push.intent.RECEIVE")
                .setPackage(context().getPackageName()).putExtra("com.parse.Data", json));
        idle();
        try {
            // null when nothing was posted under that id.
            return notifications().getNotification(new JSONObject(json).getInt("id"));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent saved(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** Taps the notification: starts the main screen it names, as the system would. */
    private static MainActivity tap(Notification n) {
        Intent intent = saved(n);
        // Every notification tapped in these tests must target MainActivity.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return start(MainActivity.class, intent);
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static com.fenratia.state.AppState state() {
        // The app's shared state, where the opened screens put what they load.
        return ((Application) context()).state;
    }
}
