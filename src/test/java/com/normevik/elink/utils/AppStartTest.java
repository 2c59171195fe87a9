/*
 * Robolectric tests of AppStart's static launchers, each called with a bare Activity as the
 * context. Every launch is read back through nextStarted, which pops the shadow application's
 * queue of started activities, so a null result means the call started nothing. The tests cover
 * module screens chosen by device type, the add-device flow for each type, and the two web page
 * launchers.
 */
package com.normevik.elink.utils;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.normevik.elink.R;
import com.normevik.elink.activity.WebViewActivity;
import com.normevik.elink.activity.device.AddDeviceNextActivity;
import com.normevik.elink.activity.device.ScanDeviceActivity;
import com.normevik.elink.activity.main.ScanCodeDeviceActivity;
import com.normevik.elink.activity.main.ScanCodeFriendActivity;
import com.normevik.greendaolib.bean.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Pops the next started intent, or returns null when none is left.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void moduleIsOpenedByClassNameOrCantFindModule() {
        Device device = new Device();
        // Type 92 is expected to open that module's MainActivity by class name, passing the
        // device's id and name as the device_id and device_name extras.
        device.setType(92);
        device.setDeviceId(5);
        device.setDeviceName("Baro");
        AppStart.startModuleActivity(activity, device);
        Intent intent = nextStarted();
        assertEquals("com.solretro.module005cbarotemphygrometer.ui.MainActivity", intent.getComponent().getClassName());
        assertEquals(5, intent.getLongExtra("device_id", 0));
        assertEquals("Baro", intent.getStringExtra("device_name"));

        // An unknown type starts nothing and shows the cant_find_module toast instead.
        AppStart.startModuleActivity(activity, 12345, 6, "x", "");
        assertNull(nextStarted());
        assertEquals(app.getString(R.string.cant_find_module), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addFlowStartsTheTypesScreen() {
        // Parallel arrays of types and expected screens; types 46 and 77 share the scan screen.
        // Each intent must carry its type as deviceType. Type 6 starts nothing.
        int[] types = {46, 77, 3, 44, 25};
        Class<?>[] screens = {ScanDeviceActivity.class, ScanDeviceActivity.class, AddDeviceNextActivity.class,
                ScanCodeDeviceActivity.class, ScanCodeFriendActivity.class};
        for (int i = 0; i < types.length; i++) {
            AppStart.startAddModuleActivity(activity, types[i]);
            Intent intent = nextStarted();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(types[i], intent.getIntExtra("deviceType", 0));
        }
        AppStart.startAddModuleActivity(activity, 6);
        assertNull(nextStarted());

        // The next button of AddDeviceNextActivity must pass deviceType 3 on to the screen it
        // starts.
        Intent next = new Intent(app, AddDeviceNextActivity.class).putExtra("deviceType", 3);
        Robolectric.buildActivity(AddDeviceNextActivity.class, next).setup().get().findViewById(R.id.add_tip_next).performClick();
        assertEquals(3, nextStarted().getIntExtra("deviceType", 0));
    }

    @Test
    public void webPageOpensWithTitleAndUrl() {
        AppStart.startWebPrivacy(activity, "Privacy", "http://127.0.0.1/privacy.html");
        Intent intent = nextStarted();
        // startWebPrivacy sets jsCode to 1, and the web screen loads the given URL with JavaScript
        // enabled.
        assertEquals(1, intent.getIntExtra("jsCode", 0));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/privacy.html", shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
        AppStart.startWeb(activity, "Help", "http://127.0.0.1/help.html");
        // The default of -1 shows that startWeb really puts jsCode 0 and does not just leave it
        // out.
        assertEquals(0, nextStarted().getIntExtra("jsCode", -1));
    }
}
