package com.solretro.module005cbarotemphygrometer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.normevik.modulebase.utils.DisplayUtils;
import com.solretro.moduleview.PageFling;

import java.util.ArrayList;

/**
 * The day line chart of RecordWallChartDayView: WallChartView's line, grid, alarm lines and
 * selection, plus the average as a dashed line, the average and minimum labels at the top and the
 * day at the bottom. A horizontal fling pages (PageFling): to the left asks for the next page, to
 * the right for the previous one.
 */
public class WallChartViewScroll extends WallChartView {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint avgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PageFling pageFling = new PageFling();
    private String[] bottomDayStr;
    private String avgStr;
    private String minStr;
    private float avgValue;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        /**
         * @param isTouch true for a tap on this chart, false for setSelectedBean
         */
        void onSelectListener(LineDrawBean bean, boolean isTouch);

        /**
         * @param next true for the next page, false for the previous one
         */
        void onSelectNextPage(boolean next);
    }

    public WallChartViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(DisplayUtils.dpToPixel(10));
        textPaint.setColor(Color.parseColor("#787878"));
        avgPaint.setStyle(Paint.Style.STROKE);
        avgPaint.setStrokeWidth(DisplayUtils.dpToPixel(1));
        avgPaint.setPathEffect(new DashPathEffect(new float[]{DisplayUtils.dpToPixel(1.5f), DisplayUtils.dpToPixel(4)}, 0));
        super.setOnSelectListener(bean -> {
            if (onSelectListener != null) {
                onSelectListener.onSelectListener(bean, true);
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Drawn centred under the chart, between the first and last x labels.
     */
    public void setBottomDayStr(String[] bottomDayStr) {
        this.bottomDayStr = bottomDayStr;
        invalidate();
    }

    /**
     * @param avgValue the average, in the list's tenths, drawn as a dashed line
     */
    public void setDataList(ArrayList<LineDrawBean> dataList, float maxValue, float minValue, float avgValue) {
        this.avgValue = avgValue;
        setDataList(dataList, maxValue, minValue);
    }

    /**
     * The labels show only while the chart has data.
     */
    public void setAvgMinStr(String avgStr, String minStr) {
        this.avgStr = avgStr;
        this.minStr = minStr;
        invalidate();
    }

    /**
     * Selects the point of slot invertIndex and tells the listener (isTouch false); with no point
     * there, nothing is selected.
     */
    public void setSelectedBean(int invertIndex) {
        selectedBean = null;
        if (dataList != null) {
            for (LineDrawBean bean : dataList) {
                if (bean.getInvertIndex() == invertIndex) {
                    selectedBean = bean;
                    if (onSelectListener != null) {
                        onSelectListener.onSelectListener(bean, false);
                    }
                    break;
                }
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (bottomDayStr != null && bottomDayStr.length > 0 && bottomDayStr[0] != null) {
            canvas.drawText(bottomDayStr[0], (getStartX() + getEndX()) / 2, getHeight() - DisplayUtils.dpToPixel(8), textPaint);
        }
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        avgPaint.setColor(lineColor);
        canvas.drawLine(getStartX(), getY(avgValue), getEndX(), getY(avgValue), avgPaint);
        float y = DisplayUtils.dpToPixel(18);
        if (avgStr != null) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(avgStr, getStartX(), y, textPaint);
        }
        if (minStr != null) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(minStr, getEndX(), y, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        pageFling.onTouchEvent(this, event, next -> {
            if (onSelectListener != null) {
                onSelectListener.onSelectNextPage(next);
            }
        });
        return super.onTouchEvent(event);
    }
}
