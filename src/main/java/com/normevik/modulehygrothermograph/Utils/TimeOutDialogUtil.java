/*
 * Shows a hint dialog when a device connection fails. The content comes from the connect-fail
 * string, and the cancel button is hidden so OK is the only button. On OK it reports back through
 * the optional FragmentToActivity callback with code 1 and no data. The dialog is shown through
 * the activity's support fragment manager.
 */
package com.normevik.modulehygrothermograph.Utils;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.DisplayUtils;
import com.normevik.modulehygrothermograph.R;
import com.normevik.modulehygrothermograph.fragment.FragmentToActivity;

public class TimeOutDialogUtil {

    /**
     * show time out dialog
     */
    public static void showTimeOutDialog(AppCompatActivity activity, final FragmentToActivity event) {
        String errorInfo = activity.getString(R.string.riters_device_connect_fail_tip);
        StringBuilder sb = new StringBuilder();
        // The trailing newline leaves an empty line after the tip in the dialog content.
        sb.append(errorInfo+"\n");

        // The title is light gray and the OK text white, and 24 dp of extra bottom padding is
        // converted to pixels.
        HintDataDialogFragment.newInstance()
                .setTitle(activity.getString(R.string.humiture_wifi_offline_title), ContextCompat.getColor(activity, R.color.lightGrayTextColor))
                .setContent(sb.toString(), true)
                .setCancelGone(true)
                .setOk(activity.getString(R.string.humiture_got), ContextCompat.getColor(activity, R.color.public_white))
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                        // The callback is optional; with a null event, pressing OK does nothing
                        // here.
                        if (event != null) {
                            //失败后确定响应方法
                            event.onEvent(1, null);
                        }
                    }
                })
                .setTopAndBottomPaddingAdd(0, (int) DisplayUtils.dpToPixel(24))
                .show(activity.getSupportFragmentManager());
    }
}
