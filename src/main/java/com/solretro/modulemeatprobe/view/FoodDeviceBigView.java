/*
 * Draws a temperature gauge: a gray ring spanning 216 degrees with its gap at the bottom, 13 tick
 * marks, a colored progress arc sized from the current value over the min–max range, a label, the
 * reading with its trailing unit character, and an optional target icon, min/max labels and alert
 * icon. Setters only store state and request a redraw, and onDraw derives everything from that
 * state on each pass. onSizeChanged must run before onDraw because it builds the ring rectangle
 * and the center point. A tap on the alert icon is handled in two steps: onTouchEvent records
 * where the finger lifted and invalidates, then onDraw hit-tests that point against the icon and
 * calls onStopAlert.
 */
package com.solretro.modulemeatprobe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.DynamicLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.utils.FoodUtil;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;

public class FoodDeviceBigView extends View {

    private Context mContext;
    private Paint mPaint;  // 画圆环的画笔
    private Paint mBitmapPaint;  // 画图标的画笔
    private Paint mExtPaint;  // 画最小值和最大值的画笔
    private TextPaint mTextPaint;
    private int mCenterY;
    private int mCenterX;
    private RectF mRectF;  // 画园环的矩形区域
    private RectF mRectFBitmap;
    private int mMin = 0;  // 最小值
    /**
     * mUpX and mUpY hold the point of the last ACTION_UP, and -1 means no pending tap.
     */
    private float mUpX = -1;
    private float mUpY = -1;

    private int mColorGray;
    private int mColorStart;
    private int mColorGrayFont;
    private int mColorBlackFont;
    private int mColorInternal;
    /**
     * Ring width is in dp and is converted with dp2px wherever it is applied; setRadiusWidth
     * changes it for mPaint on the next draw, while mBitmapPaint keeps the width set in initPaint.
     */
    private int mStrokeWidth = 16;  // 圆环的宽度
    private int mRectStrokeWidth = 6;
    private float mMaxValue = 100;  // 最大值
    private float mCurValue = 0;  // 当前的进度值
    private Bitmap mImgAlert;  // 告警图标
    private Bitmap mImgTick;
    private boolean mIsAlert = false;
    /**
     * mTemp and mUnit come from setTemp splitting off the last character; "--" means no reading
     * and is drawn centered with no unit.
     */
    private String mTemp = "--";
    private String mTempUnit = "";
    private OnSelectListener mOnSelectListener;
    private boolean isDrawTick = false;
    private boolean isDrawExtremum = false;
    private DynamicLayout mDynamicLayout;
    private String mUnit="";

    public interface OnSelectListener {
        void onStopAlert();
    }

    public FoodDeviceBigView(Context context) {
        this(context, null);
    }

