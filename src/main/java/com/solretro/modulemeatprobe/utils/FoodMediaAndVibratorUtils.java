/*
 * Plays an alert sound from the app's assets in a loop and runs a repeating vibration pattern. A
 * lazily created single instance owns one MediaPlayer. startVoiceLoop(true) loads and starts it,
 * and each completion posts a delayed message to mHandler that restarts playback.
 * startVoiceLoop(false) cancels the pending restart, then stops and resets the player so it can be
 * loaded again. vibrateLoop switches the system vibrator on or off on its own.
 */
package com.solretro.modulemeatprobe.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;

public class FoodMediaAndVibratorUtils {

    private static FoodMediaAndVibratorUtils mInstance;
    private MediaPlayer mMediaPlayer;
    private final int LOOP_KEY = 1;

    /**
     * Bound to the looper of the thread that first builds the instance. LOOP_KEY messages restart
     * the already prepared player, leaving a 500 ms gap between plays.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (LOOP_KEY == msg.what) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.start();
                }
            }
        }
    };

    private FoodMediaAndVibratorUtils() {
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * Creates the instance on the first call; later calls return the same object and its one
     * MediaPlayer.
     */
    public static FoodMediaAndVibratorUtils getInstance() {
        if (mInstance == null) {
            synchronized (FoodMediaAndVibratorUtils.class) {
                if (mInstance == null)
                    mInstance = new FoodMediaAndVibratorUtils();
            }
        }
        return mInstance;
    }

    public void startVoiceLoop(Context mContext, boolean run) {
        try {
            if (mContext == null) {
                return;
            }
            if (run) {
                // Expects the player in its reset state, which the false branch restores.
                // Otherwise setDataSource throws and the catch below only prints it.
                // Try-with-resources closes the descriptor after the offset and length have been
                // read.
                try (AssetFileDescriptor afd = mContext.getAssets().openFd("food_alert.mp3")) {
                    mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                }
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mHandler.sendEmptyMessageDelayed(LOOP_KEY, 500);
                    }
                });
            } else {
                // Removing the pending restart first keeps a queued message from calling start()
                // on the stopped and reset player.
                mHandler.removeMessages(LOOP_KEY);
                mMediaPlayer.stop();
                mMediaPlayer.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void vibrateLoop(Context mContext, boolean run) {
        if (mContext == null) {
            return;
        }
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        // Waits 0 ms, vibrates 1000 ms and pauses 1000 ms; repeat index 0 loops from the start
        // until cancel().
        long[] pattern = {0, 1000, 1000};
        if (run) {
            vibrator.vibrate(pattern, 0, new AudioAttributes.Builder().setContentType(AudioAttributes
                    .CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_ALARM).build());
        } else {
            vibrator.cancel();
        }
    }
}
