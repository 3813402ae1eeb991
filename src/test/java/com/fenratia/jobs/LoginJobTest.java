/*
 * Tests member login through LoginActivity. The screen is opened from the drawer header or from a
 * product's Comment button. It posts the email and password to the test server, stores the session
 * and closes. The static helpers are package-visible so other tests can reuse them; clickText
 * searches the view tree by text because onClick buttons carry no id.
 */
package com.fenratia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenratia.AppTestBase;
import com.fenratia.Application;
import com.fenratia.R;
import com.fenratia.view.LoginActivity;
import com.fenratia.view.MainActivity;
import com.fenratia.view.ProductActivity;
import com.fenratia.view.SplashScreenActivity;
import com.fenratia.view.components.Button;

import org.junit.Test;

public class LoginJobTest extends AppTestBase {

    @Test
    public void loginFromDrawerStoresSessionClosesAndWelcomes() {
        server.seedDemo();
        MainActivity main = openMain();
        LoginActivity login = openAccount(main, LoginActivity.class);

        type(login, R.id.email, "member@example.com");
        type(login, R.id.password, "secret");
        clickText(login, context().getString(R.string.login));
        // The login request runs off the main thread, so the test polls until the screen finishes
        // instead of checking right after the click.
        waitFor("login closed", login::isFinishing);

        SharedPreferences prefs = prefs();
        String id = server.memberByEmail("member@example.com").id;
        // Member sessions use the keys u_id and u_token, which are separate from the id and token
        // keys the seller panel tests read.
        assertEquals(id, prefs.getString("u_id", null));
        assertNotNull(prefs.getString("u_token", null));
        // The welcome notice appears on the main screen, which is still alive underneath the
        // closed login screen.
        assertEquals(context().getString(R.string.welcome), message(main));
        assertEquals(server.member(id).name, drawerHeader(main));
    }

    @Test
    public void loginAskedForByProductCommentClosesTheProductScreen() {
        server.seedDemo();
        MainActivity main = openMain();
        String productId = server.products.keySet().iterator().next();
        ProductActivity product = start(ProductActivity.class,
                new Intent(main, ProductActivity.class).putExtra("identifier", productId));
        // The product screen fills the shared Application state when its data arrives, and Comment
        // is tapped only after that.
        waitFor("product loaded", () -> ((Application) product.getApplication()).state.product != null);
        clickText(product, "Comment");
        LoginActivity login = follow(product, LoginActivity.class);

        type(login, R.id.email, "member@example.com");
        type(login, R.id.password, "secret");
        clickText(login, context().getString(R.string.login));
        waitFor("login closed", login::isFinishing);
        // Logging in from the comment path also closes the product screen, while the main screen
        // stays open.
        assertTrue(product.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void wrongPasswordShowsServerErrorAndBadEmailIsNotSent() {
        server.seedDemo();
        // ali@ fails the email format check. A member with that address exists, so if the request
        // were ever sent, the login would succeed and the test would notice.
        server.addMember("ali@", "secret", "Ali");   // would log in, were it sent
        LoginActivity login = openAccount(openMain(), LoginActivity.class);

        type(login, R.id.email, "ali@");
        type(login, R.id.password, "secret");
        clickText(login, context().getString(R.string.login));
        assertNotNull(((TextView) login.findViewById(R.id.email)).getError());

        type(login, R.id.email, "member@example.com");
        type(login, R.id.password, "wrong");
        clickText(login, context().getString(R.string.login));
        waitFor("error shown", () -> message(login) != null);
        assertEquals(context().getString(R.string.error_wrong_username_password), message(login));
        assertFalse(login.isFinishing());
        // A rejected login leaves no token behind.
        assertNull(prefs().getString("u_token", null));
    }

    /**
     * The app's preferences file is named after the package, so the test reads the same file the
     * app writes.
     */
    static SharedPreferences prefs() {
        return context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE);
    }

    /** Splash, then the main screen with its products. */
    /** Taps the drawer's header row (login or profile). */
    static <T extends Activity> T openAccount(MainActivity main, Class<T> cls) {
        RecyclerView drawer = main.findViewById(R.id.main_drawerRecyclerView);
        // getChildAt(0) is the first laid-out child, which is the header only while the drawer is
        // scrolled to the top, as it is on a fresh main screen.
        drawer.getChildAt(0).performClick();
        idle();
        return follow(main, cls);
    }

    /** The name the drawer's header row shows. */
    static String drawerHeader(MainActivity main) {
        RecyclerView drawer = main.findViewById(R.id.main_drawerRecyclerView);
        // An explicit measure and layout pass makes the RecyclerView create its children even if
        // the drawer has never been drawn; without it getChildAt(0) can be null.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 1000, 2000);
        return ((TextView) drawer.getChildAt(0).findViewById(R.id.profile_name)).getText().toString();
    }

    /** Clicks the button that shows this text (buttons bound through android:onClick carry no id). */
    static void clickText(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no button " + text, v);
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        // The app's own Button class is matched whether or not it is clickable; other TextViews
        // must be clickable, so plain labels with the same text are skipped.
        if (v instanceof Button && text.contentEquals(((Button) v).getText())) return v;
        if (v instanceof TextView && v.isClickable() && text.contentEquals(((TextView) v).getText())) return v;
        // The search is depth-first in child order, so when two views show the same text the first
        // in layout order wins.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
