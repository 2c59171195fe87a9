package com.normevik.modulehygrothermograph.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normevik.modulehygrothermograph.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one chart period of GrapLineSildeUtils: the temperature and the humidity series, newest
 * slot at the right, each line scaled to its own range. A slot without a reading (-100) breaks
 * the line; slot labels (showTime) are written under it.
 */
public class GraphLineSlideView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<GraphLineSlideBean> mTemp = new ArrayList<>();
    private List<GraphLineSlideBean> mHumidity = new ArrayList<>();

    public GraphLineSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setData(List<GraphLineSlideBean> temp, List<GraphLineSlideBean> humidity) {
        mTemp = temp == null ? new ArrayList<>() : new ArrayList<>(temp);
        mHumidity = humidity == null ? new ArrayList<>() : new ArrayList<>(humidity);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - mPaint.getTextSize() * 1.5f;
        drawLine(canvas, mTemp, R.color.humiture_temp_line, bottom);
        drawLine(canvas, mHumidity, R.color.humiture_humidity_line, bottom);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.blackTextColor));
        // labels run right to left; one that would overlap the last one drawn is left out
        float lastX = Float.MAX_VALUE;
        for (int i = 0; i < mTemp.size(); i++) {
            String label = mTemp.get(i).getShowTime();
            float width = label == null ? 0 : mPaint.measureText(label);
            if (label != null && x(i) + width / 2 < lastX) {
                lastX = Math.min(getWidth() - width, Math.max(0, x(i) - width / 2));
                canvas.drawText(label, lastX, getHeight() - 2, mPaint);
                lastX -= mPaint.getTextSize() / 2;
            }
        }
    }

    private float x(int i) {
        return (getWidth() - 1) * (1 - i / (float) Math.max(1, mTemp.size() - 1));
    }

    private void drawLine(Canvas canvas, List<GraphLineSlideBean> list, int color, float bottom) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (GraphLineSlideBean bean : list) {
            if (bean.getValue() != -100) {
                min = Math.min(min, bean.getValue());
                max = Math.max(max, bean.getValue());
            }
        }
        Path path = new Path();
        boolean drawing = false;
        for (int i = 0; i < list.size() && min <= max; i++) {
            float value = list.get(i).getValue();
            float y = bottom - (bottom - 4) * (max == min ? 0.5f : (value - min) / (max - min));
            if (value == -100) {
                drawing = false;
            } else if (drawing) {
                path.lineTo(x(i), y);
            } else {
                path.moveTo(x(i), y);
                drawing = true;
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(ContextCompat.getColor(getContext(), color));
        canvas.drawPath(path, mPaint);
    }
}
