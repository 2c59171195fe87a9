/*
 * Draws a vertical wheel picker over (id, text) pairs whose middle slot is the selection, with
 * optional dividers and a label to the right of the selected text. All motion is held in one
 * float, mOffset: item i is centered at (i + 1) * mItemHeight, and mOffset stays within
 * 0..mMaxOffset. Drags move mOffset directly; on release OverScroller flings and then snaps, both
 * applied in computeScroll as mOldOffset plus the scroller's position. onDraw sets mItemHeight,
 * draws and reports the centered item to the listeners, so moves only work after a first draw,
 * which is what OnInitListener waits for.
 */
package com.solretro.moduleview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 文字滚轴控件
 */
public class TextScrollView extends View {

    /**
     * Id of the centered item, set in onDraw; it is -1 until a draw with items.
     */
    private int mCurPos = -1;
    /**
     * Index last reported to onScroll. It is only updated when a scroll listener is set, and
     * refresh resets it to -1.
     */
    private int mOldIndex = -1;
    private boolean mIsFingerUp;
    private boolean mSnapping;
    private float mOldOffset;
    private boolean mNeedDrawLine = true;
    /**
     * Visible slot count; setLine keeps it odd so that one slot is the middle.
     */
    private int mLine = 3;
    /**
     * 0 keeps the paint's current color for the dividers and draws them at alpha 60.
     */
    private int mLineColor = 0;
    private boolean addEmptyItem = false;

    public TextScrollView(Context context) {
        this(context, null);
    }

