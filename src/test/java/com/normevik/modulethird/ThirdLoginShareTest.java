/*
 * Exercises ThirdLoginShare's Wx setup and sharing helpers under Robolectric, where the Wx app is
 * not installed. Sharing a bitmap still recycles it, and a written file is exposed through the
 * app's file provider as a content URI and read back byte for byte.
 */
package com.normevik.modulethird;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginShareTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void readyFromTheAppAndSharesFilesThroughItsProvider() throws Exception {
        ThirdLoginShare share = ThirdLoginShare.getInstance();
        share.initWx("wx0", "secret");
        assertFalse(share.isWXAppInstalled());
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // The bitmap is recycled even though no share can happen, so callers must not use it
        // afterwards.
        share.wxBitmapShare(bitmap, 0);
        assertTrue(bitmap.isRecycled());

        File file = new File(app.getFilesDir(), "report.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        assertEquals("content://com.normevik.elink.fileProvider/files/report.png", share.shareToWechat(app, file.getPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, ThirdLoginShare.inputStreamToByte(file.getPath()));
        // A file that does not exist yields null rather than a URI.
        assertNull(share.getFileUri(app, new File(app.getFilesDir(), "none")));
    }
}
