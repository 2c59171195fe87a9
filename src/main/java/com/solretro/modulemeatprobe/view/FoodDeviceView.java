/*
 * Draws a round temperature gauge: a gray 216° track that is open at the bottom, 13 tick marks, an
 * arc that fills in proportion to the current value between a min and a max, a label with the
 * temperature and its unit, optional min/max labels and a target icon, and an optional alert icon
 * the user can tap. Most setters store a value and then call postInvalidate. onSizeChanged builds
 * the arc bounds that onDraw uses, so drawing needs a layout pass first. A tap is recorded on
 * ACTION_UP, and the next onDraw tests it against the alert icon's bounds and then calls
 * OnSelectListener.onStopAlert.
 */
package com.solretro.modulemeatprobe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.utils.FoodUtil;

public class FoodDeviceView extends View {
    private Context mContext;
    private Paint mPaint;
    /**
     * mColorStart colors the value arc, and mColorInternal colors the temperature number and its
     * unit.
     */
    private int mColorGray, mColorStart, mColorGrayFont,mColorBlackFont,mColorInternal;
    private Paint mBitmapPaint;
    private int mCenterX, mCenterY;
    private OnSelectListener mOnSelectListener;

    private RectF mRectF,mRectFBitmap;
    private int mMin = 0;
    /**
     * A value of -1 marks that no tap is pending; onTouchEvent sets these on ACTION_UP and onDraw
     * clears them once it acts on the tap.
     */
    private float mUpX = -1,mUpY = -1;
    /**
     * Both widths are in dp and go through dp2px when used; the 6dp inset is half of the default
     * 12dp stroke.
     */
    private int mStrokeWidth=12;
    private int mRectStrokeWidth = 6;
    /**
     * With mMin, this sets the range that the value arc maps onto; the defaults give 0..100.
     */
    private float mMaxValue = 100, mCurValue = 0;
    
    private Bitmap mImgAlert, mImgTick;
    private boolean mIsAlert = false;

    private String mTemp = "--", mTempUnit = "";
    private boolean isDrawTick = false;
    private Paint mExtPaint;
    private boolean isDrawExtremum = false;

    public FoodDeviceView(Context context) {
        this(context, null);
    }

