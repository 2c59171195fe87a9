/*
 * Binds the settings fragment to a SettingModel for the first device in the list. All taps reach
 * one anonymous listener, which opens delete, rename or alert dialogs, counts version taps and
 * forwards confirmed actions to the model. The model answers through SettingInterface: info
 * callbacks fill the fragment and remember the name. onNetActionResult closes the loading dialog
 * and, after a successful delete or rename, sends a local REFRESH_DEVICE_DATA broadcast. onDestroy
 * drops the model, listener and fragment.
 */
package com.solretro.modulemeatprobe.presenter;

import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.aicare.modulecustomize.CustomizeModuleUtil;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.config.MeatProbeConfig;
import com.solretro.modulemeatprobe.fragment.SettingFragment;
import com.solretro.modulemeatprobe.model.SettingModel;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;
import com.normevik.greendaolib.bean.Device;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;

import java.lang.ref.WeakReference;
import java.util.List;

public class SettingPresenter extends BasePresenter implements SettingModel.SettingInterface {
    private static final String TAG = "设置";
    private SettingModel settingModel;
    private SettingFragment settingFragment;
    /**
     * Updated by both info callbacks and by a successful rename result; it prefills the rename
     * dialog.
     */
    private String deviceName;
    private Device mDevice;

    public SettingPresenter(SettingFragment settingFragment, List<Device> devices) {
        super(devices);
        mDevice = devices.get(0);
        this.settingFragment = new WeakReference<>(settingFragment).get();
        settingModel = new SettingModel(mDevice, this);
        // Field initializers run before the constructor body, so onClickListener is already built
        // here.
        settingFragment.setClickListener(onClickListener);
    }


    @Override
    public void onVersion(String version) {
        settingFragment.setVersion(version);
    }

    @Override
    public void onDeviceInfo(String imgUrl, String name, String deviceName) {
        this.deviceName = name;
        settingFragment.setDeviceIcon(imgUrl, name, deviceName);
    }

    @Override
    public void onBoxDeviceInfo(String imgUrl, String name, String deviceName) {
        this.deviceName = name;
        settingFragment.setBoxDeviceIcon(imgUrl, name, deviceName);
    }

    @Override
    public void onCustomInfo(long lCustomId, String customName, int type, int vid, int pid) {
        settingFragment.setCustomInfo(lCustomId, customName, type, vid, pid);
    }

    /**
     * Counts taps on the version row; the fifth tap opens the module info and resets the count to
     * 0.
     */
    private int clickNum = 0;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 删除
            if (v.getId() == R.id.tv_setting_remove_device) {
                // Deletion runs from the dialog's onCancelListener, which shows the loading dialog
                // first; onSucceedListener does nothing.
                settingFragment.showDeleteDialog(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onCancelListener(View view) {
                        settingFragment.showLoadingDialog();
                        settingModel.deleteDevice();
                    }

                    @Override
                    public void onSucceedListener(View view) {

                    }
                });
            }else if (v.getId() == R.id.cons_setting_remove_device){
                // The second remove row follows the same delete flow.
                settingFragment.showDeleteDialog(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onCancelListener(View view) {
                        settingFragment.showLoadingDialog();
                        settingModel.deleteDevice();
                    }

                    @Override
                    public void onSucceedListener(View view) {

                    }
                });
            }else if (v.getId() == R.id.cons_device){
                settingFragment.showMoveName(deviceName, new MoveDataDialogFragment.OnDialogListener() {
                    @Override
                    public void tvSucceedListener(View view, String message) {
                        // Only sends the new name to the model; deviceName changes when a type 3
                        // result with code 1 arrives.
                        settingModel.reName(message);
                    }
                });
            }else if (v.getId() == R.id.cons_version){
                clickNum++;
                // The count resets only on this path, so without a device it keeps growing past 5
                // and never fires again.
                if (clickNum == 5 && mDevice != null) {
                    // 获取模块信息
                    CustomizeModuleUtil.getModuleInfo(settingFragment.getChildFragmentManager(), mDevice.getType(), mDevice.getVid(), mDevice.getPid(), MeatProbeConfig.VERSION_NAME);
                    clickNum = 0;
                }
            }else if (v.getId() == R.id.cons_alert){
                // The alert dialog opens with the alert type read from SPmeatProbe.
                int alertType = SPmeatProbe.getAlertType();
                settingFragment.showAlarmDialog(alertType);
            }
        }
    };

    @Override
    public void onNetActionResult(int type, long lDeviceId, int code, String deviceName) {
        // The loading dialog is hidden for every result type and code, failures included.
        settingFragment.hideLoadingDialog();
        // Type 1 is the delete result; only code 1 broadcasts the refresh and closes the activity.
        if (type == 1) {
            if (code == 1) {
                // 删除成功
                Intent intent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
                LocalBroadcastManager.getInstance(settingFragment.getContext()).sendBroadcast(intent);
                settingFragment.getActivity().finish();
            }
        }else if (type == 2){

        }else if (type == 3){
            if (code == 1) {
                // On a type 3 result with code 1, the stored name takes the value from the result,
                // so the next rename dialog shows it.
                this.deviceName = deviceName;
                // 重命名成功
                Intent intent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
                LocalBroadcastManager.getInstance(settingFragment.getContext()).sendBroadcast(intent);
                settingFragment.reName(deviceName, mDevice.getMac());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy run twice without calling the model again.
        if (settingModel != null){
            settingModel.onDestroy();
        }
        settingModel = null;
        onClickListener = null;
        settingFragment = null;
    }

}
