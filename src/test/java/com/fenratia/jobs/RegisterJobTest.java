/*
 * Drives the member registration screen end to end under Robolectric. Each test reaches the
 * register screen in one of two ways: from the login screen opened off the main screen, or from a
 * main-screen intent carrying a deep link. It then types the five form fields through fill and
 * submits. Checks cover both the fake server's stored member and what the app shows.
 * Shared-preference keys reveal whether the app logged in, and the main screen's message and
 * drawer header show whether that login reached the screen that was already open. clickText,
 * openAccount, drawerHeader and prefs come from LoginJobTest.
 */
package com.fenratia.jobs;

import static com.fenratia.jobs.LoginJobTest.clickText;
import static com.fenratia.jobs.LoginJobTest.drawerHeader;
import static com.fenratia.jobs.LoginJobTest.openAccount;
import static com.fenratia.jobs.LoginJobTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.server.Server;
import com.fenratia.util.DeepLink;
import com.fenratia.view.LoginActivity;
import com.fenratia.view.MainActivity;
import com.fenratia.view.RegisterActivity;

import org.junit.Test;

public class RegisterJobTest extends AppTestBase {

    @Test
    public void registerCreatesMemberAndLogsIn() {
        MainActivity main = openMain();
        LoginActivity login = openAccount(main, LoginActivity.class);
        // Buttons are found by their localized text, so this step follows the string resource
        // rather than a view id.
        clickText(login, context().getString(R.string.register));
        RegisterActivity register = follow(login, RegisterActivity.class);

        fill(register, "09121112233", "sara@example.com", "pass1", "pass1", "Sara");
        clickText(register, "Fars");
        clickText(register, "Shiraz");
        ((CheckBox) register.findViewById(R.id.feed_check)).setChecked(true);
        clickText(register, context().getString(R.string.submit));
        // Submission runs asynchronously, and the register screen finishing marks the point after
        // which the server and the preferences must hold the new member.
        waitFor("register closed", register::isFinishing);

        Server.Member m = server.memberByEmail("sara@example.com");
        assertEquals("09121112233", m.phone);
        assertEquals("Sara", m.name);
        // The server keeps the hashed password, so the expected value goes through the same
        // Server.hash.
        assertEquals(Server.hash("pass1"), m.password);
        // The picked state and city reach the server as ids, not as the names that were clicked.
        assertEquals("3", m.stateId);
        assertEquals("6", m.cityId);
        assertTrue(m.feed);
        // The saved user id matching the server's member id shows that registering also logged the
        // member in, with no separate login step.
        assertEquals(m.id, prefs().getString("u_id", null));
        // The login screen that opened registration finishes too, so going back leads straight to
        // the main screen.
        assertTrue(login.isFinishing());
        assertEquals(context().getString(R.string.welcome), message(main));
        assertEquals("Sara", drawerHeader(main));
    }

    @Test
    public void registerOpenedByAPushAlsoLogsTheMainScreenIn() {
        MainActivity main = start(MainActivity.class,   // as a tapped "toRegister" push starts it
                new Intent(context(), MainActivity.class).putExtra("deeplink", DeepLink.REGISTER));
        // No login screen sits between main and register here, so the welcome message and drawer
        // name must reach main directly from the register screen.
        RegisterActivity register = follow(main, RegisterActivity.class);
        fill(register, "09121112233", "sara@example.com", "pass1", "pass1", "Sara");
        clickText(register, context().getString(R.string.submit));
        waitFor("register closed", register::isFinishing);
        assertEquals(context().getString(R.string.welcome), message(main));
        assertEquals("Sara", drawerHeader(main));
    }

    @Test
    public void mismatchedRepeatIsRefusedAndServerErrorsAreShown() {
        MainActivity main = openMain();
        LoginActivity login = openAccount(main, LoginActivity.class);
        clickText(login, context().getString(R.string.register));
        RegisterActivity register = follow(login, RegisterActivity.class);

        fill(register, "09121112233", "sara@example.com", "pass1", "pass2", "Sara");
        clickText(register, context().getString(R.string.submit));
        // The mismatch is caught before any request and shown as the repeat field's error.
        // getError returns a CharSequence, hence String.valueOf.
        assertEquals(context().getString(R.string.validation_not_repeated),
                String.valueOf(((TextView) register.findViewById(R.id.edt_password_repeat)).getError()));

        // A member with the same email now exists on the server, so the next, locally valid submit
        // fails on the server side instead of in local validation.
        server.addMember("sara@example.com", "other", "Other");
        fill(register, "09121112233", "sara@example.com", "pass1", "pass1", "Sara");
        clickText(register, context().getString(R.string.submit));
        waitFor("error shown", () -> message(register) != null);
        assertEquals(context().getString(R.string.email_already_exists), message(register));
        // A server refusal leaves the register screen open and stores no token.
        assertFalse(register.isFinishing());
        assertNull(prefs().getString("u_token", null));
    }

    @Test
    public void cityListOpensToItsLastCityAfterTheStateChanges() {
        MainActivity main = openMain();
        LoginActivity login = openAccount(main, LoginActivity.class);
        clickText(login, context().getString(R.string.register));
        RegisterActivity register = follow(login, RegisterActivity.class);
        View states = register.findViewById(R.id.filter_states), cities = register.findViewById(R.id.filter_cities);

        // A state with two cities is picked first, then one with three, so the city list must
        // follow the later state's length.
        states.performClick();
        clickText(register, "Fars"); // two cities
        states.performClick();
        clickText(register, "Tehran"); // three cities
        cities.performClick();
        idle();
        // The first child of the cities view is taken as the container of the city rows.
        ViewGroup rows = (ViewGroup) ((ViewGroup) cities).getChildAt(0);
        View last = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("Varamin", ((TextView) last.findViewById(R.id.filter_text)).getText().toString());
        // The last row matching another row's height and ending inside the view shows the list
        // opened scrolled to its final city, fully visible.
        assertEquals(rows.getChildAt(1).getHeight(), last.getHeight());
        assertTrue(last.getBottom() <= cities.getHeight());
    }

    /**
     * fill types all five fields in a fixed order; the mismatch test calls it twice on one screen.
     */
    private static void fill(RegisterActivity a, String phone, String email, String pw, String repeat, String name) {
        type(a, R.id.edt_phone, phone);
        type(a, R.id.edt_email, email);
        type(a, R.id.edt_password, pw);
        type(a, R.id.edt_password_repeat, repeat);
        type(a, R.id.edt_name, name);
    }
}
