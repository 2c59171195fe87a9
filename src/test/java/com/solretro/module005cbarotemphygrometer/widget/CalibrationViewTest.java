/*
 * Builds a calibration view for humidity and checks two behaviours. The shown value changes from
 * the black text colour to the calibration blue once a calibration value is given. The plus and
 * minus buttons call the listener only while its isClickable returns true, each passing the view's
 * type.
 */
package com.solretro.module005cbarotemphygrometer.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import com.solretro.module005cbarotemphygrometer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CalibrationViewTest {

    @Test
    public void valueTurnsBlueWhenCalibratedAndButtonsReportWhileClickable() {
        Context ctx = RuntimeEnvironment.getApplication();
        CalibrationView v = new CalibrationView(ctx);
        TextView show = v.findViewById(R.id.tv_show_value);
        v.refreshData(CalibrationView.TYPE_HUMIDITY, "Humidity", "45%", "");
        assertEquals(ctx.getColor(R.color.blackTextColor), show.getCurrentTextColor());
        v.refreshCalValue("+1.5");
        assertEquals(ctx.getColor(R.color.ailink_005c_cal_blue), show.getCurrentTextColor());

        List<String> calls = new ArrayList<>();
        // A one-element array lets the anonymous listener read a flag the test flips after
        // registering it.
        boolean[] clickable = {false};
        v.setOnCalibrationClickListener(new CalibrationView.OnCalibrationClickListener() {
            public boolean isClickable() { return clickable[0]; }
            public void onPlus(int type) { calls.add("+" + type); }
            public void onMinus(int type) { calls.add("-" + type); }
        });
        // This click is ignored because the listener still reports not clickable.
        v.findViewById(R.id.tv_cal_plus).performClick();
        clickable[0] = true;
        v.findViewById(R.id.tv_cal_plus).performClick();
        v.findViewById(R.id.tv_cal_minus).performClick();
        // Each call carries the type given to refreshData, which the test expects to be 2; the
        // ignored first click adds nothing.
        assertEquals(List.of("+2", "-2"), calls);
    }
}
