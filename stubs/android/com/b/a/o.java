// Stand-in for the builder of an unidentified top-message library, kept under the name the app
// calls (com.b.a.o): new o(activity).a(text).a(interpolatorRes).a(durationMs).a() shows the text in
// a bar over the top of the activity's content and removes it after the duration.
package com.b.a;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

public class o {
    /** Tag of the message views, so h can find them. */
    static final String TAG = "com.b.a.message";

    private final Activity activity;
    private String text;
    private int interpolatorRes;
    private long duration = 3000;

    public o(Activity activity) {
        this.activity = activity;
    }

    /** Text to show. */
    public o a(String text) {
        this.text = text;
        return this;
    }

    /** Interpolator resource for the fade-in. */
    public o a(int interpolatorRes) {
        this.interpolatorRes = interpolatorRes;
        return this;
    }

    /** How long the message stays, in milliseconds. */
    public o a(long duration) {
        this.duration = duration;
        return this;
    }

    /** Shows the message. */
    public void a() {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        final TextView view = new TextView(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.DKGRAY);
        view.setText(text);
        view.setTag(TAG);
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        view.setAlpha(0f);
        view.animate().alpha(1f).setInterpolator(interpolatorRes != 0
                ? AnimationUtils.loadInterpolator(activity, interpolatorRes) : null);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view.getParent() != null)
                    ((ViewGroup) view.getParent()).removeView(view);
            }
        }, duration);
    }
}
