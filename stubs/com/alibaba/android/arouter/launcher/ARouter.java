package com.alibaba.android.arouter.launcher;

import android.app.Application;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * Stands in for ARouter (com.alibaba:arouter-api). The served 1.5.2 starts under Robolectric but
 * routes nothing: it finds the route tables (its own and the app's) by reading the classes of the
 * APK's dex files, which this host has not, so its interceptor service stays null and every
 * navigation to an activity fails. Here a path leads to the activity of the manifest that carries
 * it in its @Route.
 */
public final class ARouter {
    private static ARouter instance;
    private final Application mApplication;

    private ARouter(Application application) {
        mApplication = application;
    }

    public static void init(Application application) {
        instance = new ARouter(application);
    }

    public static ARouter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return instance;
    }

    /**
     * Fills the @Autowired fields of a screen from its intent; no screen of this app has any.
     */
    public void inject(Object thiz) {
    }

    public Postcard build(String path) {
        return new Postcard(mApplication, path);
    }
}
