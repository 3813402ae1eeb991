// Stand-in for MaterialRangeBar's com.appyvet.rangebar.RangeBar, which no registry serves: a small
// working range bar with only the members the app calls. A line with ticks from tickStart to
// tickEnd and two pins; dragging moves the nearest pin to the nearest tick.
package com.appyvet.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeBar extends View {

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(RangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                String leftPinValue, String rightPinValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private float tickStart = 0, tickEnd = 5, tickInterval = 1;
    private int leftIndex = 0, rightIndex = 5;
    private int pinColor = Color.BLUE;
    private boolean draggingLeft;
    private OnRangeBarChangeListener listener;

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setPinColor(int color) {
        pinColor = color;
        invalidate();
    }

    public void setTickStart(float start) {
        tickStart = start;
        resetPins();
    }

    public void setTickEnd(float end) {
        tickEnd = end;
        resetPins();
    }

    public void setTickInterval(float interval) {
        tickInterval = interval;
        resetPins();
    }

    /**
     * Values become tick indices and are clamped into range without complaint; MaterialRangeBar
     * throws IllegalArgumentException for a pin value outside tickStart to tickEnd.
     */
    public void setRangePinsByValue(float leftValue, float rightValue) {
        setPins(Math.round((leftValue - tickStart) / tickInterval), Math.round((rightValue - tickStart) / tickInterval));
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        this.listener = listener;
    }

    private int tickCount() {
        return Math.max(1, (int) ((tickEnd - tickStart) / tickInterval) + 1);
    }

    private void resetPins() {
        leftIndex = 0;
        rightIndex = tickCount() - 1;
        invalidate();
    }

    private void setPins(int left, int right) {
        int last = tickCount() - 1;
        left = Math.max(0, Math.min(left, last));
        right = Math.max(left, Math.min(right, last));
        if (left == leftIndex && right == rightIndex)
            return;
        leftIndex = left;
        rightIndex = right;
        invalidate();
        if (listener != null)
            listener.onRangeChangeListener(this, leftIndex, rightIndex, value(leftIndex), value(rightIndex));
    }

    private String value(int index) {
        float v = tickStart + index * tickInterval;
        return v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
    }

    private float radius() {
        return 8 * density;
    }

    private float xOf(int index) {
        float start = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - start;
        return tickCount() < 2 ? start : start + width * index / (tickCount() - 1);
    }

    private int indexAt(float x) {
        float start = getPaddingLeft() + radius();
        float width = getWidth() - getPaddingRight() - radius() - start;
        return width <= 0 ? 0 : Math.round((x - start) / width * (tickCount() - 1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = indexAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                draggingLeft = Math.abs(event.getX() - xOf(leftIndex)) < Math.abs(event.getX() - xOf(rightIndex))
                        || (leftIndex == rightIndex && index < leftIndex);
                // fall through: the pin jumps to the touched tick
            case MotionEvent.ACTION_MOVE:
                if (draggingLeft)
                    setPins(Math.min(index, rightIndex), rightIndex);
                else
                    setPins(leftIndex, Math.max(index, leftIndex));
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (3 * radius()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /**
     * Draws only the gray track, the coloured span and two plain circles; MaterialRangeBar also
     * draws tick marks and pins that show their values.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(xOf(0), y, xOf(tickCount() - 1), y, paint);
        paint.setColor(pinColor);
        canvas.drawLine(xOf(leftIndex), y, xOf(rightIndex), y, paint);
        canvas.drawCircle(xOf(leftIndex), y, radius(), paint);
        canvas.drawCircle(xOf(rightIndex), y, radius(), paint);
    }
}
