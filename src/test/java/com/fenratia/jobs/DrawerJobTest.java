/*
 * Drives the main screen's navigation drawer, its first-run changelog dialog and its exit-time
 * rating prompt, and checks each by the intent or dialog it produces. tapDrawer and header scroll
 * the drawer's RecyclerView so the wanted row is bound before they touch it. tapDrawer also takes
 * the started intent off the queue, so successive taps on one activity each see only their own.
 * The tests rely on AppTestBase's openMain, start, idle and login helpers.
 */
package com.fenratia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.view.ContactMeActivity;
import com.fenratia.view.HelpActivity;
import com.fenratia.view.LoginActivity;
import com.fenratia.view.MainActivity;
import com.fenratia.view.PanelLoginActivity;
import com.fenratia.view.PanelProducts;
import com.fenratia.view.ProfileActivity;
import com.fenratia.view.SearchActivity;
import com.fenratia.view.SellersActivity;
import com.fenratia.view.SplashScreenActivity;
import com.fenratia.view.TermsActivity;
import com.fenratia.view.panel_registering.PanelRegisterStarting;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DrawerJobTest extends AppTestBase {

    /** Taps drawer row `position` (0 = the header) and returns the screen it started. */
    private static Intent tapDrawer(MainActivity main, int position) {
        RecyclerView drawer = main.findViewById(R.id.main_drawerRecyclerView);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so
        // scrolling and idling come first; a low row would otherwise fail with a
        // NullPointerException.
        drawer.scrollToPosition(position);
        idle();
        drawer.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
        // getNextStartedActivity removes the intent it returns, so the next tap on the same
        // activity is never answered with this one.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String header(MainActivity main) {
        RecyclerView drawer = main.findViewById(R.id.main_drawerRecyclerView);
        drawer.scrollToPosition(0);
        idle();
        return ((TextView) drawer.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.profile_name)).getText().toString();
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        MainActivity main = openMain();
        assertEquals("Log in / Register", header(main));
        // Indexed by drawer row. Row 7 is null because it starts a share chooser rather than a
        // screen, and it is checked separately below; row 9 lies past the array and is checked by
        // its store URI.
        Class<?>[] screens = {LoginActivity.class, SearchActivity.class, SellersActivity.class, HelpActivity.class,
                PanelLoginActivity.class, PanelRegisterStarting.class, TermsActivity.class, null, ContactMeActivity.class};
        for (int i = 0; i < screens.length; i++)
            if (screens[i] != null)
                assertEquals("row " + i, screens[i].getName(), tapDrawer(main, i).getComponent().getClassName());
        Intent invite = tapDrawer(main, 7);
        assertEquals(Intent.ACTION_CHOOSER, invite.getAction());
        // The chooser wraps the real share intent in EXTRA_INTENT, so the SEND action is read from
        // there.
        assertEquals(Intent.ACTION_SEND, ((Intent) invite.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        assertEquals("market://details?id=com.fenratia", tapDrawer(main, 9).getDataString());
    }

    @Test
    public void drawerShowsTheMemberAndOpensAccountAndPanel() {
        // Both sessions are stored before the main screen is created, so the drawer is built with
        // the member's name in the header and row 4 leads to the seller panel rather than to the
        // panel login.
        loginMember("tok-1", "1001", "Sara Demo");
        loginSeller("tok-2", "1", "Shoe House");
        MainActivity main = openMain();
        assertEquals("Sara Demo", header(main));
        assertEquals(ProfileActivity.class.getName(), tapDrawer(main, 0).getComponent().getClassName());
        assertEquals(PanelProducts.class.getName(), tapDrawer(main, 4).getComponent().getClassName());
    }

    @Test
    public void changelogShowsOncePerVersion() {
        openMain();
        Dialog changelog = ShadowDialog.getLatestDialog();
        assertTrue(changelog.isShowing());
        assertEquals("Bug fixes and performance improvements.",
                ((TextView) changelog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) changelog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        openMain();
        // The second opening created no new dialog, so the latest one is still the dismissed
        // changelog.
        assertSame(changelog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void fifthExitAsksToRateTheApp() {
        // Exits one to four each finish the screen and leave the latest dialog unchanged, so no
        // prompt was shown.
        for (int exit = 1; exit <= 4; exit++) {
            MainActivity main = start(MainActivity.class);
            Dialog before = ShadowDialog.getLatestDialog();
            main.onBackPressed();
            assertTrue("exit " + exit, main.isFinishing());
            assertSame(before, ShadowDialog.getLatestDialog());
        }
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        // On the fifth exit the back press is held back: the screen stays open and shows the
        // rating prompt instead.
        assertFalse(main.isFinishing());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("If you like it, please rate it in the store.",
                ((TextView) prompt.findViewById(android.R.id.message)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.fenratia", shadowOf(main).getNextStartedActivity().getDataString());

        // Once the prompt has been answered, a sixth exit finishes at once with no new prompt.
        MainActivity again = start(MainActivity.class);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }
}
