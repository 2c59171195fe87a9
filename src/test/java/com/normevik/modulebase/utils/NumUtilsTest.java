/*
 * Plain JUnit checks, with no Robolectric, of NumUtils half-up rounding, the UnitUtils temperature
 * conversions and the fallback of the unit-label lookups.
 */
package com.normevik.modulebase.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NumUtilsTest {

    @Test
    public void roundsHalfUpAsTheFloatIsShown() {
        // Inputs such as 23.45f and 0.15f are expected to round by their printed digits, whatever
        // their exact binary value.
        assertEquals("23.5", NumUtils.getFloatRoundHalfUp(23.45f, 1));
        assertEquals("0.2", NumUtils.getFloatRoundHalfUp(0.15f, 1));
        // Half-up rounds away from zero, so -2.25 becomes -2.3, not -2.2.
        assertEquals("-2.3", NumUtils.getFloatRoundHalfUp(-2.25f, 1));
        // The scale is always shown: a scale of 1 keeps the trailing "20.0", and a scale of 0
        // gives "3" with no point.
        assertEquals("20.0", NumUtils.getFloatRoundHalfUp(20f, 1));
        assertEquals("3", NumUtils.getFloatRoundHalfUp(2.5f, 0));
    }

    @Test
    public void temperatureConversions() {
        // 25 °C gives 25 × 9/5 + 32 = 77 °F; -40 is the same on both scales.
        assertEquals(77f, UnitUtils.CToF(25f), 1e-4f);
        assertEquals(-40f, UnitUtils.FToC(-40f), 1e-4f);
        // The "One" variants are compared with a delta of 0, so their results must already be
        // rounded to one decimal: (73.9 − 32) × 5/9 = 23.28 gives 23.3, and 0 °F gives -17.78, so
        // -17.8.
        assertEquals(98.6f, UnitUtils.CToFOne(37f), 0f);
        assertEquals(23.3f, UnitUtils.FToCOne(73.9f), 0f);
        assertEquals(-17.8f, UnitUtils.FToCOne(0f), 0f);
    }

    @Test
    public void unitLabelsFallBackToTheFirstUnit() {
        assertEquals("℉", FrameTempUnitUtils.getUnitString(1));
        // Unit 7 is unknown, so the label falls back to ℃; -1 for weight likewise falls back to
        // kg.
        assertEquals("℃", FrameTempUnitUtils.getUnitString(7));
        assertEquals("lb", WeightUnitUtiils.getScaleWeightUnitStr(2));
        assertEquals("kg", WeightUnitUtiils.getScaleWeightUnitStr(-1));
    }
}
