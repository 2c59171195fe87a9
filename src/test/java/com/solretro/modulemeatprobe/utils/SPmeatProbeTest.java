/*
 * Checks that SPmeatProbe keeps the temperature unit and the food-type slots per device id,
 * switched by setDeviceId, while the bound-probe flag is shared across devices. Unset values read
 * as unit 0 and food type 10, and removeFoodType returns a slot to 10.
 */
package com.solretro.modulemeatprobe.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPmeatProbeTest {

    @Test
    public void valuesAreKeptPerDeviceAndProbe() {
        SPmeatProbe.init(RuntimeEnvironment.getApplication());
        SPmeatProbe.setDeviceId(7);
        SPmeatProbe.setTempUnit(1);
        SPmeatProbe.setFoodType(0, 3);
        SPmeatProbe.setBoundProbeOk("AA:BB", true);
        SPmeatProbe.setDeviceId(8);
        assertEquals(0, SPmeatProbe.getTempUnit());
        assertEquals(10, SPmeatProbe.getFoodType(0));
        assertEquals(true, SPmeatProbe.getBoundProbeOk("AA:BB")); // keyed by mac only
        SPmeatProbe.setDeviceId(7);
        assertEquals(1, SPmeatProbe.getTempUnit());
        assertEquals(3, SPmeatProbe.getFoodType(0));
        // Slot 1 was never set for device 7, so setting slot 0 leaves slot 1 at 10.
        assertEquals(10, SPmeatProbe.getFoodType(1));
        SPmeatProbe.removeFoodType(0);
        assertEquals(10, SPmeatProbe.getFoodType(0));
    }
}
