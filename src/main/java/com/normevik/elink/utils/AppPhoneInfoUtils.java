/*
 * Reads the app's version from the package manager, and device details from Build fields and from
 * system properties. getSystemVersion and getSystemVersionString both branch on the manufacturer
 * from getPhoneBrand, compared without regard to letter case. Each branch reads one vendor
 * property through getSystemProperty, which runs the getprop command. getSystemVersion trims the
 * value with a per-vendor helper, while getSystemVersionString returns it as read. Both return a
 * fixed message string in place of failing when the manufacturer is unmatched or an exception is
 * thrown.
 */
package com.normevik.elink.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Holds only static helpers; the private constructor throws, so even a reflective attempt to
 * create an instance fails.
 */
public class AppPhoneInfoUtils {
    private AppPhoneInfoUtils() {
        /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 获取应用程序版本名称信息
     */
    public static String getVersionName(Context context) {
        // The lookup goes through the application context; getPackageInfo returns null when the
        // lookup throws, and the fixed default is then returned.
        PackageInfo packageInfo = getPackageInfo(context.getApplicationContext());
        if (packageInfo != null) {
            return packageInfo.versionName;
        } else {
            return "1.0.0";
        }
    }

    /**
     * 获取应用程序版本号
     */
    public static int getVersionCode(Context context) {
        // Same null fallback as getVersionName, with 1 as the default code.
        PackageInfo packageInfo = getPackageInfo(context.getApplicationContext());
        if (packageInfo != null) {
            return packageInfo.versionCode;
        } else {
            return 1;
        }
    }

    /**
     * 获取PackageInfo信息
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo;
        try {
            // Looks up this app's own package; any exception is printed and turned into null so
            // that both callers can apply their defaults.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        }
        catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo;
    }


    public static String getSystemVersion() {
        String version = "";
        try {
            // getPhoneBrand is read again for each comparison. Any exception below, including one
            // from getSystemProperty that is not an IOException, ends in the parse-error string.
            if (getPhoneBrand().equalsIgnoreCase("xiaomi")) {
                version = getMIUI();
            } else if (getPhoneBrand().equalsIgnoreCase("huawei") || getPhoneBrand().equalsIgnoreCase("honor")) {
                version = getEMUI();
            } else if (getPhoneBrand().equalsIgnoreCase("vivo")) {
                String[] vivo = getVivo();
                // Only the first two parts are joined: parts ["A", "2.0"] give "A_2.0". A null
                // array or fewer than two parts leave the empty string.
                if (vivo != null && vivo.length > 1) {
                    version = vivo[0] + "_" + vivo[1];
                }
            } else if (getPhoneBrand().equalsIgnoreCase("oppo")) {
                version = getOppo();
            } else {
                // Manufacturers outside the four branches get this fixed message rather than a
                // version.
                version = "不是HMOV,没有做解析";
            }
        } catch (Exception e) {
            e.printStackTrace();
            version = "解析错误";
        }
        return version;
    }

    public static String getSystemVersionString() {
        String version = "";
        try {
            // Unlike getSystemVersion, each branch returns the property exactly as read, which is
            // null when getprop fails or writes no line. The last branch here also matches a
            // second manufacturer name.
            if (getPhoneBrand().equalsIgnoreCase("xiaomi")) {
                version = getSystemProperty("ro.miui.ui.version.name");
            } else if (getPhoneBrand().equalsIgnoreCase("huawei") || getPhoneBrand().equalsIgnoreCase("honor")) {
                version =  getSystemProperty("ro.build.version.emui");
            } else if (getPhoneBrand().equalsIgnoreCase("vivo")) {
                version =  getSystemProperty("ro.vivo.os.build.display.id");
            } else if (getPhoneBrand().equalsIgnoreCase("oppo") || getPhoneBrand().equalsIgnoreCase("realme")) {
                version =  getSystemProperty("ro.build.version.opporom");
            } else {
                version = "不是HMOV,没有做解析";
            }
        } catch (Exception e) {
            e.printStackTrace();
            version = "解析错误";
        }
        return version;
    }


    public static String getEMUI() {
        String version = "";
        try {
            version = getSystemProperty("ro.build.version.emui");
            if (version != null) {
                // Keeps the text after the first underscore. With no underscore, indexOf gives -1,
                // so the whole value is kept. For example, "Name_10.0" becomes "10.0".
                version = version.substring(version.indexOf("_") + 1).trim();
            } else {
                version = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getMIUI() {
        String version = "";
        try {
            version = getSystemProperty("ro.miui.ui.version.name");
            if (version != null) {
                // Drops everything up to and including the first "V", so "V12" becomes "12". A
                // value with no "V" is kept whole, because -1 + 1 is 0.
                version = version.substring(version.indexOf("V") + 1).trim();
            } else {
                version = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String[] getVivo() {
        try {
            String version = getSystemProperty("ro.vivo.os.build.display.id");
            if (version != null) {
                // A value without an underscore is split on spaces instead: "A 2.0" becomes
                // "A_2.0" and then ["A", "2.0"]. A value that already holds an underscore keeps
                // its spaces.
                if (!version.contains("_")) {
                    version = version.replace(" ", "_");
                }
                return version.split("_");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null stands for a missing property or an exception; getSystemVersion checks for it
        // before indexing.
        return null;
    }

    public static String getOppo() {
        String version = "";
        try {
            version = getSystemProperty("ro.build.version.opporom");
            if (version != null) {
                // Same rule as getMIUI: the text after the first "V" is kept, trimmed.
                version = version.substring(version.indexOf("V") + 1).trim();
            } else {
                version = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getSystemProperty(String properyName) {
        String propertyValue = null;
        BufferedReader input = null;
        try {
            // Each call starts a separate getprop process, and only the first line of its output
            // is read; the process is then ended, which closes its streams.
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + properyName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // readLine returns null when the process writes nothing, so propertyValue stays null
            // in that case.
            propertyValue = input.readLine();
            input.close();
            p.destroy();
        } catch (IOException e) {
            // An IOException from starting the process or from reading gives null; the finally
            // block still runs and closes the reader again.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return propertyValue;
    }

    public static String getPhoneInfo() {
        // Manufacturer and model are joined with one space between them.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * 获取品牌
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 厂商
     */
    public static String getPhoneBrand() {
        return Build.MANUFACTURER;
    }


    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneVersion() {
        // Prefixes the release string, so release "13" gives "android 13".
        return "android " + Build.VERSION.RELEASE;
    }


}
