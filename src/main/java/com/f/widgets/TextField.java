/*
 * Draws the hint as a small label at the top of the field, faded in by labelFraction from 0
 * (hidden) to 1 (fully shown). init makes room for the label by growing the top padding and
 * installs a TextFieldFocusListener, which is handed this field. setPrimaryColor and
 * setLabelFraction both invalidate, so onDraw repaints the label with the new colour or alpha.
 */
package com.f.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * Edit text whose hint floats above the text as a label while it has focus, drawn in the primary
 * colour.
 */
public class TextField extends AppCompatEditText {
    boolean labelEnabled = true;
    boolean labelAnimationEnabled = true;
    boolean validateOnFocusLost = false;
    OnFocusChangeListener outerFocusChangeListener;

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ObjectAnimator labelFocusAnimator;
    /**
     * Runs from 0 to 1 under the animator; at 0 or below, onDraw draws no label.
     */
    private float labelFraction;
    private int primaryColor;

    public TextField(Context context) {
        super(context);
        init();
    }

    public TextField(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        primaryColor = getCurrentTextColor();
        // The label is three quarters of the text size: 16 px text gives a 12 px label, and 12 px
        // is added to the top padding below.
        labelPaint.setTextSize(getTextSize() * 0.75f);
        // room above the text for the label
        setPadding(getPaddingLeft(), getPaddingTop() + (int) labelPaint.getTextSize(), getPaddingRight(), getPaddingBottom());
        super.setOnFocusChangeListener(new TextFieldFocusListener(this));
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    /**
     * ObjectAnimator finds this setter from the property name labelFraction, so renaming it or
     * making it non-public stops the animation from reaching the field.
     */
    public void setLabelFraction(float fraction) {
        labelFraction = fraction;
        invalidate();
    }

    ObjectAnimator getLabelFocusAnimator() {
        if (labelFocusAnimator == null) {
            labelFocusAnimator = ObjectAnimator.ofFloat(this, "labelFraction", 0f, 1f);
        }
        return labelFocusAnimator;
    }

    /** Always passes: no validators are set. */
    public boolean validate() {
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (labelEnabled && getHint() != null && labelFraction > 0) {
            labelPaint.setColor(primaryColor);
            // setColor also replaces the alpha, so the fade is applied after it: a fraction of 0.5
            // gives (int) 127.5 = 127, and 1 gives 255.
            labelPaint.setAlpha((int) (255 * labelFraction));
            // The scroll offsets keep the label at the view's top left while the text scrolls, and
            // the y value is the baseline, which puts the label inside the added top padding.
            canvas.drawText(getHint().toString(), getScrollX() + getPaddingLeft(),
                    getScrollY() + labelPaint.getTextSize(), labelPaint);
        }
    }
}
