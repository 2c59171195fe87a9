/*
 * Runs the real launcher activity end to end under Robolectric. The order matters: a local cloud
 * server is started and HttpClient is pointed at it, user 7 with token t7 is registered there and
 * written into the SP_BASE preferences, and the BLE host is installed, all before the activity is
 * built. About half a second of looper time later, the decor view is drawn into a bitmap and
 * written out as PNG. The view tree is then walked to print the texts that are shown.
 */
package com.normevik.elink;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.cloud.CloudServer;
import com.normevik.httplib.HttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app in the Robolectric host (not part of the test suite; README:
 * mvn -B -q test -Dtest=AppRun): the launcher activity of the manifest, with the BLE SDK
 * stand-in bound and the cloud stand-in serving the logged-in user (SP app user 7, token "t7").
 * Saves a screenshot to target/screenshots/app.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudServer server = new CloudServer();
        HttpClient.setBaseUrl(server.url());
        server.addUser(7, "t7");
        // commit writes synchronously, so the login values are stored before the activity reads
        // them.
        app.getSharedPreferences("SP_BASE", Context.MODE_PRIVATE).edit().putLong("app_user_id", 7).putString("token", "t7").commit();
        BleHost.install();

        // The activity class comes from the manifest's launch intent, so the run follows whichever
        // activity the manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // 50 rounds of 10 ms advance the main looper by 500 ms in total, and the real sleeps give
        // background threads wall time to post their results between rounds.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }

        View decor = activity.getWindow().getDecorView();
        // With @GraphicsMode NATIVE, this draw renders real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The screenshotDir system property overrides the output folder, and mkdirs creates the
        // folder if it is absent.
        File out = new File(System.getProperty("screenshotDir", "target/screenshots"), "app.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos));
        }
        System.out.println("Started " + launcher.getName() + "; screenshot " + out.getAbsolutePath());
        printTexts(decor);
        server.stop();
    }

    /**
     * Hidden subtrees are skipped because isShown is false under any hidden ancestor. Non-empty
     * TextViews print indented by two spaces, depth-first in child order.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
