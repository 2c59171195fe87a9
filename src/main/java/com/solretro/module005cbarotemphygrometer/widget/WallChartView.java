/*
 * Draws a line chart from a list of LineDrawBean on every onDraw pass. The passes run in a fixed
 * order: grid, x labels, the data fill and line, the warn limits, and finally the selected marker
 * so that it sits on top. Each setter only stores its value and calls invalidate, so the next draw
 * reads the latest state. getX places a bean's slot across the padded width using xAxisPointCount,
 * and getY places a value between minValue and maxValue as set by setDataList. A touch changes
 * only selectedBean and tells the listener. The two shared paints are set up again by each draw
 * step before it draws.
 */
package com.solretro.module005cbarotemphygrometer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normevik.modulebase.utils.DisplayUtils;
import com.solretro.module005cbarotemphygrometer.R;

import java.util.ArrayList;

/**
 * 自定义折线图表: points at their slot (LineDrawBean.getInvertIndex(), 0 at the left, up to
 * xAxisPointCount - 1 at the right), joined by a line over a gradient fill, on a dashed grid with
 * the x labels below. With warnings on, the upper and lower limits are dashed lines in the warn
 * colour. A tap selects the nearest point and tells the listener.
 */
public class WallChartView extends View {
    /**
     * Shared by the label, fill, line and selection steps; each one sets the style and colour it
     * needs before drawing.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path linePath = new Path();
    private final Path fillPath = new Path();
    /**
     * Grid dash pattern: 2dp drawn, then 1dp gap.
     */
    private final DashPathEffect mDashPathEffect = new DashPathEffect(new float[]{DisplayUtils.dpToPixel(2), DisplayUtils.dpToPixel(1)}, 0);
    /**
     * Warn-limit dash pattern: 4dp drawn, then 3dp gap, which keeps the limits distinct from the
     * grid.
     */
    private final DashPathEffect mWarnPathEffect = new DashPathEffect(new float[]{DisplayUtils.dpToPixel(4), DisplayUtils.dpToPixel(3)}, 0);
    private final int dashLineColor = Color.parseColor("#dcdcdc");
    private final int xAxisTextColor = Color.parseColor("#787878");
    private final int warnColor;
    /**
     * Free space above the top grid line, which is also the top of the gradient fill.
     */
    private final float topSpace = DisplayUtils.dpToPixel(8);
    /**
     * Room under the chart's baseline for the x labels, which sit 8dp above the view's bottom
     * edge.
     */
    private final float bottomSpace = DisplayUtils.dpToPixel(24);
    /**
     * Four dashed bands at topSpace + part * i for i = 0..3, plus the solid baseline, give five
     * horizontal lines in total.
     */
    private final int gridPartCount = 4;

