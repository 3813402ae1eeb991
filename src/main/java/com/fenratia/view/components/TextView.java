/*
 * Text view that uses typefaces loaded from the app's assets: the regular face by default,
 * switchable to bold, with a helper for struck-through text.
 */
package com.fenratia.view.components;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {

    public TextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTypeface();
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface();
    }

    public TextView(Context context) {
        super(context);
        applyTypeface();
    }


    private void applyTypeface() {
        // Skipped in layout-editor preview mode. Otherwise each instance creates its own Typeface
        // from the asset file.
        if (!isInEditMode()) {
            setTypeface(Typeface.createFromAsset(getContext().getAssets(), "IRAN Sans.ttf"));
        }
    }


    /**
     * A single span instance is shared by every instance of this class.
     */
    private static final StrikethroughSpan strikethroughSpan = new StrikethroughSpan();

    public void setTextStrike(String str) {
        // The SPANNABLE buffer type makes getText return a Spannable, so the cast on the next line
        // holds. str must be non-null, and the strike covers all of it, from index 0 to
        // str.length().
        setText(str, android.widget.TextView.BufferType.SPANNABLE);
        ((Spannable) getText()).setSpan(strikethroughSpan, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void makeBold() {
        setTextBold(true);
    }

    public void setTextBold(boolean bold) {
        // Same preview guard as applyTypeface. Passing false restores the regular face.
        if (!isInEditMode()) {
            if (bold) {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "IRAN Sans Bold.ttf"));
            } else {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), "IRAN Sans.ttf"));
            }
        }
    }

}