    public FoodDeviceBigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoodDeviceBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true); // 消除锯齿

        mColorGray = ContextCompat.getColor(mContext, R.color.food_color_device_gray);
        mColorStart = ContextCompat.getColor(mContext, R.color.food_color_alert);
        mColorGrayFont = ContextCompat.getColor(mContext, R.color.food_color_gray_font);
        mColorBlackFont = ContextCompat.getColor(mContext, R.color.food_color_black_font);
        mColorInternal = ContextCompat.getColor(mContext, R.color.food_color_alert);
        // 设置图标

        mImgAlert = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ailink_meat_probe_tips_tem_ic);
        // Both icons are decoded and scaled once here, the alert to 70% and the target tick to
        // 110% of the decoded size; all later placement math uses these scaled sizes.
        mImgAlert = Bitmap.createScaledBitmap(mImgAlert, (int) (mImgAlert.getWidth() * 0.7), (int) (mImgAlert.getHeight() * 0.7), true);
        mImgTick = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ailink_meat_probe_internal_target_ic);
        mImgTick = Bitmap.createScaledBitmap(mImgTick, (int) (mImgTick.getWidth() * 1.1f), (int) (mImgTick.getHeight() * 1.1f), true);
        initPaint();
    }

    private void initPaint() {
        mBitmapPaint = new Paint();
        mBitmapPaint.setStyle(Paint.Style.STROKE); // 描边
        mBitmapPaint.setStrokeCap(Paint.Cap.ROUND); // 设置圆角
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setStrokeWidth(dp2px(mStrokeWidth));

        mExtPaint = new Paint();
        mExtPaint.setAntiAlias(true);
        mExtPaint.setTextAlign(Paint.Align.CENTER);
        mExtPaint.setColor(mColorBlackFont);
        mExtPaint.setTextSize(dp2px(12));

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(mColorBlackFont);
        mTextPaint.setTextSize(dp2px(12));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 处理wrap_content的情况
        int dSize = dp2px(100);
        int width = 0;
        int height = 0;
        int wM = MeasureSpec.getMode(widthMeasureSpec);
        int wS = MeasureSpec.getSize(widthMeasureSpec);
        int hM = MeasureSpec.getMode(heightMeasureSpec);
        int hS = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST (wrap_content) falls back to 100dp per side; EXACTLY and UNSPECIFIED take the
        // spec size as given, which under UNSPECIFIED may be 0.
        if (wM == MeasureSpec.AT_MOST) {
            width = dSize;
        } else {
            width = wS;
        }
        if (hM == MeasureSpec.AT_MOST) {
            height = dSize;
        } else {
            height = hS;
        }
        setMeasuredDimension(width, height);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        mCenterX = getWidth() / 2;
        // The ring rectangle built next is inset 12dp per side, and the stroke is centered on its
        // edge, so a 16dp ring reaches to 4dp from the view border.
        mCenterY = getHeight() / 2;

        /** 圆环的矩形区域 */
        mRectF = new RectF(
                dp2px(12),
                dp2px(12),
                w - dp2px(12),
                h - dp2px(12));
        mRectFBitmap = new RectF(
                dp2px(mRectStrokeWidth),
                dp2px(mRectStrokeWidth),
                mImgTick.getWidth(),
                mImgTick.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画圆环
        mPaint.setColor(mColorGray);
        //设置仅限轮廓
        mPaint.setStyle(Paint.Style.STROKE);
        //设置画笔
        mPaint.setStrokeCap(Paint.Cap.ROUND); // 设置圆角
        // Style, cap and width are set again on every frame because later steps leave mPaint as
        // FILL, width 1, LEFT aligned. The arc starts at 162° (clockwise from 3 o'clock) and
        // sweeps 216° to 18°.
        mPaint.setStrokeWidth(dp2px(mStrokeWidth));
        //画圆弧
        canvas.drawArc(mRectF, 162, 216, false, mPaint);
        //画刻度
        mPaint.setStrokeWidth(dp2px(2));
        // Tick radii use the width only; each tick is 5dp long, from w/2-28.5dp to w/2-23.5dp,
        // inside the ring.
        int tickOuterRadius = getWidth() / 2 - dp2px(23.5F);
        int tickInnerRadius = getWidth() / 2 - dp2px(28.5F);
        // Angles here are in getXByAngle units, 0.75° each, so i from -1 to 11 gives 13 ticks from
        // 24 down to -264 units, i.e. 18° to 162°, every 18°, matching both ends of the gray arc.
        for (int i = -1; i < 12; i++) {
            canvas.drawLine(getXByAngle(mCenterX, tickOuterRadius, -i * 24), getYByAngle(mCenterY, tickOuterRadius, -i * 24), getXByAngle(mCenterX, tickInnerRadius, -i * 24), getYByAngle(mCenterY, tickInnerRadius, -i * 24), mPaint);
        }
        //画指定温度

        if (isDrawTick) {
            // 18 units is 13.5°, near the arc's right end; drawBitmap treats the point as the
            // icon's top-left corner, so the radius is shortened by the icon size.
            float drawAngle = 54 - 36;
            canvas.drawBitmap(mImgTick,
                    getXByAngle(mCenterX, getWidth() / 2 - mImgTick.getWidth() - dp2px(7), drawAngle),
                    getYByAngle(mCenterY, getWidth() / 2 - mImgTick.getHeight() - dp2px(1), drawAngle),
                    mBitmapPaint);
        }


        float percent;
        if (mMaxValue > 0) {
            float v = 0F;
            // Unit 1 from SPmeatProbe subtracts 32 from the value before scaling, and the range
            // width maps onto the 216° sweep. Example: min 0, max 100, value 50 in the other unit
            // gives 50/100*216 = 108°. mMin only enters the divisor; it is not subtracted from the
            // value.
            if (SPmeatProbe.getTempUnit() == 1) {
                v = mCurValue - 32;
                percent = v / (mMaxValue - mMin) * 216;
            } else {
                v = mCurValue;
                percent = v / (mMaxValue - mMin) * 216;
            }

        } else {
            percent = 0;
        }
        // A value above max pins the arc at the full 216°, and an unavailable value or max per
        // FoodUtil then zeroes it, so unavailability wins.
        if (mMaxValue > 0 && mCurValue > mMaxValue) {
            percent = 216F;
        }
        if (!FoodUtil.isAvailableTemp(mCurValue) || !FoodUtil.isAvailableTemp(mMaxValue)) {
            percent = 0F;
        }

        // 画移动进度
        mPaint.setStrokeWidth(dp2px(mStrokeWidth));
        mPaint.setColor(mColorStart);
        // Only positive sweeps are drawn; a negative result, such as a value below 32 in unit 1,
        // leaves only the gray ring.
        if (percent > 0) {
            canvas.drawArc(mRectF, 162, percent, false, mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        mPaint.setTextAlign(Paint.Align.CENTER);


        //画中心内部文字
        float temperatureX = getWidth() / 2F;
        // The label sits at one third of the height, and the reading's baseline follows at 55%.
        float temperatureY = getHeight() / 3F;

        mPaint.setColor(mColorBlackFont);
        mPaint.setTextSize(dp2px(16));
        canvas.drawText(mContext.getString(R.string.food_internal), temperatureX, temperatureY, mPaint);

        mPaint.setColor(mColorInternal);
        mPaint.setTextSize(dp2px(32));
        mTextPaint.setTextSize(dp2px(32));

        // textWidth is measured at 32dp and is used later to place the unit and tempUnitX.
        if (mTemp == null) mTemp = "--";

        float baseY = getHeight() * 0.55F;
        float textWidth = mPaint.measureText(mTemp);
        if (mTemp.equals("--")) {
            canvas.drawText(mTemp, temperatureX, baseY, mPaint);
        } else {
            // The reading is shifted left by a fifth of its width so that, together with the
            // smaller 18dp unit character to its right, the pair sits near the center; the unit is
            // raised 8dp toward the top of the digits.
            canvas.drawText(mTemp, temperatureX - 1F * textWidth / 5, baseY, mPaint);
            mPaint.setTextSize(dp2px(18));
            canvas.drawText(mUnit, temperatureX + textWidth / 2 + dp2px(4), baseY - dp2px(8), mPaint);
        }


        // tempUnitX uses the width of the 32dp reading, although mTempUnit is drawn left-aligned
        // at 15dp just right of it.
        float tempUnitX = temperatureX + (textWidth / 2 + dp2px(2));
        float tempUnitY = getHeight() * 0.6F;
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setColor(mColorBlackFont);
        mPaint.setTextSize(dp2px(15));
        //画温度单位和最小值、最大值
        if (isDrawExtremum) {
            // calcBaseline reads mPaint's metrics, so it must follow setTextSize(15dp); it lowers
            // the baseline so the text's middle lands on tempUnitY, e.g. top -20 and bottom 5 give
            // 25/2-5 = 7 after truncation.
            canvas.drawText(mTempUnit, tempUnitX, tempUnitY + calcBaseline(), mPaint);
            // The min label at -282 units (148.5°) and the max label at 42 units (31.5°) sit on a
            // half-width radius just past each arc end, nudged 6dp horizontally toward the middle.
            canvas.drawText(String.valueOf(mMin), getXByAngle(mCenterX, getWidth() / 2, -282) + dp2px(6), getYByAngle(mCenterY, getWidth() / 2, -282), mExtPaint);
            canvas.drawText(String.valueOf((int) mMaxValue), getXByAngle(mCenterX, getWidth() / 2, 42) - dp2px(6), getYByAngle(mCenterY, getWidth() / 2, 42), mExtPaint);
        }


        // 画告警提示
        if (mIsAlert) {
            // The icon's bottom edge is 6dp above center and it is drawn 1dp lower than that,
            // while the hit box uses the undrawn position; the translucent circle behind it has a
            // radius equal to the icon width, centered 12dp above the view center.
            float bitmapX = getWidth() / 2F - mImgAlert.getWidth() / 2F;
            float bitmapY = getHeight() / 2F - mImgAlert.getHeight() - dp2px(6);
            float bitmapRight = bitmapX + mImgAlert.getWidth();
            float bitmapBottom = bitmapY + mImgAlert.getHeight();

            mPaint.setColor(Color.parseColor("#32ff6f4b"));
            canvas.drawCircle(getWidth() / 2F, getHeight() / 2F - dp2px(12), mImgAlert.getWidth(), mPaint);

            mPaint.setColor(Color.parseColor("#ff6f4b"));
            canvas.drawBitmap(mImgAlert, bitmapX, bitmapY + dp2px(1), mPaint);
            // 抬起点落在告警图标内时停止告警
            if (mUpX >= bitmapX && mUpX <= bitmapRight && mUpY >= bitmapY && mUpY <= bitmapBottom) {
                // The point is cleared before the listener is called, so later redraws do not fire
                // it again for the same tap.
                mUpX = mUpY = -1;
                if (mOnSelectListener != null) {
                    mOnSelectListener.onStopAlert();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming ACTION_DOWN is what makes the view receive the MOVE and UP of the same
                // gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            // A cancelled gesture is no tap.
            case MotionEvent.ACTION_CANCEL:
                return false;
            // Returning false still leaves the redraw queued by invalidate().
            case MotionEvent.ACTION_UP:
                // The hit test is deferred to onDraw, where the icon bounds are computed; an UP
                // anywhere is recorded, but only one inside the icon while an alert shows triggers
                // the listener.
                mUpX = event.getX();
                mUpY = event.getY();
                invalidate();
                return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Takes dp; it causes no relayout, and mRectF stays as built in onSizeChanged.
     */
    public void setRadiusWidth(int width) {
        mStrokeWidth = width;
        postInvalidate();
    }

    public void setDrawTick(boolean isDraw) {
        isDrawTick = isDraw;
        postInvalidate();
    }

    public void setDrawExtremum(boolean isDraw) {
        isDrawExtremum = isDraw;
        postInvalidate();
    }

    /**
     * Unlike the other setters this requests no redraw, so the new max appears on the next draw
     * triggered elsewhere.
     */
    public void setMaxValue(float maxValue) {
        mMaxValue = maxValue;
    }

    public void setCurValue(float value) {
        mCurValue = value;
        postInvalidate();
    }

    public void setAlert(boolean isAlert) {
        // This tests the state before the update, so turning an alert on clears any earlier tap,
        // while an update during an alert keeps a pending tap.
        if (!mIsAlert) {
            // A tap made while no alert showed stops none.
            mUpX = mUpY = -1;
        }
        mIsAlert = isAlert;
        postInvalidate();
    }

    /**
     * tempText must be non-null and, unless it is "--", at least one character long; e.g. "72F"
     * gives mTemp "72" and mUnit "F". Setting "--" leaves the previous mUnit in place, but onDraw
     * does not draw it.
     */
    public void setTemp(String tempText) {
        if (tempText.equals("--")) {
            mTemp = tempText;
        } else {
            mUnit = tempText.substring(tempText.length() - 1);
            mTemp = tempText.substring(0, tempText.length() - 1);
        }
        postInvalidate();
    }

    public void setTempUnit(String tempUnit) {
        mTempUnit = tempUnit;
        postInvalidate();
    }

    /**
     * Sets the range used both for scaling the arc and for the min/max labels; the max label
     * truncates the value to an int.
     */
    public void setExtValue(int min, int max) {
        mMin = min;
        mMaxValue = max;
        postInvalidate();
    }

    /**
     * Unlike the setters, which use postInvalidate, this uses invalidate and so must be called on
     * the UI thread.
     */
    public void refresh() {
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    /**
     * 获取 baseline
     *
     * @return ：baseline
     */
    private int calcBaseline() {
        //获得文字上下指标
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        //计算baseline
        return (int) ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom);
    }

    // 根据角度求圆上点的X坐标（一圈为480）
    private float getXByAngle(float originX, float radius, float angle) {
        // Radians are angle*π/240, so 24 units is 18°; because canvas y grows downward, positive
        // angles turn clockwise, the same direction drawArc uses.
        return (float) (originX + radius * Math.cos(angle * Math.PI / 240));
    }

    // 根据角度求圆上点的Y坐标（一圈为480）
    private float getYByAngle(float originY, float radius, float angle) {
        return (float) (originY + radius * Math.sin(angle * Math.PI / 240));
    }

    //求角度
    private float getAngleByXY(float startX, float startY, int endX, int endY) {
        // Returns degrees in [0, 360): atan2 gives (-180, 180], and negative results are shifted
        // by 360, e.g. -90 becomes 270.
        float result = (float) Math.toDegrees(Math.atan2(endY - startY, endX - startX));
        result = (result < 0) ? (360 + result) : result;
        return result;
    }

    /**
     * dip转换为px
     *
     * @param dipValue ：dip值
     * @return pxValue ：px值
     */
    private int dp2px(float dipValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 12dp at density 2.75
        // gives 33.5, which becomes 33.
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
