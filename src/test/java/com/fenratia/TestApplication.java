/*
 * Resets Parse's static state by reflection, clearing its private eventuallyQueue field and
 * calling its private destroy method, and only then runs the app's own onCreate.
 */
package com.fenratia;

import com.parse.Parse;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Test host piece (Robolectric takes Test + the manifest's application class by name). Parse keeps
 * its setup in static fields that outlive each test's application, and a second Parse.initialize
 * throws; so Parse's own reset runs before the app's setup, as in a fresh process.
 */
public class TestApplication extends Application {
    @Override
    public void onCreate() {
        try {
            // its offline queue is dropped first: its own teardown needs a network watcher the host lacks
            Field queue = Parse.class.getDeclaredField("eventuallyQueue");
            queue.setAccessible(true);
            queue.set(null, null);
            Method destroy = Parse.class.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(null);
        } catch (Exception e) {
            // Any reflection failure stops the application's creation, so the test fails at
            // startup.
            throw new RuntimeException(e);
        }
        // Runs last, so the app's setup sees Parse already reset.
        super.onCreate();
    }
}
