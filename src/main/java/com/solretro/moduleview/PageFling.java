package com.solretro.moduleview;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.normevik.modulebase.utils.DisplayUtils;

/**
 * Paging a chart by a horizontal fling, as HistogramView does: the gesture is claimed from the
 * scrolling parent until it moves 30dp up or down; on release, a fling faster than 800 px/s that
 * moved less than 50dp up or down pages: to the left the next page, to the right the previous one.
 */
public class PageFling {
    private static final int FLING_VELOCITY = 800;
    private final float dp30 = DisplayUtils.dpToPixel(30);
    private final float dp50 = DisplayUtils.dpToPixel(50);
    private VelocityTracker mVelocityTracker;
    private float downY;

    public interface OnPageListener {
        /**
         * @param next true for the next page, false for the previous one
         */
        void onPage(boolean next);
    }

    /**
     * Feeds one touch event of the chart view.
     */
    public void onTouchEvent(View view, MotionEvent event, OnPageListener listener) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                view.getParent().requestDisallowInterceptTouchEvent(true);
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > dp30) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.getParent().requestDisallowInterceptTouchEvent(false);
                mVelocityTracker.computeCurrentVelocity(1000);
                float xVelocity = mVelocityTracker.getXVelocity();
                if (Math.abs(event.getY() - downY) < dp50 && Math.abs(xVelocity) > FLING_VELOCITY) {
                    listener.onPage(xVelocity < 0);
                }
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                break;
            default:
                break;
        }
    }
}
