/*
 * Opens the help and terms pages from the drawer, shares the invite text and rates the app,
 * checking what each screen loads or starts. Navigation goes through ContactJobTest.drawer, which
 * takes the main screen and a drawer row and hands back the main screen after the tap; the row
 * numbers match those in DrawerJobTest. The terms test also reads the page straight from the test
 * server. The rating test switches on Robolectric's activity checking so that a missing store app
 * shows up.
 */
package com.fenratia.jobs;

import static com.fenratia.jobs.ContactJobTest.drawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.view.HelpActivity;
import com.fenratia.view.MainActivity;
import com.fenratia.view.TermsActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class InfoPagesJobTest extends AppTestBase {

    @Test
    public void helpPageOpensFromTheMenu() {
        HelpActivity help = follow(drawer(openMain(), 3), HelpActivity.class);
        assertTrue(help.findViewById(R.id.toolbar).isShown());
        // back is called with null as its View argument, and it finishes the screen.
        help.back(null);
        assertTrue(help.isFinishing());
    }

    @Test
    public void termsPageLoadsFromTheServer() throws Exception {
        TermsActivity terms = follow(drawer(openMain(), 6), TermsActivity.class);
        WebView web = terms.findViewById(R.id.webView);
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        // The page URL is built from the test server's address, so this checks that the screen
        // points at that server.
        assertEquals(server.url() + "/app/pages/terms.html", url);
        // Fetching the same URL proves the server really serves the terms page, which the shadow
        // WebView never loads itself.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Terms of use"));
        }
        // Robolectric's WebView does not run page loads or call its client, so the test fires
        // onPageFinished by hand to reach the code that hides the progress bar.
        shadow.getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, terms.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void inviteFriendsSharesTheInviteText() {
        MainActivity main = drawer(openMain(), 7);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.invite_friends_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStoreOrSaysThereIsNone() {
        MainActivity main = openMain();
        Intent storePage = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fenratia"));
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(storePage, store());
        // With activity checking on, starting an intent that no installed activity accepts throws
        // ActivityNotFoundException instead of being recorded; the second tap relies on this.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        drawer(main, 9);
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(storePage.getData(), rate.getData());

        // Removing the store entry by its package name leaves the market URI with no handler, so
        // the rate row must fall back to its error message.
        shadowOf(context().getPackageManager()).removeResolveInfosForIntent(storePage, "store.app");
        drawer(main, 9);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.error_in_bazaar), message(main));
    }

    /**
     * A minimal entry that lets the package manager resolve the market URI; its package name is
     * the one the rate test removes again.
     */
    private static ResolveInfo store() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "store.app";
        info.activityInfo.name = "store.app.Details";
        return info;
    }
}
