package com.solretro.modulemeatprobe.utils;

import android.text.TextPaint;
import android.text.style.SuperscriptSpan;

/**
 * Draws text at 1/fontScale of the surrounding size and raises it so its top lines up with the top
 * of the full-size text.
 */
public class TopAlignSuperscriptSpan extends SuperscriptSpan {

    protected int fontScale = 2;
    protected float shiftPercentage = 0;

    TopAlignSuperscriptSpan() { }

    /**
     * Values outside the open range (0, 1) are ignored, and the shift stays 0.
     */
    public TopAlignSuperscriptSpan(float percentageOfAscent) {
        if (percentageOfAscent > 0 && percentageOfAscent < 1) {
            this.shiftPercentage = percentageOfAscent;
        }
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        float ascent = tp.ascent();   // A negative value (above the baseline)
        // The ascent is negative, so the shift added below moves the baseline up. For example,
        // with ascent -40 the halved ascent is -20, so with shiftPercentage 0 the baseline moves
        // by -20 and the small text's top sits at -40, the full text's top.
        tp.setTextSize(tp.getTextSize() / fontScale);
        float newAscent = tp.getFontMetrics().ascent;
        tp.baselineShift += ascent - ascent*shiftPercentage - (newAscent - newAscent*shiftPercentage);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring with the same smaller size and shift keeps the layout width consistent with
        // what is drawn.
        updateDrawState(paint);
    }
}
