/*
 * One repeating 3-second animator drives all the rings, invalidating the view on each frame;
 * onDraw draws rings only while it runs, so startRippleAnimation and stopRippleAnimation decide
 * whether any appear.
 */
package com.solretro.modulemeatprobe.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.solretro.modulemeatprobe.R;

/**
 * Holds its children over rings that, while the ripple runs, grow from its centre and fade out.
 */
public class RippleBackground extends RelativeLayout {
    private static final int RIPPLES = 3;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A RelativeLayout skips onDraw by default; without this no rings are drawn.
        setWillNotDraw(false);
        mPaint.setColor(ContextCompat.getColor(context, R.color.food_color_alert));
        mAnimator.setDuration(3000);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> invalidate());
    }

    public void startRippleAnimation() {
        if (!mAnimator.isRunning()) {
            mAnimator.start();
        }
    }

    public void stopRippleAnimation() {
        mAnimator.cancel();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mAnimator.isRunning()) {
            return;
        }
        float value = (float) mAnimator.getAnimatedValue();
        float max = Math.min(getWidth(), getHeight()) / 2f;
        for (int i = 0; i < RIPPLES; i++) {
            // Each ring is offset by a third of a cycle: at value 0.5 the rings sit at 0.5, 0.83
            // and 0.17 of the radius, and the modulo sends a full-size ring back to the centre.
            float p = (value + (float) i / RIPPLES) % 1f;
            // Alpha falls from 160 at the centre to 0 at full radius, e.g. 80 at p 0.5.
            mPaint.setAlpha((int) (160 * (1 - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, max * p, mPaint);
        }
    }
}
