/*
 * mValue holds a fractional position, so a drag moves smoothly between ticks and getValue rounds
 * it. onDraw places each tick relative to mValue, which puts the current position under the centre
 * line. setRange re-clamps the current value, so when both change call setRange before setValue,
 * or the value is clamped to the old range.
 */
package com.solretro.modulemeatprobe.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.solretro.modulemeatprobe.R;

/**
 * A horizontal ruler to pick a whole value in [min, max]: a tick per unit (longer every 5,
 * labelled every 10) and the value under the centre line. Dragging it reports each new value.
 */
public class RulerSelectView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mSpace;
    private int mMin = 0;
    private int mMax = 100;
    private float mValue;
    private float mLastX;
    private OnValueChangeListener mListener;

    public RulerSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Ticks are 8 dp apart, and dragging one spacing changes the value by one.
        mSpace = 8 * density;
        mPaint.setStrokeWidth(density);
        mPaint.setTextSize(12 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setRange(int min, int max) {
        mMin = min;
        mMax = max;
        setValue(Math.round(mValue));
    }

    public void setValue(int value) {
        // Clamped to the range, e.g. with [30, 90] setValue(120) gives 90.
        mValue = Math.max(mMin, Math.min(mMax, value));
        invalidate();
    }

    public int getValue() {
        return Math.round(mValue);
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float center = getWidth() / 2f;
        int height = getHeight();
        mPaint.setColor(getResources().getColor(R.color.food_color_gray_font));
        for (int i = mMin; i <= mMax; i++) {
            // Tick i sits (i - mValue) spacings from the centre; at mValue 42.5 tick 42 is half a
            // spacing left of it.
            float x = center + (i - mValue) * mSpace;
            // Ticks beyond the view plus one spacing are skipped, though the loop still walks the
            // whole range.
            if (x < -mSpace || x > getWidth() + mSpace) {
                continue;
            }
            // Multiples of 10 are tested first so they get the longest tick rather than the one
            // for multiples of 5.
            float tick = i % 10 == 0 ? height / 2f : (i % 5 == 0 ? height / 3f : height / 5f);
            canvas.drawLine(x, 0, x, tick, mPaint);
            if (i % 10 == 0) {
                canvas.drawText(String.valueOf(i), x, height - mPaint.descent(), mPaint);
            }
        }
        mPaint.setColor(getResources().getColor(R.color.food_color_alert));
        canvas.drawLine(center, 0, center, height / 2f, mPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                // Keeps a parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                int old = getValue();
                // A drag to the right lowers the value: moving 16 dp right lowers it by 2, clamped
                // to the range.
                mValue = Math.max(mMin, Math.min(mMax, mValue - (event.getX() - mLastX) / mSpace));
                mLastX = event.getX();
                invalidate();
                // The listener hears only when the rounded value changes, so small moves within a
                // tick report nothing.
                if (getValue() != old && mListener != null) {
                    mListener.onValue(getValue());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rests on the nearest whole value.
                setValue(getValue());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnValueChangeListener {
        void onValue(int value);
    }
}
