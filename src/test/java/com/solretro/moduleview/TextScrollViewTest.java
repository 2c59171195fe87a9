/*
 * A Robolectric test of TextScrollView over 60 (id, text) pairs, with ids 0–59 and two-digit
 * texts. Moves and scroll reports take effect when the view is drawn, and moveTo accepts either an
 * id or a text.
 */
package com.solretro.moduleview;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextScrollViewTest {

    @Test
    public void wheelReportsTheCentreItemAfterMoving() {
        TextScrollView v = new TextScrollView(RuntimeEnvironment.getApplication());
        List<Pair<Integer, String>> list = new ArrayList<>();
        for (int i = 0; i < 60; i++) list.add(new Pair<>(i, String.format("%02d", i)));
        v.setList(list);
        List<String> scrolled = new ArrayList<>();
        v.setOnScrollListener((pos, text) -> scrolled.add(pos + "=" + text));
        // The init listener fires on the first draw; it moves the wheel to id 30.
        v.setOnInitListener(() -> v.moveTo(30));
        // Gives the view a 150×150 size before drawing, matching the bitmap behind the canvas.
        v.layout(0, 0, 150, 150);
        Canvas canvas = new Canvas(Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
        // Before any draw, no item is current.
        assertEquals(-1, v.getCurPos());
        v.draw(canvas); // first draw: onInit moves to id 30
        assertEquals(30, v.getCurPos());
        v.moveTo("45");
        // The move to "45" lands on the next draw, after refresh.
        v.refresh();
        v.draw(canvas);
        v.moveTo(99); // unknown id: stays
        v.draw(canvas);
        assertEquals("45", v.getCurText());
        // Each move that landed gives one report; the unknown id 99 adds none.
        assertEquals(List.of("30=30", "45=45"), scrolled);
    }
}
