/*
 * Robolectric tests of SwipeSelectDialog and FindDeviceDialog, each built by chained setters and
 * shown through the activity's fragment manager. DialogFragment.show commits a fragment
 * transaction, so shown() idles the main looper before fetching the dialog. The listeners append
 * strings to mCalls in the order their callbacks fire, so one list assertion checks a whole
 * sequence of dialogs.
 */
package com.solretro.moduleview.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import com.normevik.modulebase.BaseApplication;
import com.solretro.moduleview.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SwipeSelectDialogTest {
    private AppCompatActivity mActivity;
    /**
     * Shared by both tests' listeners; JUnit makes a new instance for each test method, so it
     * starts empty.
     */
    private final List<String> mCalls = new ArrayList<>();

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Returns null when no dialog has appeared by the time the looper is idle.
     */
    private Dialog shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Records "ok <index>" for OK and "cancel" for cancel.
     */
    private SwipeSelectDialog.OnDialogListener recorder() {
        return new SwipeSelectDialog.OnDialogListener() {
            @Override
            public void onOkClick(int index) {
                mCalls.add("ok " + index);
            }

            @Override
            public void onCancelClick() {
                mCalls.add("cancel");
            }
        };
    }

    @Test
    public void okHandsOnTheItemTheWheelStartsOn() {
        ArrayList<Pair<Integer, String>> list = new ArrayList<>();
        list.add(new Pair<>(0, "10s"));
        list.add(new Pair<>(1, "30s"));
        list.add(new Pair<>(2, "1min"));
        // Starts the wheel on index 2 ("1min"); the colours are ARGB ints.
        SwipeSelectDialog.newInstance().setTitle("Interval").setOkBtn("OK", 0xFFFFFFFF, 0xFF1E88E5)
                .setCurrentSelect(2).setContent(list).setCenterColorFont(0xFF1E88E5)
                .setOnDialogListener(recorder()).show(mActivity.getSupportFragmentManager());
        Dialog dialog = shown();
        View decor = dialog.getWindow().getDecorView();
        // Draws the decor view once at its current size, so the wheel inside it renders before OK
        // is pressed.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        dialog.findViewById(R.id.tv_ok).performClick();
        // not drawn yet: the start item
        SwipeSelectDialog.newInstance().setCurrentSelect(1).setContent(list).setOnDialogListener(recorder())
                .show(mActivity.getSupportFragmentManager());
        // No draw happens here, yet OK is expected to report index 1, set by setCurrentSelect.
        shown().findViewById(R.id.tv_ok).performClick();
        // No start index is set; pressing cancel records only "cancel".
        SwipeSelectDialog.newInstance().setContent(list).setOnDialogListener(recorder())
                .show(mActivity.getSupportFragmentManager());
        shown().findViewById(R.id.tv_cancel).performClick();
        // The order of the entries follows the order of the clicks across the three dialogs.
        assertEquals(List.of("ok 2", "ok 1", "cancel"), mCalls);
    }

    @Test
    public void findDeviceSoundSwitchAndStop() {
        // setSoundState(true, false) is followed by an unchecked cb_vibration, so the second
        // argument sets the vibration box; sound starts on, and clicking it reports false.
        FindDeviceDialog.newInstance().setSoundState(true, false).setProduct(R.drawable.base_device_default_ic, "")
                .setWaveColor(0xFF1E88E5).setContent("Ringing", 0xFF1E88E5).setBottomBtn("Stop", 0xFFFFFFFF, 0xFF1E88E5)
                .setOnDialogListener(new FindDeviceDialog.OnDialogListener() {
                    @Override
                    public void onSoundClick(boolean sound) {
                        mCalls.add("sound " + sound);
                    }

                    @Override
                    public void onCloseClick() {
                        mCalls.add("close");
                    }
                }).show(mActivity.getSupportFragmentManager());
        Dialog dialog = shown();
        CheckBox vibration = dialog.findViewById(R.id.cb_vibration);
        assertFalse(vibration.isChecked());
        dialog.findViewById(R.id.cb_sound).performClick();
        dialog.findViewById(R.id.tv_bottom_btn).performClick();
        // The dismissal is posted work, so the looper is idled before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The sound toggle is reported first, then the close from the bottom button.
        assertEquals(List.of("sound false", "close"), mCalls);
    }
}
