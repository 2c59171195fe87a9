/*
 * Groups static one-line forwarders that call one Android or java.nio.file API on the arguments
 * they get and return its result. They share no state and need no call order, and overloads are
 * told apart by their parameter lists.
 */
package freemarker.core;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.WindowInsets;

import com.normevik.bluetoothlib.server.ELinkBleServer;

import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.NoSuchFileException;

public final /* synthetic */ class _Java8Impl$$ExternalSyntheticApiModelOutline0 {
    /**
     * Returns what registerReceiver yields: the sticky Intent matching the filter, or null when
     * there is none.
     */
    public static /* synthetic */ Intent m(ELinkBleServer eLinkBleServer, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        return eLinkBleServer.registerReceiver(broadcastReceiver, intentFilter, flags);
    }

    /**
     * Starts the given service in the foreground with its notification and service type.
     */
    public static /* synthetic */ void m(ELinkBleServer eLinkBleServer, int id, Notification notification, int foregroundServiceType) {
        eLinkBleServer.startForeground(id, notification, foregroundServiceType);
    }

    public static /* synthetic */ FileSystemException m(String file) {
        return new FileSystemException(file);
    }

    /**
     * Named m_3 because m(String) already takes the same single String.
     */
    public static /* synthetic */ FileSystemLoopException m_3(String file) {
        return new FileSystemLoopException(file);
    }

    public static /* synthetic */ Object m(ELinkBleServer eLinkBleServer, Class serviceClass) {
        return eLinkBleServer.getSystemService(serviceClass);
    }

    public static /* synthetic */ WindowInsets m(android.widget.FrameLayout snackbarBaseLayout) {
        return snackbarBaseLayout.getRootWindowInsets();
    }

    public static /* synthetic */ FileSystemException m(String file, String other, String reason) {
        return new FileSystemException(file, other, reason);
    }

    /**
     * Named m_4 because m(String, String, String) already has this parameter list.
     */
    public static /* synthetic */ NoSuchFileException m_4(String file, String other, String reason) {
        return new NoSuchFileException(file, other, reason);
    }

    /**
     * Calling this or the two below has no effect.
     */
    public static /* synthetic */ void m() {
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* synthetic */ void m$2() {
    }
}
