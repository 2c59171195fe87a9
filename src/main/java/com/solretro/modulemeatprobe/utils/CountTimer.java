/*
 * Counts ticks on the thread that builds it. start() seeds the count and schedules a one-shot
 * Timer task that posts a message to mHandler; each handled message reports the count through
 * CountTimerInter.second, adds one and schedules the next task. stop() cancels the Timer, clears
 * pending messages, reports the final count through CountTimerInter.stop, and resets the count and
 * the status. Calling start() while a timer exists stops it instead of restarting.
 */
package com.solretro.modulemeatprobe.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.normevik.modulebase.utils.L;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CountTimer {
    private Timer timer;

    private String TAG = CountTimer.class.getName();

    /**
     * Message code for ticks. The callback-only constructor replaces it with a random value from 0
     * to 99; the interval constructor keeps 1.
     */
    private int WHAT_REFRESH = 1;
    /**
     * 延时间隔(毫秒)
     */
    private int interval = 1000;

    /**
     * Value passed to second(): it starts at start()'s argument and rises by one per tick, so it
     * counts seconds only when interval is 1000.
     */
    private int mTime;//计时的秒数

    private boolean mStatus;//计时中 True ,未开始或停止 False

    public boolean isStatus() {
        return mStatus;
    }

    private CountTimerInter mCountTimerInter;

    public CountTimer(int interval,CountTimerInter mCountTimerInter) {
        this.mCountTimerInter = mCountTimerInter;
        this.interval = interval;
    }

    public CountTimer(CountTimerInter mCountTimerInter) {
        this.mCountTimerInter = mCountTimerInter;
        WHAT_REFRESH = new Random().nextInt(100);
    }

   /**
    * ms is the starting count, not a delay. For example, start(5) with the default interval
    * reports 5 after about one second and 6 a second later.
    */
   public void start(int ms) {
       mTime = ms;
       if (timer == null) {
            timer = new Timer();
            mStatus = true;
            // The posted message carries the timer that scheduled it, so mHandler can ignore it
            // once timer has been replaced or cleared.
            final Timer current = timer;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.obtainMessage(WHAT_REFRESH, current).sendToTarget();
                }
            }, interval);
        } else {
            // A second start() while counting acts as stop() and reports the count reached; a
            // further start() then begins anew.
            stop();
        }
    }

    public void stop() {
        L.i(TAG, "终止计时");
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_REFRESH);
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mCountTimerInter != null) {
            // Reports the count before it is zeroed. For example, stopping after 3 ticks from
            // start(0) passes 3.
            mCountTimerInter.stop(mTime);
        }
        mTime = 0;
        mStatus = false;
    }

    /**
     * Bound to the creating thread's looper. The next tick is scheduled only after this one is
     * handled, so delays add up. stop() ends the chain by setting timer to null; a tick that an
     * earlier timer posted past stop() is dropped.
     */
    private Handler mHandler =  new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==WHAT_REFRESH && msg.obj == timer){
                if (mCountTimerInter != null) {
                    mCountTimerInter.second(mTime);
                }
                // Incremented after the callback, so the first second() call receives start()'s
                // argument unchanged.
                mTime++;
                if (timer != null) {
                    final Timer current = timer;
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mHandler.obtainMessage(WHAT_REFRESH, current).sendToTarget();
                        }
                    }, interval);
                }
            }
        }
    };

    /**
     * Every callback defaults to doing nothing, so a listener overrides only what it needs.
     */
    public interface CountTimerInter {

        default void second(int second) {
        }

        default void stop(int second) {

        }

        default void expire() {
        }

    }

}
