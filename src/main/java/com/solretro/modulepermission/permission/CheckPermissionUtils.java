/*
 * Runs an Android runtime permission request through a fragment that has no view. The constructors
 * only store the FragmentManager, permissions and texts in a new PermissionRequestFragment.
 * requestPermission first attaches that fragment synchronously, so its onCreate can register a
 * result launcher while permissions are missing. It then shows an explanation dialog and launches
 * the system request once the user confirms. The result callback reports success to the listener,
 * or explains again and retries; after CONFIRM_COUNT attempts, or once a permission can no longer
 * show a rationale, it opens the app's settings page. checkPermissionIsOk is the grant test used
 * both at creation and before each request.
 */
package com.solretro.modulepermission.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solretro.modulepermission.ui.PermissionDialogFragment;

import java.util.Map;

public class CheckPermissionUtils {
    /**
     * Created once per instance, so repeated requestPermission calls reuse the same fragment and
     * keep its failure count.
     */
    private PermissionRequestFragment mPermissionRequestFragment;

    /**
     * mErrNumber is increased before it is compared with this value. With 2, the first denial
     * handled by jumpSettingOrCheckAgain asks the system again, and the second opens settings.
     */
    public static final int CONFIRM_COUNT = 2;

    /**
     * Constructors without a title pass a single space as the title.
     */
    public CheckPermissionUtils(
            @NonNull AppCompatActivity activity,
            @NonNull String[] permission,
            @NonNull String permissionDescription
    ) {
        this(activity, permission, permissionDescription, " ");
    }

    public CheckPermissionUtils(
            @NonNull AppCompatActivity activity,
            @NonNull String[] permission,
            @NonNull String permissionDescription,
            @NonNull String permissionTitle
    ) {
        this(activity.getSupportFragmentManager(), permission, permissionDescription, permissionTitle);
    }

    public CheckPermissionUtils(
            @NonNull Fragment fragment,
            @NonNull String[] permission,
            @NonNull String permissionDescription
    ) {
        this(fragment.getChildFragmentManager(), permission, permissionDescription, " ");
    }

    public CheckPermissionUtils(@NonNull FragmentManager fm,
                                @NonNull Context context,
                                @NonNull String[] permission,
                                @NonNull String permissionDescription) {
        this(fm, permission, permissionDescription, " ");
    }

    /**
     * Every constructor ends here. The fragment is configured but not yet added; that only happens
     * in requestPermission.
     */
    public CheckPermissionUtils(
            @NonNull FragmentManager fm,
            @NonNull String[] permission,
            @NonNull String permissionDescription,
            @NonNull String permissionTitle) {
        mPermissionRequestFragment = new PermissionRequestFragment();
        mPermissionRequestFragment.setData(fm, permission, permissionDescription, permissionTitle);
    }

    /**
     * initPermissions has to come first: requestPermission relies on the launcher that onCreate
     * registers during the add. If the fragment is already added, initPermissions skips the add
     * and the earlier launcher is reused.
     */
    public void requestPermission(OnPermissionListener onPermissionListener) {

        if (mPermissionRequestFragment != null) {
            mPermissionRequestFragment.initPermissions();

            mPermissionRequestFragment.requestPermission(onPermissionListener);
        }
    }

    /**
     * Added with container id 0, so it takes part in the lifecycle without placing any view.
     */
    public static class PermissionRequestFragment extends Fragment {
        private FragmentManager mFragmentManager;
        /**
         * Counts denials handled by jumpSettingOrCheckAgain. It is never reset in this class.
         */
        private int mErrNumber;
        private String[] mPermission = null;
        private String mPermissionDescription = ""; //权限说明
        private String mPermissionTitle = " ";
        private OnPermissionListener mOnPermissionListener;
        private Context mContext;

        private ActivityResultLauncher<String[]> mActivityResultLauncher;

        public void setData(AppCompatActivity activity, String[] permission, String permissionDescription, String permissionTitle) {
            setData(activity.getSupportFragmentManager(), permission, permissionDescription, permissionTitle);
        }

        public void setData(Fragment fragment, String[] permission, String permissionDescription, String permissionTitle) {
            setData(fragment.getChildFragmentManager(), permission, permissionDescription, permissionTitle);
        }


        public void setData(FragmentManager fm, String[] permission, String permissionDescription, String permissionTitle) {
            mFragmentManager = fm;
            mPermission = permission;
            mPermissionDescription = permissionDescription;
            mPermissionTitle = permissionTitle;
        }

        /**
         * registerForActivityResult must be called before the fragment is started, so registering
         * here meets that rule. If every permission is already granted at creation, no launcher is
         * registered.
         */
        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mContext = getContext();
            boolean hasPermissions = checkPermissionIsOk(mContext, mPermission);
            if (!hasPermissions) {
                initPermission(this);
            }
        }

