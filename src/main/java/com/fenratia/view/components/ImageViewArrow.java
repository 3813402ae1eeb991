/*
 * Image view that shows an up arrow while marked expanded and a down arrow otherwise. setExpanded
 * stores the flag and swaps the image, and each constructor applies the default false state, so a
 * new arrow points down.
 */
package com.fenratia.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.fenratia.R;

public class ImageViewArrow extends ImageView {

    boolean expanded = false;

    public ImageViewArrow(Context context) {
        super(context);

        init();
    }

    public ImageViewArrow(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ImageViewArrow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    private void init() {
        setExpanded(this.expanded);
    }

    public void setExpanded(boolean value) {
        this.expanded = value;

        if (expanded) {
            setImageResource(R.mipmap.ic_up);
        }
        else {
            setImageResource(R.mipmap.ic_down);
        }
    }
}
