/*
 * Starts the app's screens from one place: a web page screen, the main screen of a device module
 * chosen by its numeric type, and the screen that begins adding a device of a given type. Module
 * screens are named as class-name strings and loaded with Class.forName. A module absent from the
 * build therefore raises a ClassNotFoundException, which is caught and leaves the intent null.
 * Each launcher puts its inputs into intent extras under fixed keys that the target screens must
 * read under the same names. All methods are static and call startActivity on the given context
 * directly.
 */
package com.normevik.elink.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.normevik.elink.R;
import com.normevik.elink.activity.WebViewActivity;
import com.normevik.elink.activity.device.AddDeviceNextActivity;
import com.normevik.elink.activity.device.ScanDeviceActivity;
import com.normevik.elink.activity.main.ScanCodeDeviceActivity;
import com.normevik.elink.activity.main.ScanCodeFriendActivity;
import com.normevik.greendaolib.bean.Device;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.DeviceConfigBean;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.L;

public class AppStart {
    /**
     * Log tag for the failure paths, taken from the simple class name.
     */
    private static String TAG = AppStart.class.getSimpleName();


    public static void startWebPrivacy(Context mContext, String title, String url) {
        // Uses jsCode 1, while the plain startWeb overload uses 0. The value travels only as the
        // "jsCode" extra, so its effect depends on WebViewActivity.
        startWeb(mContext, title, url, 1);
    }

    public static void startWeb(Context mContext, String title, String url) {
        startWeb(mContext, title, url, 0);
    }

