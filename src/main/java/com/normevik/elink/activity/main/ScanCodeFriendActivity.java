package com.normevik.elink.activity.main;

import com.normevik.elink.R;

/**
 * Adds a device of "deviceType" by the code of the friend who shares it: its module reads the
 * code, and that module is not part of this app.
 */
public class ScanCodeFriendActivity extends ScanCodeDeviceActivity {

    public ScanCodeFriendActivity() {
        mTitle = R.string.scan_code_friend_title;
        mTip = R.string.scan_code_friend_tip;
    }
}
