/*
 * Builds and shows the module's dialogs on the given activity's fragment manager: rename input,
 * plain hints, remove-device and clear-data confirmations, a connection-timeout notice, a
 * find-device dialog and a selector for the data collection interval. Each method only configures
 * a dialog fragment with strings, colors and theme drawables from resources and passes the
 * caller's listener through, so results reach the caller only through that listener.
 */
package com.solretro.module005cbarotemphygrometer.util;

import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.solretro.module005cbarotemphygrometer.R;
import com.solretro.moduleview.dialog.FindDeviceDialog;
import com.solretro.moduleview.dialog.SwipeSelectDialog;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.utils.DisplayUtils;

import java.util.ArrayList;

public class DeviceDialogUtil {

    /**
     * 修改昵称弹窗
     *
     * @param activity
     * @param name
     * @param onDialogListener
     */
    public static void showMoveName(FragmentActivity activity, String name, MoveDataDialogFragment.OnDialogListener onDialogListener) {
        // A null activity shows nothing and gives no callback; the first four methods check this,
        // and the last three do not and need a non-null activity.
        if (activity == null) {
            return;
        }
        // The current name is prefilled in a plain-text field, and the OK label is left empty.
        MoveDataDialogFragment.newInstance()
                .setTitle(activity.getString(R.string.rename_input), "")
                .setOk("", 0, ContextCompat.getDrawable(activity, R.drawable.ailink_005c_bg_btn_theme))
                .setContent(name, "", InputType.TYPE_CLASS_TEXT)
                .setOnDialogListener(onDialogListener)
                .show(activity.getSupportFragmentManager());
    }

    public static void showIdsDataDialog(FragmentActivity activity, String dialogMessage) {
        if (activity == null) {
            return;
        }
        // Has no listener, so the caller learns nothing of the tap; the cancel button is hidden
        // and the 10 dp of extra bottom padding is converted to pixels.
        HintDataDialogFragment.newInstance()
                .setTitle(null)
                .setContent(dialogMessage, true)
                .setOk(activity.getResources().getString(R.string.ok_bt), ContextCompat.getColor(activity, R.color.public_white), ContextCompat.getDrawable(activity, R.drawable.ailink_005c_bg_btn_theme))
                .setCancelGone(true)
                .setTopAndBottomPaddingAdd(0, (int) DisplayUtils.dpToPixel(10))
                .show(activity.getSupportFragmentManager());
    }

    public static void showRemoveDeviceDialog(FragmentActivity activity, HintDataDialogFragment.OnDialogListener onDialogListener) {
        if (activity == null) {
            return;
        }
        // The slots are swapped: setOk gets the cancel label on the theme background and setCancel
        // gets the confirm label in warning red, so the listener must treat the cancel slot as the
        // confirmation.
        HintDataDialogFragment.newInstance()
                .setTitle(" ")
                .setContent(activity.getString(R.string.ailink_005c_remove_device_tip), true)
                .setOk(activity.getString(R.string.cancel_bt), ContextCompat.getColor(activity, R.color.public_white), ContextCompat.getDrawable(activity, R.drawable.ailink_005c_bg_btn_theme))
                .setCancel(activity.getString(R.string.ok_bt), ContextCompat.getColor(activity, R.color.publicWarningRed))
                .setOnDialogListener(onDialogListener)
                .show(activity.getSupportFragmentManager());
    }


    public static void showClearCacheDialog(FragmentActivity activity, HintDataDialogFragment.OnDialogListener onDialogListener) {
        if (activity == null) {
            return;
        }
        // Unlike removal, the slots keep their usual meaning here: confirm on the OK slot, cancel
        // in warning red.
        HintDataDialogFragment.newInstance()
                .setTitle(" ")
                .setContent(activity.getString(R.string.ailink_005c_delete_data_tip), true)
                .setOk(activity.getString(R.string.ailink_005c_confirm), ContextCompat.getColor(activity, R.color.public_white), ContextCompat.getDrawable(activity, R.drawable.ailink_005c_bg_btn_theme))
                .setCancel(activity.getString(R.string.cancel_bt), ContextCompat.getColor(activity, R.color.publicWarningRed))
                .setOnDialogListener(onDialogListener)
                .show(activity.getSupportFragmentManager());
    }

    public static void showTimeOutDialog(AppCompatActivity activity, HintDataDialogFragment.OnDialogListener onDialogListener) {
        String s = activity.getString(R.string.ailink_005c_connection_failed_message) + "\n";
        String redText = activity.getString(R.string.ailink_005c_connection_failed_sub_message);
        // The sub-message must occur inside the main message; if indexOf returns -1, setSpan gets
        // a negative start and throws.
        int redTextIndexOf = s.indexOf(redText);
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.ailink_005c_red)), redTextIndexOf, redTextIndexOf + redText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the OK button is shown, under a gray title.
        HintDataDialogFragment.newInstance()
                .setTitle(activity.getString(R.string.ailink_005c_tip), ContextCompat.getColor(activity, R.color.lightGrayTextColor))
                .setContent(spannableString, true)
                .setCancelGone(true)
                .setOk(activity.getString(R.string.ailink_005c_knew), ContextCompat.getColor(activity, R.color.public_white))
                .setTopAndBottomPaddingAdd(0, 16)
                .setOnDialogListener(onDialogListener)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * 查找设备
     *
     * @param activity
     * @param soundState
     * @param vibState
     * @param product
     * @param onDialogListener
     */
    public static void showFindDeviceDialog(FragmentActivity activity, boolean soundState, boolean vibState, String product, FindDeviceDialog.OnDialogListener onDialogListener) {
        // One theme color drives the wave, the tip text and the stop button background.
        int color = ContextCompat.getColor(activity, R.color.ailink_005c_theme);
        FindDeviceDialog
                .newInstance()
                .setSoundState(soundState, vibState)
                .setProduct(R.drawable.ailink_cid_0x005c_92_setting_ic_200, product)
                .setWaveColor(color)
                .setContent(activity.getString(R.string.ailink_005c_find_device_tip), color)
                .setBottomBtn(activity.getString(R.string.ailink_005c_stop_find), ContextCompat.getColor(activity, R.color.public_white), color)
                .setOnDialogListener(onDialogListener)
                .show(activity.getSupportFragmentManager());
    }

    public static void showFrequencyDialog(FragmentActivity activity, int currentSelect, ArrayList<Pair<Integer, String>> listData, SwipeSelectDialog.OnDialogListener onDialogListener) {
        int color = ContextCompat.getColor(activity, R.color.ailink_005c_theme);
        // currentSelect and the (Integer, String) pairs go unchanged to the swipe selector, which
        // decides how they match.
        SwipeSelectDialog.newInstance()
                .setTitle(activity.getString(R.string.ailink_005c_data_collection_interval))
                .setOkBtn(activity.getString(R.string.ailink_005c_confirm), ContextCompat.getColor(activity, R.color.public_white), color)
                .setCurrentSelect(currentSelect)
                .setContent(listData)
                .setCenterColorFont(color)
                .setOnDialogListener(onDialogListener)
                .show(activity.getSupportFragmentManager());
    }
}
