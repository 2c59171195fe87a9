/*
 * Robolectric tests drive CheckBluetoothPermissionUtils and CheckNotificationPermissionUtils on a
 * live AppCompatActivity. When the permissions are already granted, the check reports at once;
 * otherwise it shows an explanation dialog, and only that dialog's OK button leads to a runtime
 * request. The tests answer a request by passing results to onRequestPermissionsResult and idling
 * the main looper, because the dialogs and callbacks run as posted tasks. mGranted collects what
 * the success callbacks hand on, so each test checks both whether they fired and what they
 * reported.
 */
package com.solretro.modulepermission.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.R;
import com.solretro.modulemeatprobe.ble.BluetoothCheckUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CheckBluetoothPermissionUtilsTest {
    /**
     * The third test grants BLE[0] and answers GRANTED then DENIED, so it relies on the request
     * listing scan first and connect second.
     */
    private static final String[] BLE = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
    private AppCompatActivity mActivity;
    /**
     * JUnit makes a new test instance for each test method, so this list starts empty in every
     * test.
     */
    private final List<String> mGranted = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity to resumed, so dialogs can show on it and its shadow records
        // permission requests.
        mActivity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Runs the posted main-looper tasks first, so a dialog the code posted is showing; the result
     * is null when no dialog has been shown.
     */
    private Dialog idleDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private void answer(int... results) {
        // Results are matched by position to requestedPermissions; a call with no recorded request
        // fails on a null request.
        ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        mActivity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The result handling posts its follow-up work (callbacks, a new dialog), so the looper is
        // idled before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void grantedPermissionsSucceedAtOnce() {
        // Both permissions are granted up front, so checkPermissionIsOk is true and
        // checkPermissions should succeed with no dialog.
        shadowOf(mActivity.getApplication()).grantPermissions(BLE);
        assertTrue(CheckBluetoothPermissionUtils.checkPermissionIsOk(mActivity));
        new CheckBluetoothPermissionUtils(mActivity).checkPermissions(p -> mGranted.add(p[0]));
        assertEquals(List.of(Manifest.permission.BLUETOOTH_SCAN), mGranted);
        assertNull(idleDialog());
    }

    @Test
    public void explanationThenRequestThenSuccess() {
        // The run starts with Bluetooth not open and nothing granted, so an explanation dialog is
        // expected.
        assertFalse(BluetoothCheckUtils.isOpenBle(mActivity));
        new CheckBluetoothPermissionUtils(mActivity).checkPermissions(p -> mGranted.add("ok"));
        Dialog dialog = idleDialog();
        assertEquals(mActivity.getString(com.solretro.modulepermission.R.string.permission_bluetooth_tips),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // Nothing is requested while the explanation is only showing.
        assertNull(shadowOf(mActivity).getLastRequestedPermission());
        dialog.findViewById(R.id.tv_ok).performClick();
        // The shadow grants are set before the answer, so a re-read of the permission state agrees
        // with the GRANTED results.
        shadowOf(mActivity.getApplication()).grantPermissions(BLE);
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of("ok"), mGranted);
    }

    @Test
    public void cancelAsksNothingAndDenialExplainsAgain() {
        new CheckBluetoothPermissionUtils(mActivity).checkPermissions(p -> mGranted.add("ok"));
        idleDialog().findViewById(R.id.tv_cancel).performClick();
        // Cancel ends the flow without any request.
        assertNull(shadowOf(mActivity).getLastRequestedPermission());

        new CheckBluetoothPermissionUtils(mActivity).checkPermissions(p -> mGranted.add("ok"));
        Dialog first = idleDialog();
        first.findViewById(R.id.tv_ok).performClick();
        shadowOf(mActivity.getApplication()).grantPermissions(BLE[0]);
        // Connect stays ungranted but may still be asked, since its rationale flag is true.
        shadowOf(mActivity.getPackageManager()).setShouldShowRequestPermissionRationale(BLE[1], true);
        // Kept for an identity check against the request made after the second OK.
        ShadowActivity.PermissionsRequest asked = shadowOf(mActivity).getLastRequestedPermission();
        answer(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        Dialog again = idleDialog();
        // A new dialog instance is expected, not the first one shown again.
        assertTrue(again != first && again.isShowing());
        // A partial grant triggers no success callback.
        assertTrue(mGranted.isEmpty());
        again.findViewById(R.id.tv_ok).performClick(); // the one denied may still be asked: asked again, not settings
        assertTrue(asked != shadowOf(mActivity).getLastRequestedPermission());
    }

    @Test
    public void notificationPermissionReportsTrueOnceGranted() {
        List<Boolean> results = new ArrayList<>();
        // The listener returns a value, so the lambda returns null after recording the result.
        new CheckNotificationPermissionUtils(mActivity).checkPermissions(granted -> {
            results.add(granted);
            return null;
        });
        idleDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS,
                shadowOf(mActivity).getLastRequestedPermission().requestedPermissions[0]);
        answer(PackageManager.PERMISSION_GRANTED);
        // One grant gives exactly one report of true.
        assertEquals(List.of(true), results);
    }
}
