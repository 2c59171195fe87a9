package com.solretro.modulemeatprobe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.bean.DataLineBean;
import com.solretro.modulemeatprobe.ble.ProbeNowBean;
import com.solretro.modulemeatprobe.utils.FoodUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The readings of one cook against time: the food (internal) temperature, optionally the ambient
 * one, and the target as a flat line, all in the unit of setTargetTemp (unit label at the top
 * right, highest and lowest values at the left). The points' ℃ readings are used, so a cook whose
 * unit changed draws as one line; an ambient of NO_AMBIENT leaves a gap.
 */
public class DataFoodLineView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<DataLineBean> mList = new ArrayList<>();
    private final float mDensity;
    private boolean mDrawAmbient;
    private int mTarget;
    private int mUnit;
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
     * target: in the unit of unitStr (unit: 0 ℃, else ℉), targetC the same in ℃; 0 draws no
     * target line.
     */
    public void setTargetTemp(int target, int targetC, int unit, String unitStr) {
        mTarget = target;
        mUnit = unit;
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

    /**
     * A ℃ reading in the unit of the chart; null for no ambient reading.
     */
    private Integer temp(float c) {
        return c == ProbeNowBean.NO_AMBIENT ? null : Math.round(FoodUtil.getTemp(c, 0, mUnit));
    }

    private Integer temp(DataLineBean bean, boolean ambient) {
        return temp(ambient ? bean.getAmbientTempC() : bean.getInternalTempC());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float pad = 16 * mDensity;
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.food_color_gray_font));
        canvas.drawText(mUnitStr, getWidth() - mPaint.measureText(mUnitStr), pad - mDensity, mPaint);
        if (mList.isEmpty()) {
            return;
        }
        int min = mTarget > 0 ? mTarget : temp(mList.get(0), false);
        int max = min;
        for (DataLineBean bean : mList) {
            for (int line = mDrawAmbient ? 0 : 1; line < 2; line++) {
                Integer t = temp(bean, line == 0);
                if (t != null) {
                    min = Math.min(min, t);
                    max = Math.max(max, t);
                }
            }
        }
        long start = mList.get(0).getCreateTime();
        float span = Math.max(1, mList.get(mList.size() - 1).getCreateTime() - start);
        float w = getWidth() - 2 * pad;
        float h = getHeight() - 2 * pad;
        float range = Math.max(1, max - min);
        canvas.drawText(String.valueOf(max), 0, pad - mDensity, mPaint);
        canvas.drawText(String.valueOf(min), 0, pad + h - mDensity, mPaint);
        if (mTarget > 0) {
            float y = pad + h * (max - mTarget) / range;
            canvas.drawLine(pad, y, pad + w, y, mPaint);
        }
        for (int line = mDrawAmbient ? 0 : 1; line < 2; line++) {
            mPaint.setColor(ContextCompat.getColor(getContext(), line == 0 ? R.color.food_color_line : R.color.food_color_alert));
            float lastX = 0, lastY = 0;
            boolean last = false;
            for (DataLineBean bean : mList) {
                Integer t = temp(bean, line == 0);
                float x = pad + w * (bean.getCreateTime() - start) / span;
                float y = t == null ? 0 : pad + h * (max - t) / range;
                if (last && t != null) {
                    canvas.drawLine(lastX, lastY, x, y, mPaint);
                }
                last = t != null;
                lastX = x;
                lastY = y;
            }
        }
    }
}
