package com.normevik.elink;

import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulethird.ThirdLoginShare;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * The app: opens what every screen needs before the first one starts.
 */
public class MyApplication extends BaseApplication {
    public static MyApplication getInstance() {
        return (MyApplication) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DBHelper.init(this);
        ARouter.init(this);
        // The app id is read from the manifest meta-data BUGLY_APPID; without it Bugly stays off.
        CrashReport.initCrashReport(this);
        ThirdLoginShare.init(this);
    }
}
