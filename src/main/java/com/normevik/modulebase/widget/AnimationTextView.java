package com.normevik.modulebase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text that shows it is in progress: startAnim adds one to three dots after it, in turn.
 */
public class AnimationTextView extends AppCompatTextView {
    private static final long STEP_MS = 500;
    private CharSequence mBaseText;
    private String mFrame;
    private int mDots;
    private boolean mAnimating;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            mDots = mDots % 3 + 1;
            mFrame = mBaseText + "...".substring(0, mDots);
            setText(mFrame);
            postDelayed(this, STEP_MS);
        }
    };

    public AnimationTextView(Context context) {
        super(context);
    }

    public AnimationTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Animates the text set last; a running animation starts over.
     */
    public void startAnim() {
        stopAnim();
        mAnimating = true;
        mBaseText = getText();
        mDots = 0;
        mStep.run();
    }

    /**
     * Stops the dots. A text set while animating stays; otherwise the text goes back without dots.
     */
    public void stopAnim() {
        removeCallbacks(mStep);
        if (mAnimating && getText().toString().equals(mFrame)) {
            setText(mBaseText);
        }
        mAnimating = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mStep);
        super.onDetachedFromWindow();
    }
}
