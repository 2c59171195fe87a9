/*
 * Checks the mapping helpers at their band edges. It covers temperature and humidity to status
 * strings, both together to a face icon, signal strength to a bar icon, a date string to
 * milliseconds, and a device type to its connecting tip.
 */
package com.normevik.modulehygrothermograph.Utils;

import static org.junit.Assert.assertEquals;

import com.normevik.modulehygrothermograph.R;

import org.junit.Test;

import java.text.SimpleDateFormat;

public class TempStatusUtilsTest {

    @Test
    public void readingsMapToTextsAndIcons() {
        // Each value sits on a band edge: 18 still counts as colder and 37 as heat, while 18.5 and
        // 37.1 move up a band.
        float[] temps = {4f, 18f, 18.5f, 37f, 37.1f};
        int[] tempTexts = {R.string.humiture_temp_status_cold, R.string.humiture_temp_status_colder,
                R.string.humiture_temp_status_comfort, R.string.humiture_temp_status_heat,
                R.string.humiture_temp_status_extremely_hot};
        for (int i = 0; i < temps.length; i++) assertEquals(tempTexts[i], TempStatusUtils.TempStatus(temps[i]));
        // Comfort runs up to 70 inclusive; 39.9 is dry and 70.1 damp.
        assertEquals(R.string.humiture_humidity_status_dry, TempStatusUtils.HumidityStatus(39.9f));
        assertEquals(R.string.humiture_temp_status_comfort, TempStatusUtils.HumidityStatus(70f));
        assertEquals(R.string.humiture_humidity_status_damp, TempStatusUtils.HumidityStatus(70.1f));
        assertEquals(R.mipmap.humiture_home_phiz_smile, TempStatusUtils.TempIcon(28f, 40f));
        assertEquals(R.mipmap.humiture_home_phiz_sad, TempStatusUtils.TempIcon(22f, 71f));
        int[] rssi = {-55, -65, -75, -85, -86};
        int[] bars = {R.mipmap.thermometer_set_signal_icon6, R.mipmap.thermometer_set_signal_icon5,
                R.mipmap.thermometer_set_signal_icon4, R.mipmap.thermometer_set_signal_icon3,
                R.mipmap.thermometer_set_signal_icon2};
        // -85 still maps to icon3 and -86 drops to icon2; each step of 10 gets its own icon.
        for (int i = 0; i < rssi.length; i++) assertEquals(bars[i], TempStatusUtils.getIconSignal(rssi[i]));
    }

    @Test
    public void parsesTimeAndPicksConnectingTip() throws Exception {
        String f = "yyyy-MM-dd HH:mm";
        // The expected value comes from SimpleDateFormat in the default time zone, so the helper
        // must parse local time too.
        assertEquals(new SimpleDateFormat(f).parse("2024-03-05 07:09").getTime(), TempStatusUtils.strdateTolong("2024-03-05 07:09", f));
        assertEquals(R.string.riters_please_press_communication_connecting, OtherUtil.getConnectingResId(46));
        assertEquals(R.string.humiture_device_connect_tip, OtherUtil.getConnectingResId(54));
    }
}