    public FoodDeviceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoodDeviceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mColorGray = ContextCompat.getColor(mContext, R.color.food_color_device_gray);
        mColorStart = ContextCompat.getColor(mContext, R.color.food_color_alert);
        mColorGrayFont = ContextCompat.getColor(mContext, R.color.food_color_gray_font);
        mColorBlackFont = ContextCompat.getColor(mContext, R.color.food_color_black_font);
        mColorInternal = ContextCompat.getColor(mContext, R.color.food_color_alert);
        mImgAlert = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ailink_meat_probe_tips_tem_ic);
        // The alert icon is scaled to 70% and the target icon to 85% once, here, and these scaled
        // sizes feed the layout math in onSizeChanged and onDraw.
        mImgAlert = Bitmap.createScaledBitmap(mImgAlert, (int) (mImgAlert.getWidth() * 0.7), (int) (mImgAlert.getHeight() * 0.7), true);
        mImgTick = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ailink_meat_probe_internal_target_ic);
        mImgTick = Bitmap.createScaledBitmap(mImgTick, (int) (mImgTick.getWidth() * 0.85), (int) (mImgTick.getHeight() * 0.85), true);
        initPaint();
    }

    private void initPaint(){
        mBitmapPaint = new Paint();
        mBitmapPaint.setStyle(Paint.Style.STROKE);
        mBitmapPaint.setStrokeCap(Paint.Cap.ROUND);
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setStrokeWidth(dp2px(mStrokeWidth));

        mExtPaint = new Paint();
        mExtPaint.setAntiAlias(true);
        // mExtPaint draws only the min/max labels, centered on their anchor points.
        mExtPaint.setTextAlign(Paint.Align.CENTER);

        //设置文字颜色
        mExtPaint.setColor(mColorBlackFont);
        //设置文字像素
        mExtPaint.setTextSize(dp2px(12));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content (AT_MOST) gives a 100dp side; EXACTLY and UNSPECIFIED take the spec size as
        // given.
        int defaultValue = dp2px(100);
        setMeasuredDimension(
                View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST ? defaultValue
                        : View.MeasureSpec.getSize(widthMeasureSpec),
                View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST ? defaultValue
                        : View.MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mCenterX = getWidth() / 2;
        mCenterY = getHeight() / 2;

        // A stroke is centered on its path, so a 6dp inset per side lets the outer edge of the
        // default 12dp stroke end flush with the view edge.
        mRectF = new RectF(dp2px(mRectStrokeWidth), dp2px(mRectStrokeWidth), w - dp2px(mRectStrokeWidth), h - dp2px(mRectStrokeWidth));
        mRectFBitmap = new RectF(dp2px(mRectStrokeWidth), dp2px(mRectStrokeWidth), mImgTick.getWidth(), mImgTick.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(mColorGray);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(dp2px(mStrokeWidth));
        // Canvas angles run clockwise from 3 o'clock, so starting at 162° and sweeping 216° ends
        // at 378° (18°), a track symmetric about 12 o'clock with a 144° gap at the bottom.
        canvas.drawArc(mRectF, 162, 216, false, mPaint);

        mPaint.setStrokeWidth(dp2px(2));
        // Each tick is 5dp long and sits just inside the track, between half the width minus
        // 17.5dp and half the width minus 22.5dp.
        int tickOuterRadius = getWidth() / 2 - dp2px(17.5f);
        int tickInnerRadius = getWidth() / 2 - dp2px(22.5f);
        // getXByAngle counts 240 units per 180°, so a step of 24 is 18°; i from -1 to 11 gives 13
        // ticks from 18° to -198° (= 162°), which meet both ends of the track.
        for (int i = -1; i < 12; i++) {
            canvas.drawLine(getXByAngle(mCenterX, tickOuterRadius, -i * 24), getYByAngle(mCenterY, tickOuterRadius, -i * 24), getXByAngle(mCenterX, tickInnerRadius, -i * 24), getYByAngle(mCenterY, tickInnerRadius, -i * 24), mPaint);
        }


        if (isDrawTick) {
            // 19 units is about 14.25°, near the track's right end; the radius is reduced by the
            // icon size so the icon's top-left corner lands there and the bitmap stays inside.
            canvas.drawBitmap(mImgTick, getXByAngle(mCenterX, getWidth() / 2 - mImgTick.getWidth() - dp2px(1), 19), getYByAngle(mCenterY, getWidth() / 2 - mImgTick.getHeight() - dp2px(1), 19), mBitmapPaint);
        }

        float angleValue = 0;
        if (mMaxValue > mMin) {
            // Share of the 216° sweep from the minimum; for example, 122 on 32..212 gives 108°.
            // Values above the max are clamped to the full sweep.
            angleValue = (mCurValue - mMin) / (mMaxValue - mMin) * 216f;
        }
        // This clamp applies even when mMin is not below mMaxValue, as long as the max is
        // positive.
        if (mMaxValue > 0 && mCurValue > mMaxValue) {
            angleValue = 216f;
        }

        // When FoodUtil rejects either value, no arc is drawn, whatever the math above gave.
        if(!FoodUtil.isAvailableTemp(mCurValue) || !FoodUtil.isAvailableTemp(mMaxValue)){
            angleValue = 0;
        }
        
        mPaint.setStrokeWidth(dp2px(mStrokeWidth));
        mPaint.setColor(mColorStart);
        // A value below mMin yields a negative angle, which this check also skips.
        if (angleValue > 0) {
            canvas.drawArc(mRectF, 162, angleValue, false, mPaint);
        }

        // mPaint is reused for text, so its style, width and alignment must be reset after the arc
        // strokes.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(1);
        mPaint.setTextAlign(Paint.Align.CENTER);

        float temperatureX = getWidth()/2f;
        float baseline = getHeight() / 2f - dp2px(12.5f);
        mPaint.setColor(Color.parseColor("#787878"));
        mPaint.setTextSize(dp2px(13));
        // calcBaseline reads the current font metrics, so it must run after the 13dp size is set;
        // it moves the baseline down so the label is vertically centered 12.5dp above the middle.
        baseline = baseline + calcBaseline();
        canvas.drawText(mContext.getString(R.string.food_internal), temperatureX, baseline, mPaint);

        mPaint.setColor(mColorInternal);
        mPaint.setTextSize(dp2px(18));
        if (mTemp == null){
            mTemp = "--";
        }

        float tempBaseline = getHeight() * 0.55f;
        float textWidth = mPaint.measureText(mTemp);

        // "--" is centered on its own; a real value is shifted left by a fifth of its width to
        // make room for the unit.
        if(mTemp.equals("--")){
            canvas.drawText(mTemp, temperatureX, tempBaseline, mPaint);
        }else{
            canvas.drawText(mTemp,  (temperatureX - 1f * textWidth / 5f), tempBaseline, mPaint);
            mPaint.setTextSize(dp2px(10));
            // textWidth was measured at 18dp, so the unit sits 4dp past the number's right
            // half-width and 4dp higher, drawn at the smaller 10dp size.
            canvas.drawText(mTempUnit, temperatureX + textWidth / 2 + dp2px(4), tempBaseline - dp2px(4), mPaint);
        }

        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setTextSize(dp2px(15));
        mPaint.setColor(mColorBlackFont);
        if(isDrawExtremum) {
            // -282 units is about 148.5° and 42 units about 31.5°, the lower left and lower right
            // near the track ends; each label is nudged 6dp toward the middle.
            canvas.drawText(String.valueOf(mMin), getXByAngle(mCenterX, getWidth() / 2, -282) + dp2px(6), getYByAngle(mCenterY, getWidth() / 2, -282), mExtPaint);
            canvas.drawText(String.valueOf((int) mMaxValue), getXByAngle(mCenterX, getWidth() / 2, 42) - dp2px(6), getYByAngle(mCenterY, getWidth() / 2, 42), mExtPaint);
        }

        if (mIsAlert) {
            float xac = mImgAlert.getWidth() / 2f;
            // The icon's bottom edge sits 6dp below the quarter-height point, where the halo
            // circle is centered.
            float left = getWidth() / 2f - xac, top = getHeight() / 4f - mImgAlert.getHeight() + dp2px(6);
            float right = left + mImgAlert.getWidth(), bottom = top + mImgAlert.getHeight();
            mPaint.setColor(Color.parseColor("#32ff6f4b"));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 4f, mImgAlert.getWidth(), mPaint);
            mPaint.setColor(Color.parseColor("#ff6f4b"));
            canvas.drawBitmap(mImgAlert, left, top + dp2px(1), mPaint);
            // The hit test uses the icon's rectangle without the 1dp drawing offset; resetting the
            // coordinates first makes one tap fire the listener only once, even if onDraw runs
            // again.
            if (mUpX >= left && mUpX <= right && mUpY >= top && mUpY <= bottom) {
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
                // Returning true on DOWN is what lets the view receive the later MOVE and UP
                // events of the same gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                return true;
            case MotionEvent.ACTION_CANCEL:
                return false;
            case MotionEvent.ACTION_UP:
                // Only the UP position is kept; the alert bounds are computed only in onDraw, so
                // invalidate hands the hit test to the next draw.
                mUpX = event.getX();
                mUpY = event.getY();
                invalidate();
                return false;
        }
        return super.onTouchEvent(event);
    }

    public void setRadiusWidth(int w) {
        // The width is in dp, and onDraw uses it for both the track and the value arc; the 6dp
        // rect inset from onSizeChanged does not change.
        mStrokeWidth = w;
        postInvalidate();
    }

    public void setDrawTick(boolean value) {
        isDrawTick = value;
        postInvalidate();
    }

    public void setDrawExtremum(boolean value){
        isDrawExtremum = value;
        postInvalidate();
    }
    
    public void setMaxValue(float maxValue) {
        // Unlike the other setters this does not redraw; the new max appears on the next redraw,
        // such as one after setCurValue.
        mMaxValue = maxValue;
    }

    public void setCurValue(float curValue) {
        mCurValue = curValue;
        postInvalidate();
    }

    public void setAlert(boolean alert) {
        if (!mIsAlert) {
            // A tap made while no alert showed stops none.
            mUpX = mUpY = -1;
        }
        mIsAlert = alert;
        postInvalidate();
    }

    /**
     * The number alone, e.g. "75", or "--"; the unit drawn beside it comes from setTempUnit.
     */
    public void setTemp(String temp) {
        mTemp = temp;
        postInvalidate();
    }

    public void setTempUnit(String tempUnit) {
        mTempUnit = tempUnit;
        postInvalidate();
    }
    
    public void setExtValue(int min, int max) {
        mMin = min;
        // The int max replaces mMaxValue, so this method and setMaxValue overwrite each other;
        // mMin changes only here.
        mMaxValue = max;
        postInvalidate();
    }

    public void refresh() {
        // invalidate must run on the UI thread, whereas the setters' postInvalidate may be called
        // from any thread.
        invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public interface OnSelectListener {
        void onStopAlert();
    }
    private int calcBaseline() {
        // For example, metrics with top -12 and bottom 3 give 15/2 - 3 = 4.5, cast to 4: the
        // offset from the text's vertical center to its baseline.
        return (int) ((mPaint.getFontMetrics().bottom - mPaint.getFontMetrics().top) / 2 - mPaint.getFontMetrics().bottom);
    }

    private float getXByAngle(float xCenter, float radius, float angle) {
        // Angles are in units of π/240 radians, 240 units per half turn; screen y grows downward,
        // so positive angles turn clockwise.
        return (float) (xCenter + radius * Math.cos(angle * Math.PI / 240.0));
    }

    private float getYByAngle(float yCenter, float radius, float angle) {
        return (float) (yCenter + radius * Math.sin(angle * Math.PI / 240.0));
    }

    private float getAngleByXY(float xCenter, float yCenter, int x, int y) {
        // The result is in degrees within [0, 360), measured clockwise from the positive x axis
        // because screen y points down; a point straight below the center gives 90.
        float angle = (float) Math.toDegrees(Math.atan2(y - yCenter, x - xCenter));
        return angle < 0 ? angle + 360 : angle;
    }

    private int dp2px(float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        // This rounds to the nearest pixel: 17.5dp at density 3 gives 52.5 + 0.5 = 53.
        return (int) (dp * scale + 0.5f);
    }
}