    /**
     * Default of 360 slots, so slot 359 lands exactly on the right end.
     */
    private int xAxisPointCount = 360;
    private String[] xAxisCoordinates;
    /**
     * Package-private, and read by WallChartViewScroll for its own drawing and selection.
     */
    ArrayList<LineDrawBean> dataList;
    private float maxValue;
    private float minValue;
    private float warnUpper;
    private float warnLower;
    private boolean isWarnOpen;
    int lineColor = Color.parseColor("#0574ea");
    private int fillTopColor = Color.parseColor("#600574ea");
    private int fillBottomColor = Color.parseColor("#020574ea");
    /**
     * Cleared by setDataList and setSelectNull; set by a touch and also by
     * WallChartViewScroll.setSelectedBean.
     */
    LineDrawBean selectedBean;
    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(LineDrawBean bean);
    }

    public WallChartView(Context context) {
        this(context, null);
    }

    public WallChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WallChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Read from resources once, when the view is built.
        warnColor = ContextCompat.getColor(context, R.color.ailink_005c_line_warn);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Must be at least 2.
     */
    public void setXAxisPointCount(int xAxisPointCount) {
        this.xAxisPointCount = xAxisPointCount;
        invalidate();
    }

    /**
     * @param lineColor   the line
     * @param fillTop     the fill under it, at the top of the chart
     * @param fillBottom  the fill at the bottom
     */
    public void setLineColor(int lineColor, int fillTop, int fillBottom) {
        this.lineColor = lineColor;
        this.fillTopColor = fillTop;
        this.fillBottomColor = fillBottom;
        invalidate();
    }

    /**
     * Labels spread evenly from the left end to the right end.
     */
    public void setXAxisCoordinates(String[] xAxisCoordinates) {
        this.xAxisCoordinates = xAxisCoordinates;
        invalidate();
    }

    /**
     * A null list empties the chart. Equal extremes are widened by 1 each way.
     */
    public void setDataList(ArrayList<LineDrawBean> dataList, float maxValue, float minValue) {
        // The list is kept by reference, so changes made to it later show up at the next redraw.
        this.dataList = dataList;
        // Widening prevents a zero divisor in getY. For example, max = min = 50 becomes 51 and 49,
        // and a value of 50 lands halfway down the value band.
        if (maxValue == minValue) {
            maxValue += 1;
            minValue -= 1;
        }
        this.maxValue = maxValue;
        this.minValue = minValue;
        // The old selection may not belong to the new list, so it is dropped.
        selectedBean = null;
        invalidate();
    }

    public void setSelectNull() {
        selectedBean = null;
        invalidate();
    }

    public void setWarnParams(float upper, float lower, boolean isOpen) {
        this.warnUpper = upper;
        this.warnLower = lower;
        this.isWarnOpen = isOpen;
        invalidate();
    }

    float getStartX() {
        return getPaddingStart();
    }

    float getEndX() {
        return getWidth() - getPaddingEnd();
    }

    private float getChartBottom() {
        return getHeight() - bottomSpace;
    }

    private float getX(LineDrawBean bean) {
        // Slot index over (xAxisPointCount - 1) gives the fraction of the width. For example, with
        // padding 0, width 720 and 360 slots, slot 180 maps to 720 * 180 / 359 ≈ 361.
        return getStartX() + (getEndX() - getStartX()) * bean.getInvertIndex() / (xAxisPointCount - 1);
    }

    /**
     * maxValue at the top grid line's band, minValue at the bottom one's: a tenth of the height
     * stays free above and below.
     */
    float getY(float value) {
        // For example, at density 1 with a 232px view: chartBottom = 208 and height = 200.
        // minValue then maps to 208 - 20 = 188, and maxValue maps to 188 - 160 = 28.
        float height = getChartBottom() - topSpace;
        return getChartBottom() - height * 0.1f - (value - minValue) / (maxValue - minValue) * height * 0.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw order sets the layering: everything after drawGrid paints over the grid, and the
        // selection is painted last.
        super.onDraw(canvas);
        drawGrid(canvas);
        drawXAxisCoordinate(canvas);
        drawData(canvas);
        drawWarnLines(canvas);
        drawSelected(canvas);
    }

    private void drawGrid(Canvas canvas) {
        axisPaint.setColor(dashLineColor);
        axisPaint.setStrokeWidth(DisplayUtils.dpToPixel(0.5f));
        axisPaint.setPathEffect(mDashPathEffect);
        // Splits the height between topSpace and the baseline into gridPartCount equal bands.
        float part = (getChartBottom() - topSpace) / gridPartCount;
        for (int i = 0; i < gridPartCount; i++) {
            canvas.drawLine(getStartX(), topSpace + part * i, getEndX(), topSpace + part * i, axisPaint);
        }
        // The effect is removed so the baseline is drawn solid, not dashed.
        axisPaint.setPathEffect(null);
        canvas.drawLine(getStartX(), getChartBottom(), getEndX(), getChartBottom(), axisPaint);
    }

    private void drawXAxisCoordinate(Canvas canvas) {
        if (xAxisCoordinates == null || xAxisCoordinates.length == 0) {
            return;
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(DisplayUtils.dpToPixel(9));
        mPaint.setColor(xAxisTextColor);
        float y = getHeight() - DisplayUtils.dpToPixel(8);
        // The first label is left-aligned and the last right-aligned so both stay inside the chart
        // edges. For example, five labels over 400px sit at x = 0, 100, 200, 300 and 400.
        int last = xAxisCoordinates.length - 1;
        for (int i = 0; i <= last; i++) {
            if (i == 0) {
                mPaint.setTextAlign(Paint.Align.LEFT);
            } else if (i == last) {
                mPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                mPaint.setTextAlign(Paint.Align.CENTER);
            }
            // A single label has no spacing to divide by, so it is placed at the left end.
            float x = last == 0 ? getStartX() : getStartX() + (getEndX() - getStartX()) * i / last;
            canvas.drawText(xAxisCoordinates[i], x, y, mPaint);
        }
    }

    private void drawData(Canvas canvas) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // Both paths are reused across draws and rebuilt from scratch each time.
        linePath.reset();
        fillPath.reset();
        float firstX = getX(dataList.get(0));
        float x = firstX;
        for (int i = 0; i < dataList.size(); i++) {
            LineDrawBean bean = dataList.get(i);
            x = getX(bean);
            float y = getY(bean.getValue());
            if (i == 0) {
                linePath.moveTo(x, y);
                // The fill outline starts on the baseline under the first point, follows the line,
                // drops to the baseline under the last point and closes, which encloses the area
                // under the curve.
                fillPath.moveTo(x, getChartBottom());
            } else {
                linePath.lineTo(x, y);
            }
            fillPath.lineTo(x, y);
        }
        fillPath.lineTo(x, getChartBottom());
        fillPath.close();
        mPaint.setStyle(Paint.Style.FILL);
        // Vertical gradient from topSpace to the baseline. CLAMP holds the end colours for any
        // point beyond that span.
        mPaint.setShader(new LinearGradient(0, topSpace, 0, getChartBottom(), fillTopColor, fillBottomColor, Shader.TileMode.CLAMP));
        canvas.drawPath(fillPath, mPaint);
        // The shader is cleared so the line and the dot use the flat lineColor.
        mPaint.setShader(null);
        mPaint.setColor(lineColor);
        // With one point, the stroked path holds only a moveTo and draws nothing, so a 2dp dot
        // marks the point instead.
        if (dataList.size() == 1) {
            canvas.drawCircle(x, getY(dataList.get(0).getValue()), DisplayUtils.dpToPixel(2), mPaint);
            return;
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(DisplayUtils.dpToPixel(1.5f));
        canvas.drawPath(linePath, mPaint);
    }

    /**
     * A limit outside the chart's range is not drawn.
     */
    private void drawWarnLines(Canvas canvas) {
        // Limits are drawn only while warnings are on and the chart has data.
        if (!isWarnOpen || dataList == null || dataList.isEmpty()) {
            return;
        }
        axisPaint.setColor(warnColor);
        axisPaint.setStrokeWidth(DisplayUtils.dpToPixel(1));
        axisPaint.setPathEffect(mWarnPathEffect);
        for (float value : new float[]{warnUpper, warnLower}) {
            float y = getY(value);
            // From getY's mapping, a limit is drawn only while (value - min) / (max - min) stays
            // between -0.125 and 1.125. That means up to one eighth of the range beyond either
            // extreme.
            if (y >= topSpace && y <= getChartBottom()) {
                canvas.drawLine(getStartX(), y, getEndX(), y, axisPaint);
            }
        }
    }

    private void drawSelected(Canvas canvas) {
        if (selectedBean == null) {
            return;
        }
        float x = getX(selectedBean);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(lineColor);
        mPaint.setStrokeWidth(DisplayUtils.dpToPixel(1));
        // Vertical marker spanning the full chart height at the selected slot, with a 4dp dot at
        // its value.
        canvas.drawLine(x, topSpace, x, getChartBottom(), mPaint);
        canvas.drawCircle(x, getY(selectedBean.getValue()), DisplayUtils.dpToPixel(4), mPaint);
    }

    /**
     * A touch selects the point nearest to it along x. The gesture is not claimed, so a pager
     * around the chart still swipes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture selects a point; moves and releases change nothing.
        if (event.getAction() == MotionEvent.ACTION_DOWN && dataList != null && !dataList.isEmpty()) {
            LineDrawBean nearest = null;
            for (LineDrawBean bean : dataList) {
                // The strict comparison keeps the earlier bean when two are equally near.
                if (nearest == null || Math.abs(getX(bean) - event.getX()) < Math.abs(getX(nearest) - event.getX())) {
                    nearest = bean;
                }
            }
            selectedBean = nearest;
            if (onSelectListener != null) {
                onSelectListener.onSelect(nearest);
            }
            invalidate();
        }
        return true;
    }
}
