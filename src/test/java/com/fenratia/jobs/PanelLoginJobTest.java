/*
 * Tests seller login through PanelLoginActivity. An active seller's credentials are checked by the
 * test server and stored under the id, name and token preferences, and the products panel replaces
 * the login screen. An inactive seller gets a dialog that leads to ContactMeActivity, and short
 * input is refused before any request. The drawer, tap and prefs helpers are static so other tests
 * can reuse them.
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
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.view.ContactMeActivity;
import com.fenratia.view.MainActivity;
import com.fenratia.view.PanelLoginActivity;
import com.fenratia.view.PanelProducts;
import com.fenratia.view.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PanelLoginJobTest extends AppTestBase {

    @Test
    public void activeSellerLogsInFromDrawerAndDrawerThenGoesStraightToProducts() {
        // An active seller with one product, so the opened panel can be checked to list exactly
        // that product.
        String id = server.addSeller("my.shop", "pass123", "My Shop", true);
        server.addProduct(id, 1, "Brown loafers", 450000);
        MainActivity main = openMain();

        PanelLoginActivity login = drawer(main, PanelLoginActivity.class);
        type(login, R.id.username, "my.shop");
        type(login, R.id.password, "pass123");
        tap(login, context().getString(R.string.login));
        // The login answer arrives asynchronously. Peeking leaves the started intent in place for
        // follow to take below.
        waitFor("products screen opened", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(id, prefs().getString("id", ""));
        assertEquals("My Shop", prefs().getString("name", ""));
        assertFalse(prefs().getString("token", "").isEmpty());
        // The login screen finishes itself once the panel has been started.
        assertTrue(login.isFinishing());
        PanelProducts panel = follow(login, PanelProducts.class);
        waitFor("own product listed", () -> panel.recyclerView.getAdapter().getItemCount() == 1);

        // with the session stored, the drawer entry opens the products directly
        drawer(main, PanelProducts.class);
    }

    @Test
    public void inactiveSellerIsOfferedContact() {
        // false marks the seller as inactive; the credentials are right, but the login must not
        // store a session.
        server.addSeller("new.shop", "pass123", "New Shop", false);
        PanelLoginActivity login = start(PanelLoginActivity.class);
        type(login, R.id.username, "new.shop");
        type(login, R.id.password, "pass123");
        tap(login, context().getString(R.string.login));
        waitFor("not-active dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context().getString(R.string.not_active),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("", prefs().getString("token", ""));
        // The negative button is the contact choice, and it starts ContactMeActivity from the
        // login screen.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        follow(login, ContactMeActivity.class);
    }

    @Test
    public void shortUsernameOrPasswordIsRefusedAndWrongPasswordReported() {
        server.addSeller("my.shop", "pass123", "My Shop", true);
        PanelLoginActivity login = start(PanelLoginActivity.class);
        // "my" is too short for a username, and "pa" below is too short for a password. Each is
        // refused with a field error before any request is sent, so no screen is started.
        type(login, R.id.username, "my");
        type(login, R.id.password, "pass123");
        tap(login, context().getString(R.string.login));
        assertNotNull(((TextView) login.findViewById(R.id.username)).getError());

        type(login, R.id.username, "my.shop");
        type(login, R.id.password, "pa");
        tap(login, context().getString(R.string.login));
        assertNotNull(((TextView) login.findViewById(R.id.password)).getError());
        assertNull(shadowOf(login).peekNextStartedActivity());

        // A wrong password that is long enough passes the local checks and is refused by the
        // server. An error message shows, and no token or new screen follows.
        type(login, R.id.password, "wrong");
        tap(login, context().getString(R.string.login));
        waitFor("error shown", () -> message(login) != null);
        assertEquals("", prefs().getString("token", ""));
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences(context().getPackageName(), Context.MODE_PRIVATE);
    }

    /** Taps the drawer's seller-panel entry (row 4) and follows the screen it opens. */
    static <T extends Activity> T drawer(MainActivity main, Class<T> cls) {
        // findViewHolderForAdapterPosition returns null when row 4 is not laid out, hence the
        // explicit check instead of a NullPointerException.
        RecyclerView.ViewHolder row = main.recyclerView.findViewHolderForAdapterPosition(4);
        assertNotNull("drawer row 4", row);
        row.itemView.performClick();
        idle();
        return follow(main, cls);
    }

    /** Clicks the shown view with this text, or its clickable parent (onClick buttons have no id). */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no view showing " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    private static View find(View v, String text) {
        // Only shown views match, so hidden views with the same text are passed over; the search
        // is depth-first and the first match wins.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
