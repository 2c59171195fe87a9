/*
 * Draws a range chart in which each HistogramDrawBean becomes a vertical rounded bar from its
 * minimum to its maximum value in column invertIndex. The bars sit over a dashed grid with x
 * labels and two bottom captions, plus a dashed middle line and a highlight line for the selected
 * bar. onSizeChanged fixes the geometry, and setDataList and setXAxisCoordinatesArray supply the
 * content. onDraw maps values to pixels and writes each bean's x and y back into it. Touch
 * handling relies on those stored x values: a tap selects the bar nearest the finger, and a fast
 * horizontal fling asks the OnSelectListener for the next or previous page.
 */
package com.solretro.module005cbarotemphygrometer.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;

/**
 * 自定义柱状图表
 */
public class HistogramView extends View {
    private final float dp0_5;
    private final float dp1;
    private final float dp1_5;
    private final float dp2;
    private final float dp4;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DashPathEffect mDashPathEffect;
    private int dashLineColor = Color.parseColor("#dcdcdc");
    private DashPathEffect mMiddlePathEffect;
    private Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect textRect = new Rect();
    private int xAxisTextColor = Color.parseColor("#787878");
    private int xAxisTextSize = (int) dp2px(9f);

    private float startX, endX;//x轴起点、终点坐标

    private int verticalPathPartCount = 5;//竖向虚线分隔的段数
    /**
     * topSpace and bottomSpace leave room above the top grid line and below the baseline, where
     * the x labels and bottom captions are drawn.
     */
    private float topSpace = dp2px(4f);
    private float bottomSpace = dp2px(36);
    private float viewMinHeight = dp2px(172 + 16 + 36 + 50);
    /**
     * Starting value only; onSizeChanged replaces it with the measured band height.
     */
    private float verticalPartHeight = dp2px(45);//每段数据的高度
    /**
     * Keys are column indexes from 0 to xAxisPointCount - 1, and values are the labels drawn under
     * those columns.
     */
    private SparseArray<String> xAxisCoordinatesArray;//x轴坐标数组
    private int xAxisPointCount = 7;//正常显示图表的样式
    /**
     * Horizontal distance between neighbouring columns, set by calXpart.
     */
    private float xPart;
    private String[] bottomDayStr;
    private int bottomDayTextSize = (int) dp2px(10f);
    private int bottomDayTextColor = Color.BLACK;
    //绘制图表的颜色
    private int lineColor = Color.parseColor("#800574ea");
    private int selectLineColor = Color.parseColor("#0574ea");
    private float lineWidth = dp2px(8f);
    private int width, height;
    /**
     * dp50 limits the vertical travel allowed for a page fling; dp30 is the vertical drift after
     * which the parent may take the gesture back.
     */
    private int dp50 = (int) dp2px(50);
    private int dp30 = (int) dp2px(30);
    private float endLineY;
    private ArrayList<HistogramDrawBean> dataList;
    private HistogramDrawBean selectedBean;
    /**
     * Pixel rows that maxAllValue and minAllValue map to; drawCharHeight is the distance between
     * them.
     */
    float startColumnY, endColumnY;
    private float drawCharHeight;
    /**
     * The value range mapped onto the column area; setDataList widens it when both ends are equal.
     */
    private float maxAllValue;
    private float minAllValue;
    private VelocityTracker mVelocityTracker;
    private float downX = 0;
    private float downY = 0;
    /**
     * Set once a page request is sent, which blocks a second request until the next ACTION_DOWN
     * resets it.
     */
    private boolean isLoadNext = false;
    private OnSelectListener onSelectListener;

    public HistogramView(Context context) {
        this(context, null);
    }

