// Stand-in for the message manager of an unidentified top-message library, kept under the name the
// app calls (com.b.a.h): h.a(activity) clears the messages that o shows on that activity.
package com.b.a;

import android.app.Activity;
import android.view.ViewGroup;

public class h {
    public static void a(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null)
            return;
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (o.TAG.equals(content.getChildAt(i).getTag()))
                content.removeViewAt(i);
        }
    }
}
