/*
 * Compound button that wraps an inflated platform button inside a ripple container. It applies a
 * bundled typeface and copies text, text color and text size from the XML attributes onto the
 * inner button. The background attribute only chooses the ripple color. The text accessors
 * delegate to the inner button, so callers never reach it directly.
 */
package com.fenratia.view.components;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.andexert.library.RippleView;
import com.fenratia.R;
import com.fenratia.util.AndroidXmlNamespace;

public class Button extends RippleView {

    /**
     * Shared by every instance; each setupView applies it as the ripple duration in milliseconds.
     */
    private static int rippleDuration = 200;

    private android.widget.Button button;

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView(attrs);
    }

    public Button(Context context) {
        super(context, null);
        setupView(null);
    }

    private void setupView(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without attaching, so the layout gets parameters generated by this container,
        // and then added explicitly.
        View buttonLayout = inflater.inflate(R.layout.layout_button, this, false);

        addView(buttonLayout);

        button = (android.widget.Button) buttonLayout.findViewById(R.id.btn);

        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "IRAN Sans.ttf");
        button.setTypeface(typeFace);

        // setting text
        if (attrs != null) {
            // Only resource references count: a literal value such as a plain string yields the -1
            // default and is skipped.
            int textId = attrs.getAttributeResourceValue(AndroidXmlNamespace.androidNamespace, "text", -1);
            if (textId != -1) {
                button.setText(textId);
            }

            // setting text color
            int textColorId = attrs.getAttributeResourceValue(AndroidXmlNamespace.androidNamespace, "textColor", -1);
            if (textColorId != -1) {
                button.setTextColor(getResources().getColor(textColorId));
            }

            // setting text size
            int textSizeId = attrs.getAttributeResourceValue(AndroidXmlNamespace.androidNamespace, "textSize", -1);
            if (textSizeId != -1) {
                // The dimension is already in pixels, so the pixel unit keeps the button from
                // scaling it a second time.
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(textSizeId));
            }

            // gray ripple on missing or light backgrounds
            int backgroundId = attrs.getAttributeResourceValue(AndroidXmlNamespace.androidNamespace, "background", -1);
            if (backgroundId == -1 ||
                    backgroundId == android.R.color.white ||
                    backgroundId == android.R.drawable.editbox_background_normal) {

                setRippleColor(R.color.gray_light);
            }
        }

        // Runs after the attribute checks whether or not attributes were given, so the inner
        // button never draws a background of its own.
        button.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setRippleDuration(rippleDuration);
    }

    public CharSequence getText() {
        return button.getText();
    }

    public void setText(CharSequence text) {
        button.setText(text);
    }

    public void setTextColor(int color) {
        button.setTextColor(color);
    }

    public void setText(int id) {
        setText(getContext().getString(id));
    }
}