    public HistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HistogramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dp0_5 = dp2px(0.5f);
        dp1 = dp2px(1f); //虚线的间隔
        dp1_5 = dp2px(1.5f);
        dp2 = dp2px(2f); //虚线的实际长度
        dp4 = dp2px(4f); //虚线的间隔
        mDashPathEffect = new DashPathEffect(new float[]{dp2, dp1}, 0);
        axisPaint.setStrokeWidth(dp0_5);
        axisPaint.setColor(dashLineColor);
        axisPaint.setPathEffect(mDashPathEffect);
        axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The middle line uses 1.5dp dashes with 4dp gaps, sparser than the 2dp-on, 1dp-off grid.
        mMiddlePathEffect = new DashPathEffect(new float[]{dp1_5, dp4}, 0);
        if (Build.VERSION.SDK_INT < 26) {//解决兼容低版本硬件加速
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        startX = getPaddingStart();
        endX = width - getPaddingEnd();
        // 计算虚线间隔
        verticalPartHeight = ((height - topSpace) - bottomSpace) / verticalPathPartCount;
        endLineY = height - bottomSpace;
        calXpart();
        // Column ends sit half a band inside the top grid line and the baseline, so a bar at
        // either extreme does not touch them.
        startColumnY = topSpace + verticalPartHeight / 2f;
        endColumnY = endLineY - verticalPartHeight / 2f;
        drawCharHeight = endColumnY - startColumnY;
    }

    private void calXpart() {
        // Leaves lineWidth free at each end so the round caps of the first and last bars stay
        // inside startX and endX. Example: startX 0, endX 1080, lineWidth 24 and 7 points give
        // (1080 - 48) / 6 = 172, so column 0 sits at 24 and column 6 at 1056. xAxisPointCount must
        // be at least 2; with 1, the float division by zero gives a non-finite spacing.
        xPart = (endX - startX - lineWidth * 2) / (xAxisPointCount - 1);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Later steps paint over earlier ones: the bars cover the grid, and the selection and
        // middle lines are drawn on top of the bars.
        super.onDraw(canvas);
        // 绘制虚线 和 底部线
        drawXAxisLine(canvas);
        //绘制x轴坐标
        drawXAxisCoordinate(canvas);
        //绘制x轴底部显示
        drawBottomDayStr(canvas);
        //绘制柱状数据
        drawDataHistogram(canvas);
        //绘制选中线
        drawSelectLine(canvas);

        drawMiddleLine(canvas);
    }

    private void drawMiddleLine(Canvas canvas) {
        if (dataList != null && dataList.size() > 0) {
            // axisPaint is shared with drawXAxisLine, so its color, dash and width are set again
            // on each use.
            axisPaint.setColor(lineColor);
            axisPaint.setPathEffect(mMiddlePathEffect);
            axisPaint.setStrokeWidth(dp1_5);
            // This row is where the value halfway between minAllValue and maxAllValue maps, since
            // the mapping is linear between startColumnY and endColumnY.
            float middleY = (startColumnY + endColumnY) / 2;
            canvas.drawLine(startX, middleY, endX, middleY, axisPaint);
        }
    }


    /**
     * 绘制X轴虚线
     *
     * @param canvas 画布
     */
    private void drawXAxisLine(Canvas canvas) {
        axisPaint.setColor(dashLineColor);
        axisPaint.setPathEffect(mDashPathEffect);
        axisPaint.setStrokeWidth(dp0_5);
        float posY;
        // Draws the dashed lines at the tops of the five bands; the sixth row, the baseline, is
        // drawn solid below them.
        for (int i = 0; i < verticalPathPartCount; i++) {
            posY = topSpace + (verticalPartHeight * i);
            // 绘制虚线
            canvas.drawLine(startX, posY, endX, posY, axisPaint);
        }

        mPaint.setColor(dashLineColor);//底部实线画笔
        mPaint.setStrokeWidth(dp0_5);
        mPaint.setStyle(Paint.Style.FILL);

        // Equals endLineY, since topSpace plus five bands is height - bottomSpace.
        posY = topSpace + (verticalPartHeight * verticalPathPartCount);
        canvas.drawLine(startX, posY, endX, posY, mPaint);//底部实线
    }