        public void initPermissions() {
            try {
                // Skips the add once the fragment is attached or the manager is destroyed. Any
                // exception from the transaction is printed and swallowed, so requestPermission
                // still runs afterwards.
                if (!isAdded() && !mFragmentManager.isDestroyed()) { // 先判断是否被add过
                    mFragmentManager.beginTransaction().add(0, this).commitAllowingStateLoss();
                    // Forces the add, and with it onCreate, to run now instead of on a later
                    // main-thread pass.
                    mFragmentManager.executePendingTransactions();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void initPermission(Fragment fragment) {
            mActivityResultLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), mActivityResultCallback);
        }

        /**
         * Stores the listener for the result callback before anything else. The listener is only
         * called on success; cancelling the dialog calls nothing.
         */
        public void requestPermission(OnPermissionListener onPermissionListener) {
            mOnPermissionListener = onPermissionListener;
            boolean hasPermissions = checkPermissionIsOk(mContext, mPermission);
            if (!hasPermissions) {
                PermissionDialogFragment.newInstance()
                        .setContent(mPermissionDescription,true)
                        .setOnDialogListener(new PermissionDialogFragment.OnDialogListener() {
                            @Override
                            public void onSucceedListener(View v) {
                                if (mActivityResultLauncher != null) {
                                    mActivityResultLauncher.launch(mPermission);
                                }
                            }

                            @Override
                            public void onCancelListener(View v) {
                            }
                        })
                        .show(mFragmentManager);
            } else {
                // When everything is already granted, success is reported at once without showing
                // a dialog.
                onPermissionsOk(mPermission);
            }
        }

        private void onPermissionsOk(String[] permission) {
            if (mOnPermissionListener != null) {
                mOnPermissionListener.onPermissionsSuccess(permission);
            }
        }

        /**
         * Handles the system result. The first requested permission that is missing from the map
         * or false stops the loop and starts the denial handling, and success is not reported. For
         * example, with permissions A and B and a result of A=true, B=false, handling starts for B
         * and the listener is not called. Success is reported only when every requested permission
         * maps to true.
         */
        private ActivityResultCallback<Map<String, Boolean>> mActivityResultCallback =
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        for (String p : mPermission) {
                            Boolean isOk = result.get(p);
                            if (isOk == null || Boolean.FALSE.equals(isOk)) {
                                // An empty description skips the dialog and goes straight to
                                // retrying or to settings.
                                if (TextUtils.isEmpty(mPermissionDescription)) {
                                    jumpSettingOrCheckAgain();
                                } else {
                                    PermissionDialogFragment.newInstance()
                                            .setContent(mPermissionDescription,true)
                                            .setOnDialogListener(new PermissionDialogFragment.OnDialogListener() {
                                                @Override
                                                public void onSucceedListener(View v) {
                                                    jumpSettingOrCheckAgain();
                                                }

                                                @Override
                                                public void onCancelListener(View v) {

                                                }
                                            })
                                            .show(mFragmentManager);
                                }
                                return;
                            }
                        }
                        onPermissionsOk(mPermission);
                    }

                    // Decides between asking again and sending the user to settings, using the
                    // failure count and the rationale state of each permission that is still not
                    // granted.
                    private void jumpSettingOrCheckAgain() {
                        mErrNumber++;
                        // a denied permission that no longer shows a rationale can only be granted in the settings
                        boolean neverAskAgain = false;
                        for (String s : mPermission) {
                            if (ContextCompat.checkSelfPermission(mContext, s) != PackageManager.PERMISSION_GRANTED
                                    && !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), s)) {
                                neverAskAgain = true;
                                break;
                            }
                        }
                        // For example, after a first denial where a rationale would still be
                        // shown, mErrNumber is 1, which is less than 2, so the request is launched
                        // again.
                        if (mErrNumber < CONFIRM_COUNT && !neverAskAgain) {
                            mActivityResultLauncher.launch(mPermission);
                        } else {
                            startUseSetActivity(mContext);
                        }
                    }
                };


        /**
         * Opens the system details page for this package. FLAG_ACTIVITY_NEW_TASK lets the start
         * work even when the context is not an activity. The outcome of this page is not observed,
         * so the listener is not notified.
         */
        private void startUseSetActivity(Context context) {
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        }

    }

    /**
     * Returns true below Android M, where permissions are granted at install time. Returns false
     * for a null context. A null or empty permission array counts as granted. Otherwise it returns
     * true only if every permission is granted.
     */
    public static boolean checkPermissionIsOk(Context context, String[] permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if (context == null) {
            return false;
        }
        if (permission != null && permission.length > 0) {
            for (String p : permission) {
                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, p)) {
                    return false;
                }
            }
        }
        return true;
    }
}
