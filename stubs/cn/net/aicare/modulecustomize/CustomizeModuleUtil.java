package cn.net.aicare.modulecustomize;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Locale;

/**
 * Stands in for the maker's customisation module (cn.net.aicare.modulecustomize): the module
 * information of a device, built from what the app knows of it.
 */
public class CustomizeModuleUtil {

    /**
     * The device's type, vid and pid (hex) and the app's module software version, one a line.
     */
    public static String getModuleAppSoftInfo(int type, int vid, int pid, String moduleVersion) {
        return String.format(Locale.US, "Type: 0x%02X\nVID: 0x%04X\nPID: 0x%04X\nVersion: %s", type, vid, pid, moduleVersion);
    }

    /**
     * Shows getModuleAppSoftInfo in a dialog.
     */
    public static void getModuleInfo(FragmentManager fragmentManager, int type, int vid, int pid, String version) {
        ModuleInfoDialog dialog = new ModuleInfoDialog();
        Bundle args = new Bundle();
        args.putString("info", getModuleAppSoftInfo(type, vid, pid, version));
        dialog.setArguments(args);
        dialog.show(fragmentManager, "ModuleInfoDialog");
    }

    public static class ModuleInfoDialog extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(requireContext())
                    .setMessage(requireArguments().getString("info"))
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }
}
