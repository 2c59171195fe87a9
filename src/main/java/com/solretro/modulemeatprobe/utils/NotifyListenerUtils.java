/*
 * Keeps a tag-keyed registry of NotifyListener callbacks, so code can ask a registered party to
 * refresh by tag or ask all of them at once. The instance exists only between init() and
 * onDestroy(), and getInstance() returns null outside that window. Each tag holds one listener,
 * and a later addListener with the same tag replaces the earlier one.
 */
package com.solretro.modulemeatprobe.utils;

import android.util.ArrayMap;

public class NotifyListenerUtils {

    private static NotifyListenerUtils notifyListenerUtils;

    private NotifyListenerUtils() {
    }

    public void onDestroy() {
        mapListener.clear();
        notifyListenerUtils = null;
    }

    private ArrayMap<String, NotifyListener> mapListener = new ArrayMap<>();

    public static void init() {
        notifyListenerUtils = null;
        notifyListenerUtils = new NotifyListenerUtils();
    }

    public static NotifyListenerUtils getInstance() {
        return notifyListenerUtils;
    }

    public void addListener(String tag, NotifyListener notifyListener) {
        mapListener.put(tag, notifyListener);
    }

    public void removeListener(String tag) {
        mapListener.remove(tag);
    }

    public void toNotify(String tag) {
        if (mapListener != null && mapListener.get(tag) != null) {
            mapListener.get(tag).refreshData();
        }
    }

    public void toNotifyAll() {
        for (String tag : mapListener.keySet()) {
            mapListener.get(tag).refreshData();
        }
    }
}
