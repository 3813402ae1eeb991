/*
 * Starts the launcher activity, then advances real time and the main looper's clock in 100 ms
 * steps until that screen has started another, for at most 20 seconds. It then starts the next
 * screen, runs it for 3 more seconds and draws each screen's decor view into a PNG. Each screen is
 * created with Robolectric's setup, so it is resumed and laid out before it is drawn.
 */
package com.fenratia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of the start command (start.sh): launches the app from its manifest's launcher
 * activity, idles the main looper until the splash screen has opened the main screen and the
 * main screen has loaded, and saves a PNG of each screen it reached under target/screens/.
 * The system property fenratia.server points the app at the running backend replacement.
 * Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Read from the manifest at run time, so no screen class is named here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = launch(launch);
        Intent next = null;
        for (int waited = 0; next == null && waited < 20000; waited += 100) {
            run(100);
            // getNextStartedActivity removes the intent it returns, so it is read once and kept in
            // next.
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Saved before the check, so a start screen that opens nothing still leaves its image.
        save(splash, 0);
        if (next == null) throw new AssertionError("the start screen opened no other screen");
        Activity main = launch(next);
        run(3000);
        save(main, 1);
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("screen: " + cls.getSimpleName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Lets requests on background threads finish and the main looper's clock run on. */
    private static void run(long millis) throws InterruptedException {
        // Each 50 ms slice sleeps for real, then moves the looper clock by the same amount, so
        // background threads and posted delays keep pace; run(100) is two slices.
        for (long t = 0; t < millis; t += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void save(Activity activity, int index) throws Exception {
        View view = activity.getWindow().getDecorView();
        // The index comes first, e.g. 1-MainActivity.png, so files sort in the order the screens
        // were reached.
        File file = new File("target/screens",
                index + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes this render real pixels into the bitmap.
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