    /**
     * 绘制X轴坐标
     *
     * @param canvas 画布
     */
    private void drawXAxisCoordinate(Canvas canvas) {
        if (xAxisCoordinatesArray == null || xAxisCoordinatesArray.size() == 0) {
            return;
        }

        mPaint.setTextSize(xAxisTextSize);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(xAxisTextColor);
        float posX = startX;
        float posY = endLineY;
        int textBottomDp10 = (int) dp2px(10);
        for (int i = 0; i < xAxisCoordinatesArray.size(); i++) {
            String s = xAxisCoordinatesArray.valueAt(i);
            int invertIndex = xAxisCoordinatesArray.keyAt(i);
            if (invertIndex >= xAxisPointCount) {//如果超出就不处理
                continue;
            }
            resetTextBound(s, xAxisTextSize);
            // The first label starts at startX and the last ends at endX, so neither is clipped;
            // the labels between them are centered on their column's bar.
            if (invertIndex == 0) {
                mPaint.setTextAlign(Paint.Align.LEFT);
                posX = startX;
            } else if (invertIndex == xAxisPointCount - 1) {
                mPaint.setTextAlign(Paint.Align.LEFT);
                // Left alignment at endX minus the measured width puts the right edge of the text
                // on endX.
                posX = endX - textRect.width();
            } else {
                mPaint.setTextAlign(Paint.Align.CENTER);
                posX = startX + lineWidth + xPart * invertIndex;
            }
            // The baseline sits 10dp plus the text height below endLineY, inside bottomSpace.
            canvas.drawText(s, posX, posY + textBottomDp10 + textRect.height(), mPaint);
        }
    }


    /**
     * 绘制X轴底部坐标
     *
     * @param canvas 画布
     */
    private void drawBottomDayStr(Canvas canvas) {
        if (bottomDayStr == null || bottomDayStr.length == 0) {
            return;
        }

        mPaint.setTextSize(bottomDayTextSize);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(bottomDayTextColor);
        // Resets the alignment that drawXAxisCoordinate may have left at CENTER.
        mPaint.setTextAlign(Paint.Align.LEFT);
        // Element 0 is drawn at the left edge and element 1 right-aligned to endX, both 4dp above
        // the bottom; any further elements are not drawn.
        if (!TextUtils.isEmpty(bottomDayStr[0])) {
            canvas.drawText(bottomDayStr[0], startX, height - dp4, mPaint);
        }

        if (bottomDayStr.length > 1 && !TextUtils.isEmpty(bottomDayStr[1])) {
            resetTextBound(bottomDayStr[1], bottomDayTextSize);
            canvas.drawText(bottomDayStr[1], endX - textRect.width(), height - dp4, mPaint);
        }
    }


