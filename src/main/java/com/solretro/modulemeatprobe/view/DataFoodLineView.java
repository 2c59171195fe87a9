package com.solretro.modulemeatprobe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.bean.DataLineBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The readings of one cook against time: the food (internal) temperature, optionally the ambient
 * one, and the target as a flat line, all in the unit of the points (unit label at the top left).
 */
public class DataFoodLineView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<DataLineBean> mList = new ArrayList<>();
    private final float mDensity;
    private boolean mDrawAmbient;
    private int mTarget;
    private String mUnitStr = "";

    public DataFoodLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(2 * mDensity);
        mPaint.setTextSize(12 * mDensity);
    }

    public void setDrawAmbient(boolean drawAmbient) {
        mDrawAmbient = drawAmbient;
        invalidate();
    }

    /**
     * target: in the unit of unitStr (unit), targetC the same in ℃; 0 draws no target line.
     */
    public void setTargetTemp(int target, int targetC, int unit, String unitStr) {
        mTarget = target;
        mUnitStr = unitStr;
        invalidate();
    }

    public void clearAll() {
        mList.clear();
        invalidate();
    }

    public void setList(List<DataLineBean> list) {
        mList.clear();
        mList.addAll(list);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = 16 * mDensity;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.food_color_gray_font));
        canvas.drawText(mUnitStr, 0, pad / 2, mPaint);
        if (mList.isEmpty()) {
            return;
        }
        int min = mTarget > 0 ? mTarget : mList.get(0).getInternalTemp();
        int max = min;
        for (DataLineBean bean : mList) {
            min = Math.min(min, bean.getInternalTemp());
            max = Math.max(max, bean.getInternalTemp());
            if (mDrawAmbient) {
                min = Math.min(min, bean.getAmbientTemp());
                max = Math.max(max, bean.getAmbientTemp());
            }
        }
        long start = mList.get(0).getCreateTime();
        float span = Math.max(1, mList.get(mList.size() - 1).getCreateTime() - start);
        float w = getWidth() - 2 * pad;
        float h = getHeight() - 2 * pad;
        float range = Math.max(1, max - min);
        if (mTarget > 0) {
            float y = pad + h * (max - mTarget) / range;
            canvas.drawLine(pad, y, pad + w, y, mPaint);
        }
        for (int line = mDrawAmbient ? 0 : 1; line < 2; line++) {
            mPaint.setColor(ContextCompat.getColor(getContext(), line == 0 ? R.color.food_color_line : R.color.food_color_alert));
            float lastX = 0, lastY = 0;
            for (int i = 0; i < mList.size(); i++) {
                DataLineBean bean = mList.get(i);
                float x = pad + w * (bean.getCreateTime() - start) / span;
                float y = pad + h * (max - (line == 0 ? bean.getAmbientTemp() : bean.getInternalTemp())) / range;
                if (i > 0) {
                    canvas.drawLine(lastX, lastY, x, y, mPaint);
                }
                lastX = x;
                lastY = y;
            }
        }
    }
}
