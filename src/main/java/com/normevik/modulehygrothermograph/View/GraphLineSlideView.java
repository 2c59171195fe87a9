package com.normevik.modulehygrothermograph.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normevik.modulehygrothermograph.R;
import com.solretro.moduleview.PageFling;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a series of GrapLineSildeUtils one period at a time: the temperature and the humidity
 * lines over the span of the chart type (GrapLineSildeUtils.createXLine's span), newest slot at the
 * right edge, each line scaled to its own range in that period. A slot without a reading (-100)
 * breaks the line and a reading with no neighbour is a dot; slot labels (showTime) are written
 * under it. A horizontal fling (PageFling) pages: to the right to the older period, to the left
 * back to the newer one.
 */
public class GraphLineSlideView extends View {
    private static final long DAY = 24 * 60 * 60 * 1000L;
    // per type: 0 day, 1 week, 2 month, 3 year
    private static final long[] SPAN = {DAY, 7 * DAY, 30 * DAY, 365 * DAY};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PageFling mPageFling = new PageFling();
    private List<GraphLineSlideBean> mTemp = new ArrayList<>();
    private List<GraphLineSlideBean> mHumidity = new ArrayList<>();
    private long mSpan = DAY;
    // the period shown, 0 for the newest
    private int mPage;

    public GraphLineSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
        mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * A new type starts at its newest period; new data of the same type keeps the period shown.
     */
    public void setData(List<GraphLineSlideBean> temp, List<GraphLineSlideBean> humidity, int type) {
        mTemp = temp == null ? new ArrayList<>() : new ArrayList<>(temp);
        mHumidity = humidity == null ? new ArrayList<>() : new ArrayList<>(humidity);
        if (mSpan != SPAN[type]) {
            mSpan = SPAN[type];
            mPage = 0;
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mPageFling.onTouchEvent(this, event, next -> {
            int page = next ? mPage - 1 : mPage + 1;
            if (page >= 0 && !mTemp.isEmpty() && page <= page(mTemp, mTemp.size() - 1)) {
                mPage = page;
                invalidate();
            }
        });
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float bottom = getHeight() - mPaint.getTextSize() * 1.5f;
        drawLine(canvas, mTemp, R.color.humiture_temp_line, bottom);
        drawLine(canvas, mHumidity, R.color.humiture_humidity_line, bottom);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.blackTextColor));
        // labels run right to left, kept inside the view; one that would overlap the last one drawn is left out
        float lastX = getWidth();
        for (int i = 0; i < mTemp.size(); i++) {
            String label = mTemp.get(i).getShowTime();
            if (label != null && page(mTemp, i) == mPage) {
                float width = mPaint.measureText(label);
                float left = Math.min(getWidth() - width, Math.max(0, x(mTemp, i) - width / 2));
                if (left + width < lastX) {
                    canvas.drawText(label, left, getHeight() - 2, mPaint);
                    lastX = left - mPaint.getTextSize() / 2;
                }
            }
        }
    }

    /**
     * The period of slot i, counted back from the newest slot.
     */
    private int page(List<GraphLineSlideBean> list, int i) {
        return (int) ((list.get(0).getTime() - list.get(i).getTime()) / mSpan);
    }

    private float x(List<GraphLineSlideBean> list, int i) {
        long right = list.get(0).getTime() - mPage * mSpan;
        return (getWidth() - 1) * (1 - (right - list.get(i).getTime()) / (float) mSpan);
    }

    /**
     * The reading of slot i in the period shown, else -100.
     */
    private float value(List<GraphLineSlideBean> list, int i) {
        return i < 0 || i >= list.size() || page(list, i) != mPage ? -100 : list.get(i).getValue();
    }

    private void drawLine(Canvas canvas, List<GraphLineSlideBean> list, int color, float bottom) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (int i = 0; i < list.size(); i++) {
            float value = value(list, i);
            if (value != -100) {
                min = Math.min(min, value);
                max = Math.max(max, value);
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(getContext(), color));
        Path path = new Path();
        for (int i = 0; i < list.size(); i++) {
            float value = value(list, i);
            if (value == -100) {
                continue;
            }
            float y = bottom - (bottom - 4) * (max == min ? 0.5f : (value - min) / (max - min));
            if (value(list, i - 1) != -100) {
                path.lineTo(x(list, i), y);
            } else {
                path.moveTo(x(list, i), y);
                if (value(list, i + 1) == -100) {
                    canvas.drawCircle(x(list, i), y, mPaint.getStrokeWidth(), mPaint);
                }
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, mPaint);
    }
}
