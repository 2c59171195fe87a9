package aicare.net.ailipushlibrary;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

/**
 * Stands in for the maker's push wrapper (aicare.net.ailipushlibrary) over a push cloud, which
 * this host has not. The push host's side (a test or a run) hands pushes in through
 * onMessage/onNotification/onNotificationOpened; they reach the registered callback on the main
 * looper.
 */
public class AliPushUtils {
    private static final String TAG = "AliPushUtils";
    private static AliPushUtils instance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AliNotificaltionCallback mCallback;

    public static synchronized AliPushUtils getInstance() {
        if (instance == null) {
            instance = new AliPushUtils();
        }
        return instance;
    }

    /**
     * The one callback that hears pushes; a new one replaces it.
     */
    public void setAliNotificaltionCallback(AliNotificaltionCallback callback) {
        mCallback = callback;
    }

    /**
     * Asks the push cloud for the aliases bound to this device and logs them. No push cloud
     * here, so none are bound.
     */
    public void listAlias() {
        Log.i(TAG, "listAlias: no push service in this host, no alias bound");
    }

    public void onMessage() {
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onAliNotification();
            }
        });
    }

    public void onNotification(String title, String body, Map<String, String> extraMap) {
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onAliNotification(title, body, extraMap);
            }
        });
    }

    public void onNotificationOpened(String extraMap) {
        mHandler.post(() -> {
            if (mCallback != null) {
                mCallback.onNotificationOpened(extraMap);
            }
        });
    }
}
