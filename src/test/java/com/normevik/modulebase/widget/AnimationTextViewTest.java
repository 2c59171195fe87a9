/*
 * Runs AnimationTextView in an activity and advances the main looper's clock to step its dot
 * animation, checking the text at each step and after stopping.
 */
package com.normevik.modulebase.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AnimationTextViewTest {

    @Test
    public void dotsCycleUntilStopped() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AnimationTextView view = new AnimationTextView(activity);
        activity.setContentView(view);
        view.setText("Connecting");
        // The first dot appears as soon as startAnim is called.
        view.startAnim();
        assertEquals("Connecting.", view.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The texts at 0, 1000 and 1500 ms fit one step every 500 ms, cycling through one to three
        // dots.
        assertEquals("Connecting...", view.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("Connecting.", view.getText().toString());
        view.stopAnim();
        // Stopping restores the text without any dots.
        assertEquals("Connecting", view.getText().toString());
        // a text set while animating stays after stopping
        view.startAnim();
        view.setText("Connected");
        view.stopAnim();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The text set while animating becomes the plain text, and no further dots appear after
        // stopping.
        assertEquals("Connected", view.getText().toString());
    }
}
