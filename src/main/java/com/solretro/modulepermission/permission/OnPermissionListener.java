package com.solretro.modulepermission.permission;

/**
 * Told once every requested permission is granted.
 */
public interface OnPermissionListener {
    void onPermissionsSuccess(String[] permissions);
}
