/*
 * Runs the app's start-up against the in-process Server held in the test base's server field. The
 * first test seeds demo data and expects the splash screen to start the main screen, whose product
 * list then fills. The second test stops the server first and expects a retry dialog instead of a
 * new screen. It then starts a fresh server and clicks retry, which must lead on to the main
 * screen. Both tests poll conditions through waitFor rather than asserting straight after the one
 * idleFor.
 */
package com.fenratia.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import com.fenratia.AppTestBase;
import com.fenratia.R;
import com.fenratia.server.Server;
import com.fenratia.view.MainActivity;
import com.fenratia.view.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class StartJobTest extends AppTestBase {

    @Test
    public void splashLoadsConfigAndOpensMainWhichListsProducts() {
        server.seedDemo();
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        idleFor(1000);
        waitFor("main screen opened", () -> shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = follow(splash, MainActivity.class);
        waitFor("products listed", () -> {
            RecyclerView list = main.findViewById(R.id.items_recyclerView);
            // More than three items counts as listed; seedDemo adds 24 products that have photos
            // and active sellers, well above that bound.
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 3;
        });
        assertTrue(splash.isFinishing());
        // Scans every live thread's stack dump for a frame naming FiltersTask, so the test ends
        // only once no thread is still running that work.
        waitFor("config request thread ended", () -> Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> java.util.Arrays.toString(stack).contains("FiltersTask")));
    }

    @Test
    public void withTheServerDownTheRetryDialogAsksAgain() throws Exception {
        server.stop();
        SplashScreenActivity splash = start(SplashScreenActivity.class);
        idleFor(1000);
        waitFor("retry dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the server is down nothing has been started, so the dialog is the only way forward
        // from the splash screen.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // Port 0 picks a free port, so the new address is known only after start(); it is
        // published through fenratia.server before the click that retries.
        server = new Server(0);
        server.start();
        System.setProperty("fenratia.server", server.url());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("main screen opened", () -> shadowOf(splash).peekNextStartedActivity() != null);
        follow(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }
}
