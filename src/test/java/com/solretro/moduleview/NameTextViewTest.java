/*
 * NameTextView cuts its text to a width budget (8 by default, or max_num), counting wide
 * characters as 2, and ends a cut text with "...". The kept part uses budget minus 2: 8 keeps 6
 * letters or 3 wide characters, 4 keeps "ki", and 1 keeps nothing.
 */
package com.solretro.moduleview;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NameTextViewTest {

    @Test
    public void textIsCutToTheWidthBudget() {
        NameTextView v = new NameTextView(RuntimeEnvironment.getApplication());
        // Text that fits the budget is left unchanged, with no dots.
        v.setText("abcdefgh"); // exactly the default budget of 8
        assertEquals("abcdefgh", v.getText().toString());
        v.setText("abcdefghij");
        assertEquals("abcdef...", v.getText().toString());
        v.setText("温度计名字很长"); // wide characters count 2 each
        assertEquals("温度计...", v.getText().toString());
        v = new NameTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.max_num, "4").addAttribute(android.R.attr.text, "kitchen").build());
        assertEquals("ki...", v.getText().toString());
        v = new NameTextView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.max_num, "1").addAttribute(android.R.attr.text, "ab").build());
        assertEquals("...", v.getText().toString());
    }
}