    public TextScrollView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mColorFont = mContext.getResources().getColor(R.color.blackTextColor);
        mRightColorFont = mContext.getResources().getColor(R.color.blackTextColor);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(Typeface.MONOSPACE);
        mList = new ArrayList<>();
        // One tracker is reused for the whole life of the view and cleared after each release.
        mVelocityTracker = VelocityTracker.obtain();
        mScroller = new OverScroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;
        int height = 0;
        // wrap_content (AT_MOST) gives 50 dp by 60 dp; any other mode takes the size from the
        // spec.
        if (widthMode == MeasureSpec.AT_MOST) {
            width = dp2px(50);
        } else {
            width = widthSize;
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            height = dp2px(60);
        } else {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Item height is recomputed on every draw as height / mLine, so 180 px with 3 lines gives
        // 60. Integer division drops any remainder.
        mItemHeight = getHeight() / mLine;
        calcOffset();

        if (mNeedDrawLine) {
            //画两根直线，颜色半透明
            if (mLineColor == 0) {
                mPaint.setAlpha(60);
            } else {
                mPaint.setAlpha(255);
                mPaint.setColor(mLineColor);
            }
            // The two dividers bracket the middle slot, at (mLine/2)*mItemHeight and one item lower:
            // 60 and 120 in the example above.
            for (int line = mLine / 2; line <= mLine / 2 + 1; line++) {
                canvas.drawLine(getWidth() * 0.0f, line * mItemHeight, getWidth() * 1f, line * mItemHeight, mPaint);
            }
        }


        //可见的第一个item和最后一个item
        int s = mOffset < (mLine + 1) * mItemHeight ? 0 : (int) (mOffset - (mLine / 2 + 1) * mItemHeight) / mItemHeight;
        // s and e limit drawing to a few slots around mOffset, falling back to the list ends near
        // either edge. With mItemHeight 60, 3 lines and mOffset 300, s is (300 - 120) / 60 = 3 and
        // e is (300 + 120) / 60 = 7 for a 10-item list.
        int e = mOffset > mMaxOffset - (mLine + 1) * mItemHeight ? mList.size() - 1 : (int) (mOffset + (mLine / 2 + 1) * mItemHeight) / mItemHeight;

        if (s < 0) {
            s = 0;
        }
        if (e > mList.size() - 1) {
            e = mList.size() - 1;
        }

        //文字居中对齐
        mPaint.setTextAlign(Paint.Align.CENTER);

        for (int i = s; i <= e; i++) {
            //将文字画到view中心的位置
            float x = getWidth() / 2f;

            //y是位置y的坐标，每个选项文字的坐标位置
            float y = mLine / 2 * mItemHeight + mItemHeight - mOffset + i * mItemHeight;

            // Item i sits in the middle slot when mOffset = (i+1)*mItemHeight. Size and alpha fall
            // with distance from the center. With 3 lines, a neighbour one slot away has ratio
            // 1/3, size mItemHeight/3 and alpha 85.
            float ratio = Math.abs(y + mItemHeight / 2f - getHeight() / 2f) / getHeight();
            //根据比例算出字体大小
            float textSize = mItemHeight * 0.5f - ratio * mItemHeight * 0.5f;

            int alpha = 255 - (int) (Math.abs(y + mItemHeight / 2f - getHeight() / 2f) / getHeight() * 255f * 2);
            // With 3 lines, an item two slots from the center computes 255 - 340 and is clamped
            // here, so it is drawn fully transparent.
            if (alpha < 0) {
                alpha = 0;
            }

            //设置字体颜色
            if (mCenterColorFont != 0 && y >= getHeight() * 0.5f - mItemHeight && y < getHeight() * 0.5f) {
                // The center color goes only to the item whose top lies within one item height
                // above the view's middle: tops from 30 to 89 with height 180 and mItemHeight 60.
                mPaint.setColor(mCenterColorFont);
            } else {
                mPaint.setColor(mColorFont);
            }
            mPaint.setTextSize(textSize);
            mPaint.setAlpha(alpha);

            //这个算法是为了让文字画在view中心的位置
            float bottom;
            // Baseline that puts the text's vertical center at the slot's center, y + mItemHeight
            // / 2, with the offset truncated to whole pixels.
            bottom = y + (int) ((mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent) / 2 - mPaint.getFontMetrics().descent + mItemHeight / 2f);
            //根据坐标，画文字

            canvas.drawText(mList.get(i).second, x, bottom, mPaint);
        }
        //右边的文字
        mPaint.setColor(mRightColorFont);
        if (mText != null && mList.size() > 0) {
            // Finds the item nearest the middle, switching halfway between slots. With mItemHeight 60,
            // offsets 90 to 149 give index 1.
            int index = Math.round(mOffset + mItemHeight / 2f) / mItemHeight - 1;
            if (index < 0) {
                index = 0;
            } else if (index > mList.size() - 1) {
                index = mList.size() - 1;
            }
            mCurText = mList.get(index).second;
            mPaint.setTextAlign(Paint.Align.LEFT);
            // A label size of 0, the default, falls back to 30% of the item height.
            if (mTextSize != 0) {
                mPaint.setTextSize(mTextSize);
            } else {
                mPaint.setTextSize(mItemHeight * 0.3f);
            }
            mPaint.setAlpha(255);

            // The current text is measured at the label's size. The label then starts half of that
            // width plus mTextPadding to the right of the view's center, so it sits next to the
            // centered item.
            float length = mPaint.measureText(mCurText);
            float x = length + mTextPadding;
            float bottom = (int) ((mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent) / 2 - mPaint.getFontMetrics().descent) + getHeight() / 2f;
            canvas.drawText(mText, getWidth() / 2f + x / 2f, bottom, mPaint);
        }
        // Fires once, on the first draw that has items. mItemHeight is known by then, so move calls
        // work inside onInit.
        if (mOnInitListener != null && mList.size() != 0) {
            mOnInitListener.onInit();
            mOnInitListener = null;
        }

        if (mList == null || mList.size() == 0) {
            return;
        }

        // Same nearest-item rule as for the label. mCurPos and mCurText always follow it, but
        // onScroll fires only when the index changes.
        int index = Math.round(mOffset + mItemHeight / 2f) / mItemHeight - 1;
        if (index < 0) {
            index = 0;
        } else if (index > mList.size() - 1) {
            index = mList.size() - 1;
        }
        mCurPos = mList.get(index).first;
        mCurText = mList.get(index).second;
        // onScroll receives the item's id (first), not its index.
        if (mOnScrollListener != null && mOldIndex != index) {
            mOldIndex = index;
            mOnScrollListener.onScroll(mCurPos, mCurText);
        }
    }