    /**
     * 进入Web
     *
     * @param mContext
     * @param title
     * @param url
     * @param jsCode
     */
    public static void startWeb(Context mContext, String title, String url, int jsCode) {
        // Title, url and jsCode are passed as given; no check is made here for null or empty
        // values.
        Intent intent = new Intent(mContext, WebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("jsCode", jsCode);
        // startActivity is called on the context passed in, and no intent flags are added here.
        mContext.startActivity(intent);
    }

    /**
     * 进入模块
     *
     * @param mContext
     * @param device
     */
    public static void startModuleActivity(Context mContext, Device device) {
        Intent intent = null;
        try {
            // The type number alone picks the screen. A type with no case here leaves intent null
            // and ends in the log and toast below. Several types share one screen, such as 65536
            // and 65557, or 19 and 50.
            switch (device.getType()) {
                case 28:
                    // Class.forName throws ClassNotFoundException when the named class is not in
                    // the app; control jumps to the outer catch, and no later case is tried.
                    intent = new Intent(mContext, Class.forName("aicare.net.modulebloodglucose.Activity.BloodGlucoseMainActivity"));
                    break;
                case 44:
                    intent = new Intent(mContext, Class.forName("aicare.net.module4GBloodGlucose.Activity.BloodGlucoseMainActivity"));
                    break;
                case 1:
                    intent = new Intent(mContext, Class.forName("com.normevik.sphygmometer.SphyMainNewActivity"));
                    break;
                case 2:
                    intent = new Intent(mContext, Class.forName("com.normevik.moduleforeheadthermometer.activity.home.TempGunNewActivity"));
                    break;
                case 4:
                    intent = new Intent(mContext, Class.forName("com.normevik.modulebabyscale.activity.user.BabyUnitSetActivity"));
                    break;
                case 5:
                    intent = new Intent(mContext, Class.forName("com.normevik.moduleheightmeter.activity.HeightMeterStartActivity"));
                    break;
                case 65538:
                    intent = new Intent(mContext, Class.forName("com.normevik.HeightMeterBroadcast.activity.HeightMeterStartActivity"));
                    break;
                case 47:
                    intent = new Intent(mContext, Class.forName("com.normevik.moduleropeskipping.activity.MainActivity"));
                    break;
                case 7:
                    intent = new Intent(mContext, Class.forName("com.normevik.tpms.TpmsMainThreeActivity"));
                    break;
                case 8:
                    intent = new Intent(mContext, Class.forName("com.normevik.tpms.TpmsMainThreeActivity"));
                    // Types 7 and 8 open the same screen, but only 8 adds a "deviceType" extra, so
                    // the screen receives it for type 8 and not for type 7.
                    intent.putExtra("deviceType", 8);
                    break;
                case 13:
                    intent = new Intent(mContext, Class.forName("com.normevik.tpms.TpmsMainConnActivity"));
                    break;
                case 9:
                    intent = new Intent(mContext, Class.forName("com.normevik.tpms.TpmsMainFourActivity"));
                    break;
                case 10:
                    intent = new Intent(mContext, Class.forName("com.normevik.tpms.TpmsMainManyActivity"));
                    break;
                case 6:
                    intent = new Intent(mContext, Class.forName("com.normevik.tpms.TpmsMainTwoActivity"));
                    break;

                case 20:
                    intent = new Intent(mContext, Class.forName("cn.net.aicare.moudleAnemometer.activity.AneMainActivity"));
                    break;
                case 21:
                    intent = new Intent(mContext, Class.forName("com.normevik.moduleclampmeter.activity.ClampMeterActivity"));
                    break;
                case 3:
                    intent = new Intent(mContext, Class.forName("com.pinwang.modulethermometer.activity.ThermometerHomeActivity"));
                    break;
                case 34:
                    intent = new Intent(mContext, Class.forName("aicare.net.modulegauzemask.Acitivity.GauzeMaskMainActivity"));
                    break;
                case 32:
                    intent = new Intent(mContext, Class.forName("aicare.net.moduleinfraredtemp.Activity.InfraredMainActivity"));
                    break;
                case 45:
                    intent = new Intent(mContext, Class.forName("aicare.net.modulebletoothbrush.Activity.ToothBrushBleMainActivity"));
                    break;
                case 17:
                    intent = new Intent(mContext, Class.forName("cn.net.aicare.modulebodyfatscale.Wifi.BodyFatMainWifiBleActivity"));
                    break;
                case 68:
                    intent = new Intent(mContext, Class.forName("cn.net.aicare.moudleAnemometer.activity.AneMainVictoryActivity"));
                    break;
                case 65536:
                case 65557:
                    intent = new Intent(mContext, Class.forName("aicare.net.modulebroadcastscale.Activity.BroadCastBodyFatMainActivity"));
                    break;
                case 25:
                    intent = new Intent(mContext, Class.forName("cn.net.aicare.wifibodyfatscale.Activity.WifiBodyFatMainActivity"));
                    break;
                case 12:
                    intent = new Intent(mContext, Class.forName("com.normevik.moduleelremotecontrol.activity.ELRemoteMainActivity"));
                    break;
                case 36:
                    intent = new Intent(mContext, Class.forName("com.solretro.ailink.modulecoffeescale.activity.CoffeeMainActivity"));
                    break;
                case 51:
                    intent = new Intent(mContext, Class.forName("com.solretro.smartscooter.ScooterMainActivity"));
                    break;
                case 14:
                    intent = new Intent(mContext, Class.forName("cn.net.aicare.modulebodyfatscale.Activity.BodyFatMainActivity"));
                    break;
                case 11:
                    intent = new Intent(mContext, Class.forName("com.normevik.modulelock.activity.LockMainActivity"));
                    break;
                case 46:
                    // Type 46 reads the device's JSON config. When the config parses and reports
                    // history support, the history screen opens; otherwise the no-history variant
                    // opens. A null or empty config also opens the history screen.
                    if (device.getDeviceConf() != null && !device.getDeviceConf().isEmpty()) {
                        try {
                            if (JsonHelper.transToObject(device.getDeviceConf(), DeviceConfigBean.class).isSupportHistory()) {
                                intent = new Intent(mContext, Class.forName("com.normevik.modulehygrothermograph.HumitureMainActivity"));
                            } else {
                                intent = new Intent(mContext, Class.forName("com.normevik.modulehygrothermograph.HumitureMainActivityNoHistory"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // This fallback runs for any exception in the inner try, including a
                            // missing no-history class. If the fallback class is missing too, its
                            // ClassNotFoundException reaches the outer catch.
                            intent = new Intent(mContext, Class.forName("com.normevik.modulehygrothermograph.HumitureMainActivity"));
                        }
                    } else {
                        intent = new Intent(mContext, Class.forName("com.normevik.modulehygrothermograph.HumitureMainActivity"));
                    }
                    break;
                case 65541:
                    intent = new Intent(mContext, Class.forName("com.normevik.modulehygrothermograph.HumitureMainActivityBroad"));
                    break;
                case 54:
                    intent = new Intent(mContext, Class.forName("com.normevik.modulehygrothermograph.HumitureMainActivityWiFi"));
                    break;
                case 38:
                    intent = new Intent(mContext, Class.forName("com.solretro.moduleweightheightscale.Activity.HBFSMainActivity"));
                    break;
                case 19:
                case 50:
                    intent = new Intent(mContext, Class.forName("aicare.net.eightscale.Activity.EightBodyFatScaleMainActivity"));
                    break;
                case 61:
                    intent = new Intent(mContext, Class.forName("com.solretro.moduleblethermometer.activity.home.TempInstrumentMainActivity"));
                    break;
                case 56:
                    intent = new Intent(mContext, Class.forName("com.normevik.moduleWifiSphygmometer.SphyMainNewActivity"));
                    break;
                case 72:
                    intent = new Intent(mContext, Class.forName("com.solretro.moduleairdetector.activity.MainActivity"));
                    break;
                case 33:
                    intent = new Intent(mContext, Class.forName("com.elink.moduleblebloodoxygen.activity.BleBloodOxygenMainActivity"));
                    break;
                case 29:
                    intent = new Intent(mContext, Class.forName("com.solretro.modulehsdwatch.activity.WatchHomeActivity"));
                    break;

                case 52:
                case 55:
                case 65539:
                    // Types 52, 55 and 65539 share one screen; the type itself is not passed on,
                    // only the id and name below.
                    intent = new Intent(mContext, Class.forName("com.solretro.moduleblenutritionscale.activity.MainActivity"));
                    break;
                case 43:
                    intent = new Intent(mContext, Class.forName("com.solretro.ailink.modulefoodtemp.MainActivity"));
                    break;
                case 63:
                case 85:
                    intent = new Intent(mContext, Class.forName("com.solretro.modulemeatprobe.activity.MainNewActivity"));
                    break;

                case 59:
                    intent = new Intent(mContext, Class.forName("com.solretro.ailink.modulefasciagun.MainActivity"));
                    break;
                case 64:
                    intent = new Intent(mContext, Class.forName("com.solretro.modulevictory.MainActivity"));
                    break;
                case 92:
                    intent = new Intent(mContext, Class.forName("com.solretro.module005cbarotemphygrometer.ui.MainActivity"));
                    break;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Every resolved module screen receives the device id and name under "device_id" and
        // "device_name".
        if (intent != null) {
            intent.putExtra("device_id", device.getDeviceId());
            intent.putExtra("device_name", device.getDeviceName());
            mContext.startActivity(intent);
        } else {
            L.e(TAG, "进入模块,intent==null");
            // On failure the user sees the module-not-found message; nothing is thrown to the
            // caller.
            MyToast.makeText(mContext, mContext.getString(R.string.cant_find_module), Toast.LENGTH_SHORT);
        }

    }


    public static void startModuleActivity(Context mContext, int type, long deviceId, String deviceName, String mac) {
        // Builds a temporary Device carrying only type, id, name and mac, so that the main
        // overload can choose and fill the intent; nothing here stores it.
        Device device = new Device();
        device.setType(type);
        device.setDeviceId(deviceId);
        device.setMac(mac);
        device.setDeviceName(deviceName);
        startModuleActivity(mContext, device);
    }

    @Deprecated
    public static boolean getAddModuleIsConnect(int type) {
        // Returns false for types 29, 33, 65536 and 65557, and true for every other type.
        switch (type) {
            case 29:
            case 33:
            case 65536:
            case 65557:
                return false;
        }
        return true;
    }

    /**
     * 进入添加模块
     *
     * @param mContext
     * @param type     模块类型
     */
    public static void startAddModuleActivity(Context mContext, int type) {
        Intent intent = null;
        try {
            // Most types open ScanDeviceActivity, including any type not listed, through the
            // default branch. The explicit groups that also go there behave exactly like the
            // default.
            switch (type) {
                case 14:
                case 28:
                case 29:
                case 33:
                case 34:
                case 63:
                case 64:
                    intent = new Intent(mContext, ScanDeviceActivity.class);
                    break;
                case 43:
                case 45:
                case 46:
                case 47:
                case 50:
                case 51:
                case 52:
                case 54:
                case 55:
                case 56:
                    intent = new Intent(mContext, ScanDeviceActivity.class);
                    break;
                case 36:
                case 38:
                case 59:
                case 61:
                case 68:
                case 72:
                case 85:
                case 92:
                case 65536:
                case 65539:
                case 65557:
                    intent = new Intent(mContext, ScanDeviceActivity.class);
                    break;
                case 3:
                case 4:
                case 5:
                case 8:
                case 13:
                    // Types 3, 4, 5, 8 and 13 go to AddDeviceNextActivity instead of the scan
                    // screen.
                    intent = new Intent(mContext, AddDeviceNextActivity.class);
                    break;
                case 1:
                case 2:
                case 17:
                case 18:
                case 19:
                case 20:
                case 21:
                    intent = new Intent(mContext, ScanDeviceActivity.class);
                    break;
                case 6:
                    // Types 6, 9, 10 and 7 load their screens by class name, so only these cases
                    // can raise ClassNotFoundException here.
                    intent = new Intent(mContext, Class.forName("com.normevik.tpms.TpmsBindTwoActivity"));
                    break;
                case 9:
                    intent = new Intent(mContext, Class.forName("com.normevik.tpms.TpmsBindFourActivity"));
                    break;
                case 10:
                    intent = new Intent(mContext, Class.forName("com.normevik.tpms.TpmsBindManyActivity"));
                    break;
                case 44:
                case 48:
                    // Types 44 and 48 start from ScanCodeDeviceActivity, and type 25 from
                    // ScanCodeFriendActivity.
                    intent = new Intent(mContext, ScanCodeDeviceActivity.class);
                    break;
                case 7:
                    intent = new Intent(mContext, Class.forName("com.normevik.tpms.TpmsSelectThreeShapeActivity"));
                    break;
                case 25:
                    intent = new Intent(mContext, ScanCodeFriendActivity.class);
                    break;
                default:
                    intent = new Intent(mContext, ScanDeviceActivity.class);
                    break;

            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // On a missing class the intent is cleared and the failure is only logged; unlike
            // startModuleActivity, no toast is shown.
            intent = null;
        }
        if (intent != null) {
            // The chosen screen receives the type as "deviceType"; the device id and name extras
            // used by startModuleActivity are not set here.
            intent.putExtra("deviceType", type);
            mContext.startActivity(intent);
        } else {
            L.e(TAG, "进入添加模块,intent==null");
        }

    }

}
