/*
 * Checks that the settings object keeps its values per device id. Values set while one id is
 * selected come back when that id is selected again, and an id with nothing stored reads defaults.
 */
package com.solretro.module005cbarotemphygrometer.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPBaroTempHygrometerTest {

    @Test
    public void settingsAreKeptPerDevice() {
        SPBaroTempHygrometer.init(RuntimeEnvironment.getApplication());
        SPBaroTempHygrometer sp = SPBaroTempHygrometer.getInstance();
        sp.setDeviceId(12);
        sp.setTempUnitType(1);
        sp.setSupportAltitude(true);
        assertEquals(12, sp.getDeviceId());

        sp.setDeviceId(13);
        // Id 13 has nothing stored yet, so it reads 0 and false.
        assertEquals(0, sp.getTempUnitType());
        assertFalse(sp.isSupportAltitude());
        sp.setSupportDewpoint(true);

        sp.setDeviceId(12);
        assertEquals(1, sp.getTempUnitType());
        assertTrue(sp.isSupportAltitude());
        // Dewpoint support set under 13 does not carry over to 12.
        assertFalse(sp.isSupportDewpoint());
    }
}
