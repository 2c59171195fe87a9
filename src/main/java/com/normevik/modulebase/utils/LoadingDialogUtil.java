package com.normevik.modulebase.utils;

import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

/**
 * One loading dialog per screen, shown on its FragmentManager.
 */
public class LoadingDialogUtil {
    private final FragmentManager mFragmentManager;
    private LoadingIosDialogFragment mDialog;

    public LoadingDialogUtil(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void showLoading() {
        showLoading(0);
    }

    /**
     * @param msgId string resource shown under the spinner; 0 shows the default text
     */
    public void showLoading(int msgId) {
        if (mDialog == null) {
            mDialog = new LoadingIosDialogFragment();
        }
        mDialog.setMsgId(msgId);
        mDialog.show(mFragmentManager);
    }

    public void dismissLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
