package com.solretro.modulepermission.ui;

import com.normevik.modulebase.dialog.HintDataDialogFragment;

/**
 * Says why permissions are asked for: OK goes on to the request, cancel leaves it.
 */
public class PermissionDialogFragment extends HintDataDialogFragment {

    public static PermissionDialogFragment newInstance() {
        return new PermissionDialogFragment();
    }

    public interface OnDialogListener extends HintDataDialogFragment.OnDialogListener {
    }
}