    /**
     * 立即刷新
     */
    public void refresh() {
        // Picks up a new list's length and clears mOldIndex, so the next draw reports the centered
        // item even if its index is unchanged.
        calcOffset();
        mOldIndex = -1;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
    }

    /**
     * Moves to the first item with this id; an unknown id leaves the wheel where it is.
     */
    public void moveTo(int id) {
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).first == id) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            moveToIndex(index);
        }
    }


    /**
     * Centers the item at index, so index 2 with mItemHeight 60 gives 180. Shifting mOldOffset by
     * the same amount lets a running fling or snap carry on from the new spot, since computeScroll
     * sets mOffset to mOldOffset plus the scroller position. Nothing is redrawn here.
     */
    public void moveToIndex(int index) {
        float targetOffset = index * mItemHeight + mItemHeight;
        mOldOffset += targetOffset - mOffset;
        mOffset = targetOffset;
    }

    /**
     * Moves to the first item whose text equals text; no match leaves the position unchanged.
     */
    public void moveTo(String text) {
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).second.equals(text)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            moveToIndex(index);
        }
    }

    public int getCurPos() {
        return mCurPos;
    }

    public String getCurText() {
        return mCurText;
    }

    public int getCurIndex() {
        return mOldIndex;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    public void setDrawLine(boolean needDrawLine) {
        this.mNeedDrawLine = needDrawLine;
    }

    public interface OnScrollListener {
        void onScroll(int pos, String text);

        /**
         * The wheel came to rest on pos after the finger left it (the snap ended).
         */
        default void onScrollEnd(int pos, String text) {
        }
    }

    public void setOnInitListener(OnInitListener listener) {
        mOnInitListener = listener;
    }

    public interface OnInitListener {
        void onInit();
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTextPadding(float textPadding) {
        // Padding and size are given in dp and stored in pixels.
        mTextPadding = dp2px(textPadding);
    }

    public void setTextSize(float textSize) {
        mTextSize = dp2px(textSize);
    }

    public void setTextColor(int textColor) {
        mColorFont = textColor;
    }

    public void setCenterColorFont(int centerColorFont) {
        mCenterColorFont = centerColorFont;
    }

    /**
     * Returns mItemHeight times 2 and times 3, both 0 before the first draw.
     */
    public int[] getLineHeight() {
        int[] line = new int[2];
        line[0] = mItemHeight * 2;
        line[1] = mItemHeight * 3;
        return line;
    }

    public void setLine(int line) {
        // Even counts are ignored. A new count takes effect on the next draw, which recomputes
        // mItemHeight.
        if (line % 2 == 0) {
            return;
        }
        mLine = line;
    }

    /**
     * An offset of mItemHeight centers item 0; like the other moves, this does not redraw.
     */
    public void moveToStart() {
        mOffset = mItemHeight;
    }

    public void moveToEnd() {
        // size*mItemHeight centers the last item.
        mOffset = mList.size() * mItemHeight;
    }

    /**
     * Keeps the caller's list; mMaxOffset follows only at the next refresh or draw.
     */
    public void setList(List<Pair<Integer, String>> list) {
        mList = list;
    }

    public int getListSize() {
        return mList.size();
    }

    private void calcOffset() {
        // The offset runs from 0 to (size+1)*mItemHeight. This allows one empty slot of drag past each
        // end, which the snap in computeScroll pulls back.
        mMaxOffset = mList.size() * mItemHeight + mItemHeight;
    }

    /**
     * Clamps the offset to 0..mMaxOffset during drags and at release.
     */
    private void checkOffset() {
        if (mOffset < 0) {
            mOffset = 0;
        } else if (mOffset > mMaxOffset) {
            mOffset = mMaxOffset;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurY = event.getY();
                // A touch stops any fling or snap and clears both flags, so computeScroll neither
                // snaps nor reports an end for the interrupted motion. Returning true keeps the
                // rest of the gesture coming here.
                mScroller.forceFinished(true);
                mIsFingerUp = false;
                mSnapping = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float mov = event.getY() - mCurY;
                // Dragging down gives a positive mov and lowers mOffset, which brings earlier
                // items into the middle.
                mOffset -= mov;
                mCurY = event.getY();
                checkOffset();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                checkOffset();
                // Velocity is in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                int yVelocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.clear();
                // mOldOffset anchors the fling. The fling starts at 0 with the velocity negated,
                // so the scroller's Y grows in the same direction as mOffset.
                mOldOffset = mOffset;
                mIsFingerUp = true;
                mScroller.fling(0, 0, 0, -yVelocity, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                invalidate();
                return false;
            default:
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // During a fling or snap the offset is the anchor plus the scroller's travel. Hitting
            // either bound stops the fling there, and the snap below then pulls it back onto an
            // item.
            float offset = mOldOffset + mScroller.getCurrY();
            mOffset = offset;
            if (offset < 0) {
                mOffset = 0;
                mScroller.forceFinished(true);
                invalidate();
            } else if (offset > mMaxOffset) {
                mOffset = mMaxOffset;
                mScroller.forceFinished(true);
                invalidate();
            } else {
                invalidate();
            }
        } else if (mIsFingerUp) {
            // Runs once after a fling ends. Offsets below mItemHeight snap to the first item and
            // offsets above mMaxOffset - mItemHeight to the last. Otherwise the offset snaps to the
            // nearest multiple: 130 goes to 120 and 150 to 180 with mItemHeight 60.
            mIsFingerUp = false;
            mOldOffset = mOffset;
            int dy = 0;
            if (mOffset < mItemHeight) {
                dy = (int) (mItemHeight - mOffset);
            } else if (mOffset > mMaxOffset - mItemHeight) {
                dy = -(int) (mItemHeight - (mMaxOffset - mOffset));
            } else {
                if (mOffset % mItemHeight < mItemHeight / 2f) {
                    dy = -(int) (mOffset % mItemHeight);
                } else {
                    dy = (int) (mItemHeight - mOffset % mItemHeight);
                }
            }
            // The snap also uses mOldOffset, set just above, as its anchor, with startScroll's
            // default duration.
            mScroller.startScroll(0, 0, 0, dy);
            mSnapping = true;
            invalidate();
        } else if (mSnapping) {
            // The frame after the snap's last step, whose draw set mCurPos.
            mSnapping = false;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollEnd(mCurPos, mCurText);
            }
        }
    }

    //像素转化
    private int dp2px(float dpValue) {
        // Uses the system display metrics and truncates, so 50 dp at density 2.75 gives 137 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    private final Context mContext;
    public OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private float mTextSize;

    private OnScrollListener mOnScrollListener;      //滚动监听
    private List<Pair<Integer, String>> mList;                           //数据集合
    private final Paint mPaint;                        //画笔

    private float mOffset;                      //控件offset距离值
    private float mMaxOffset;                   //最大offset距离值

    private int mColorFont;                //字体颜色
    private int mCenterColorFont;                //正中间字体颜色
    private int mRightColorFont;                //正右边字体颜色

    private float mCurY;                        //手指坐标
    private int mItemHeight;                             //每个选项的高度

    private OnInitListener mOnInitListener;            //初始化完成
    private String mText;                            //右边的文字
    private float mTextPadding;                     //两个文字的间距
    private String mCurText;                        //当前中间的文字
}