    /**
     * 绘制数据的线
     *
     * @param canvas 画布
     */
    private void drawDataHistogram(Canvas canvas) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        for (HistogramDrawBean bean : dataList) {
            if (bean == null) {
                continue;
            }
            // Maps a value linearly so that maxAllValue lands on startColumnY and minAllValue on
            // endColumnY. With the numbers above and a range of 10 to 30, a value of 25 gives 60 +
            // (1 - 15 / 20) * 384 = 156. Values above maxAllValue are pinned to startColumnY,
            // while values below minAllValue are not clamped and map below endColumnY.
            float startY = startColumnY + (bean.getMaxValue() > maxAllValue ? 0 :
                    (1 - (bean.getMaxValue() - minAllValue) / (maxAllValue - minAllValue)) * drawCharHeight);

            float endY = startColumnY + (bean.getMinValue() > maxAllValue ? 0 :
                    (1 - (bean.getMinValue() - minAllValue) / (maxAllValue - minAllValue)) * drawCharHeight);

            // Writes the pixel positions into the bean; whoClick and drawSelectLine read x from
            // here, so a bean has x = 0 until it has been drawn once.
            bean.setYStart(startY);
            bean.setYEnd(endY);
            bean.setX(startX + lineWidth + bean.invertIndex * xPart);

            //是否选中的颜色
            mPaint.setColor(selectedBean != null && (selectedBean.x == bean.x) ? selectLineColor : lineColor);
            // Equal ends give a dot of diameter lineWidth; the circle relies on the FILL style set
            // earlier in the same onDraw pass.
            if (bean.getYStart() == bean.getYEnd()) {
                canvas.drawCircle(bean.x, bean.getYStart(), lineWidth / 2, mPaint);
            } else {
                canvas.drawLine(bean.getX(), bean.getYStart(), bean.getX(), bean.getYEnd(), mPaint);
            }
        }
    }


    /**
     * 绘制选中的竖线颜色
     *
     * @param canvas 画布
     */
    private void drawSelectLine(Canvas canvas) {
        if (selectedBean == null) {
            return;
        }
        mPaint.setStrokeWidth(dp1);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mPaint.setColor(selectLineColor);
        // Runs from the top grid line down to the baseline, across the whole plot area.
        canvas.drawLine(selectedBean.getX(), topSpace, selectedBean.getX(), height - bottomSpace, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The velocity tracker is needed only for page flings, so it is created only when a
        // listener is set.
        if (onSelectListener != null) {
            if (mVelocityTracker == null) {
                // 初始化VelocityTracker，跟踪整个触摸事件序列
                mVelocityTracker = VelocityTracker.obtain();
            }
        }
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(event);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent from taking the gesture, so horizontal swipes reach this view
                // even inside a scrolling container.
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = event.getX();
                downY = event.getY();
                isLoadNext = false;
                //点击的
                whoClick(event.getX());
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = Math.abs(event.getY() - downY);

                // Once the finger has drifted more than 30dp vertically, the parent may intercept
                // again and scroll.
                if (moveY > dp30) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                checkNextPage(event);
                break;
        }

        // Returning true for every action keeps the rest of the gesture, including ACTION_UP,
        // coming to this view.
        return true;
    }


    private void checkNextPage(MotionEvent event) {
        if (mVelocityTracker == null || onSelectListener == null || isLoadNext) {
            return;
        }
        // 1000毫秒内所滑动的像素数
        mVelocityTracker.computeCurrentVelocity(1000);
        Log.i("yesp", "checkNextPage : moveY = " + Math.abs(event.getY() - downY) + ", dp30 = " + dp30);
        // A fling counts only when the finger ends within 50dp vertically of where it went down
        // and the horizontal speed exceeds 800 px/s. A leftward swipe at 1200 px/s gives xVelocity
        // -1200 and requests the next page; a rightward one requests the previous page.
        if (Math.abs(event.getY() - downY) < dp50) {
            float xVelocity = mVelocityTracker.getXVelocity();
            if (xVelocity > 800) {
                isLoadNext = true;
                onSelectListener.onSelectNextPage(false);
            } else if (xVelocity < -800) {
                isLoadNext = true;
                onSelectListener.onSelectNextPage(true);
            }

        }

        // The tracker is released at the end of each checked gesture, and the next ACTION_DOWN
        // obtains a new one.
        mVelocityTracker.clear();
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * 点击了某个点的位置
     *
     * @param x x轴坐标
     */
    private void whoClick(float x) {
        if (dataList == null) {
            return;
        }
        for (HistogramDrawBean bean : dataList) {
            // Picks the first bean whose stored x lies within two line widths of the tap, for
            // example within 48px when lineWidth is 24.
            if (Math.abs(bean.getX() - x) <= lineWidth * 2) {
                selectedBean = bean;
                if (onSelectListener != null) {
                    onSelectListener.onSelectListener(bean, true);
                }
                invalidate();
                return;

            }
        }
        // When no bar is hit, the selection is cleared without a redraw, so the previous highlight
        // stays visible until the next invalidate.
        selectedBean = null;

    }


    /**
     * 设置x轴底部的数据
     *
     * @param xAxisCoordinatesArray xy轴显示的数据
     * @param bottomDayStr          下面显示的字符串
     * @param xAxisPointCount       x轴点数，默认是七天
     */
    public void setXAxisCoordinatesArray(SparseArray<String> xAxisCoordinatesArray, String[] bottomDayStr, int xAxisPointCount) {
        this.xAxisCoordinatesArray = xAxisCoordinatesArray;
        this.bottomDayStr = bottomDayStr;
        this.xAxisPointCount = xAxisPointCount;
        // Column spacing depends on xAxisPointCount, so it is recomputed before the redraw.
        calXpart();
        invalidate();
    }

    public void setViewColors(int selectColor, int lineColor,
                              float lineWidth) {
        // Nothing is redrawn or respaced here: the colors apply at the next draw, and a new
        // lineWidth changes xPart only after calXpart runs again from onSizeChanged or
        // setXAxisCoordinatesArray.
        this.selectLineColor = selectColor;
        this.lineColor = lineColor;
        this.lineWidth = lineWidth;
    }

    /**
     * 设置数据，最大值与最小值相等时各扩展 1
     *
     * @param dataList    数据
     * @param maxAllValue 最大值
     * @param minAllValue 最小值
     */
    public void setDataList(ArrayList<HistogramDrawBean> dataList, float maxAllValue, float minAllValue) {
        this.dataList = dataList;
        // Keeps the mapping in drawDataHistogram from dividing by zero. Example: max = min = 20 becomes 19..21,
        // and every bar sits on the middle line.
        if (maxAllValue == minAllValue) {
            maxAllValue += 1;
            minAllValue -= 1;
        }
        this.maxAllValue = maxAllValue;
        this.minAllValue = minAllValue;
        // The old selection belongs to the replaced list, so it is dropped.
        this.selectedBean = null;
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }


    /**
     * 根据index取点
     *
     * @param invertIndex index
     */
    public void setSelectedBean(int invertIndex) {
        if (dataList == null) {
            return;
        }
        for (HistogramDrawBean bean : dataList) {
            // Selects the first bean in the given column and reports it with isTouch false;
            // postInvalidate lets this run off the UI thread.
            if (bean.invertIndex == invertIndex) {
                selectedBean = bean;
                if (onSelectListener != null) {
                    onSelectListener.onSelectListener(bean, false);
                }
                postInvalidate();
                return;
            }
        }
        // A column that matches no bean clears the selection without a redraw.
        selectedBean = null;

    }

    public void setSelectNull() {
        // Does not redraw; the highlight disappears at the next invalidate.
        selectedBean = null;
    }


    private static float dp2px(float value) {
        // Uses the system display metrics rather than the view's resources, which lets field
        // initializers call it before the constructor body runs.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }

    /**
     * 重新计算画笔文字的宽度和高度
     *
     * @param text    要设置的文字
     * @param textSize 文字大小（px）
     */
    private void resetTextBound(String text, float textSize) {
        // Measures with textPaint so that mPaint's state is left alone; the result lands in the
        // shared textRect, which callers read right afterwards.
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.getTextBounds(text, 0, text.length(), textRect);
    }


    /**
     * Holds one bar's data (showValue, maxValue, minValue and time) together with the pixel
     * positions that drawDataHistogram writes into it; invertIndex picks the column, and x grows
     * as the index grows.
     */
    public static class HistogramDrawBean {

        private String showValue;
        private float maxValue;
        private float minValue;
        private long time;

        //绘制必须使用的变量
        private float x;//x轴起始坐标
        private float yStart;
        private float yEnd;
        private int invertIndex;

        public HistogramDrawBean() {
        }

        public HistogramDrawBean(String showValue, float maxValue, float minValue, long time, int invertIndex) {
            this.showValue = showValue;
            this.maxValue = maxValue;
            this.minValue = minValue;
            this.time = time;
            this.invertIndex = invertIndex;
        }

        public String getShowValue() {
            return showValue;
        }

        public void setShowValue(String showValue) {
            this.showValue = showValue;
        }

        public float getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(float maxValue) {
            this.maxValue = maxValue;
        }

        public float getMinValue() {
            return minValue;
        }

        public void setMinValue(float minValue) {
            this.minValue = minValue;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getYStart() {
            return yStart;
        }

        public void setYStart(float yStart) {
            this.yStart = yStart;
        }

        public float getYEnd() {
            return yEnd;
        }

        public void setYEnd(float yEnd) {
            this.yEnd = yEnd;
        }

        public int getInvertIndex() {
            return invertIndex;
        }

        public void setInvertIndex(int invertIndex) {
            this.invertIndex = invertIndex;
        }
    }


    public interface OnSelectListener {
        /**
         * 点击选中 会调用该方法
         *
         * @param bean       选中的数据
         * @param isTouch    true for a tap on this chart, false for setSelectedBean
         */
        void onSelectListener(HistogramDrawBean bean, boolean isTouch);

        /**
         * true 加载下一页，false 加载上一页
         *
         * @param isNext 是否下一页
         */
        void onSelectNextPage(boolean isNext);
    }
}
