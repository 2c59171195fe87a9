/*
 * Maps height unit codes 0 to 3 to cm, inch, foot and Km. An unknown code, such as 9, falls back
 * to "cm", and an unknown text, such as "mile", maps back to 0.
 */
package com.normevik.elink.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UserDataHeightUnitUtilsTest {

    @Test
    public void unitCodesAndTexts() {
        String[] texts = {"cm", "inch", "foot", "Km", "cm"};
        int[] codes = {0, 1, 2, 3, 9};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(texts[i], UserDataHeightUnitUtils.getHeightUnitStr(codes[i]));
        }
        assertEquals(2, UserDataHeightUnitUtils.getHeightUnitint("foot"));
        assertEquals(1, UserDataHeightUnitUtils.getHeightUnitint("inch"));
        assertEquals(0, UserDataHeightUnitUtils.getHeightUnitint("cm"));
        assertEquals(0, UserDataHeightUnitUtils.getHeightUnitint("mile"));
    }
}
