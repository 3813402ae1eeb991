/*
 * Thin subclass of the library circular image view: each of the three constructors forwards to the
 * parent and then calls an init hook that currently does nothing.
 */
package com.fenratia.view.components;

import android.content.Context;
import android.util.AttributeSet;

public class CircularImageView extends com.pkmmte.view.CircularImageView {

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public CircularImageView(Context context) {
        super(context);

        init();
    }

    private void init() {

    }
}
