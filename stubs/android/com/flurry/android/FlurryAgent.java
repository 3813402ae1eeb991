// Stand-in for the Flurry Analytics SDK (com.flurry.android.FlurryAgent): the registry serves
// com.flurry.android:analytics, but no served version has the init(Context, String), setLogEnabled
// and onStartSession(Context, String) the app calls. Analytics is not rebuilt: every call does nothing.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String apiKey) {
    }

    /**
     * Flurry opens an analytics session here; this stub opens none.
     */
    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }
}
