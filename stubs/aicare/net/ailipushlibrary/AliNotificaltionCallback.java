package aicare.net.ailipushlibrary;

import java.util.Map;

/**
 * Stands in for the maker's push wrapper (aicare.net.ailipushlibrary): what the app hears of
 * pushes, on the main thread.
 */
public interface AliNotificaltionCallback {
    /**
     * The user opened a notification; extraMap is its extra fields as a JSON object.
     */
    void onNotificationOpened(String extraMap);

    /**
     * A pass-through message (no notification shown).
     */
    void onAliNotification();

    /**
     * A notification arrived.
     */
    void onAliNotification(String title, String body, Map<String, String> extraMap);
}
