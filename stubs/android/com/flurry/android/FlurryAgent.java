// Stand-in for the Flurry Analytics SDK (com.flurry.android.FlurryAgent), which no registry serves:
// analytics is not rebuilt, so every call does nothing.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {
    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void onStartSession(Context context, String apiKey) {
    }

    public static void onEndSession(Context context) {
    }
}
