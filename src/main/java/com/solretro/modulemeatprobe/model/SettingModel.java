/*
 * On construction the model pushes the device's stored details, the user's id and token and the
 * last stored version to the interface, then listens for BLE callbacks and a "setting"
 * notification and asks a connected device for its version. deleteDevice and reName post to the
 * server and change the local database only when the reply code is 200, then report through
 * onResult. onDestroy must be called to drop the interface and both listeners; callbacks arriving
 * after it are ignored.
 */
package com.solretro.modulemeatprobe.model;

import android.text.TextUtils;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.SP;
import com.solretro.modulemeatprobe.ble.MeatProbeBleData;
import com.solretro.modulemeatprobe.ble.MeatProbeBleManage;
import com.solretro.modulemeatprobe.ble.OnMeatProbeDataListener;
import com.solretro.modulemeatprobe.utils.NotifyListenerUtils;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;

/**
 * The settings of one device: its info and version (asked from it while connected; the legacy
 * home stores the one it hears and notifies "setting"), and removing (type 1) or renaming (type 3)
 * it on the server and then here. Results: code 1 done, 0 not.
 */
public class SettingModel implements OnMeatProbeDataListener {
    private static final String NOTIFY_TAG = "setting";
    private final Device mDevice;
    private final DeviceHttpUtils mDeviceHttpUtils = new DeviceHttpUtils();
    private SettingInterface mSettingInterface;

    public SettingModel(Device device, SettingInterface settingInterface) {
        mDevice = device;
        mSettingInterface = settingInterface;
        // Type 85 gets the box variant of the info callback; every other type gets onDeviceInfo.
        if (device.getType() == 85) {
            settingInterface.onBoxDeviceInfo(device.getIconUrl(), device.getDeviceName(), device.getMac());
        } else {
            settingInterface.onDeviceInfo(device.getIconUrl(), device.getDeviceName(), device.getMac());
        }
        settingInterface.onCustomInfo(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), device.getType(), device.getVid(), device.getPid());
        // The stored version is shown first so the screen has a value before the device answers;
        // the request below and the notify listener replace it.
        settingInterface.onVersion(SPmeatProbe.getDeviceVersion());
        if (NotifyListenerUtils.getInstance() != null) {
            // The lambda re-reads the stored version rather than taking one from the notification,
            // and checks for null because onDestroy clears mSettingInterface.
            NotifyListenerUtils.getInstance().addListener(NOTIFY_TAG, () -> {
                if (mSettingInterface != null) {
                    mSettingInterface.onVersion(SPmeatProbe.getDeviceVersion());
                }
            });
        }
        // Registering before the request lets the device's answer reach onMcuVersionInfo.
        MeatProbeBleManage.getInstance().addOnMeatProbeDataListener(device.getMac(), this);
        // Null when no BLE data exists for this MAC; then only the stored version is shown.
        MeatProbeBleData bleData = MeatProbeBleManage.getInstance().getMeatProbeBleData(device.getMac());
        if (bleData != null) {
            bleData.getVersionInfo();
        }
    }

    @Override
    public void onMcuVersionInfo(String mac, String version) {
        // Null after onDestroy, so a version arriving later is dropped.
        if (mSettingInterface != null) {
            mSettingInterface.onVersion(version);
        }
    }

    public void deleteDevice() {
        // Read once so the request and the relevance rows deleted afterwards use the same user id.
        long appUserId = SP.getInstance().getAppUserId();
        mDeviceHttpUtils.postDeleteDevice(appUserId, SP.getInstance().getToken(), mDevice.getDeviceId(), new DeviceHttpUtils.OnDeleteDeviceListener() {
            @Override
            public void onSuccess(DeleteDeviceBean deleteDeviceBean) {
                // A delivered reply whose code is not 200 is routed through onFailed, so the
                // screen gets code 0 and HttpCodeIm sees the code.
                if (deleteDeviceBean.getCode() == 200) {
                    // Local rows go only after the server confirms: the device, its sort entry in
                    // the selected home's room, and the user's meat-probe relevance rows.
                    DBHelper.getInstance().deleteDevice(mDevice);
                    DBHelper.getInstance().delDeviceSort(SP.getInstance().getSelectedHomeId(), mDevice.getRoomId(), mDevice.getDeviceId());
                    DBHelper.getInstance().getDbMeatProbeHelper().delMeatProbeRelevance(appUserId, mDevice.getDeviceId());
                    onResult(1, 1, mDevice.getDeviceName());
                } else {
                    onFailed(deleteDeviceBean);
                }
            }

            @Override
            public void onFailed(DeleteDeviceBean deleteDeviceBean) {
                onResult(1, 0, mDevice.getDeviceName());
                // A null bean only reports the failure; otherwise its code also goes to
                // HttpCodeIm.
                if (deleteDeviceBean != null) {
                    HttpCodeIm.getInstance().onCode(deleteDeviceBean.getCode());
                }
            }
        });
    }

    /**
     * A blank name is not sent.
     */
    public void reName(String name) {
        // TextUtils.isEmpty covers null and ""; the trim check also rejects whitespace such as "
        // ".
        if (TextUtils.isEmpty(name) || name.trim().isEmpty()) {
            return;
        }
        // The trimmed name is both sent and stored, e.g. " Grill " becomes "Grill".
        String newName = name.trim();
        mDeviceHttpUtils.postUpdateDevice(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), mDevice.getDeviceId(),
                mDevice.getRoomId(), newName, mDevice.getMac(), mDevice.getType(), mDevice.getVid(), mDevice.getPid(),
                mDevice.getSupportUnit(), new DeviceHttpUtils.OnUpdateDeviceListener() {
                    @Override
                    public void onSuccess(UpdateDeviceBean updateDeviceBean) {
                        if (updateDeviceBean.getCode() == 200) {
                            // The in-memory device and its database row change only on code 200;
                            // on failure the old name stays and newName is reported with code 0.
                            mDevice.setDeviceName(newName);
                            DBHelper.getInstance().updateDevice(mDevice);
                            onResult(3, 1, newName);
                        } else {
                            onFailed(updateDeviceBean);
                        }
                    }

                    @Override
                    public void onFailed(UpdateDeviceBean updateDeviceBean) {
                        onResult(3, 0, newName);
                        if (updateDeviceBean != null) {
                            HttpCodeIm.getInstance().onCode(updateDeviceBean.getCode());
                        }
                    }
                });
    }

    /**
     * Every server result passes here with the device id; nothing is reported once onDestroy has
     * cleared the interface.
     */
    private void onResult(int type, int code, String name) {
        if (mSettingInterface != null) {
            mSettingInterface.onNetActionResult(type, mDevice.getDeviceId(), code, name);
        }
    }

    public void onDestroy() {
        // Cleared first so requests still in flight find null and report nothing.
        mSettingInterface = null;
        MeatProbeBleManage.getInstance().removeOnMeatProbeDataListener(mDevice.getMac(), this);
        if (NotifyListenerUtils.getInstance() != null) {
            // Removed by the same tag it was added under.
            NotifyListenerUtils.getInstance().removeListener(NOTIFY_TAG);
        }
    }

    public interface SettingInterface {
        void onVersion(String version);

        void onDeviceInfo(String imgUrl, String name, String deviceName);

        void onBoxDeviceInfo(String imgUrl, String name, String deviceName);

        void onCustomInfo(long lCustomId, String customName, int mType, int mVid, int mPid);

        /**
         * @param type 1 remove, 3 rename
         * @param code 1 done, 0 not
         */
        void onNetActionResult(int type, long lDeviceId, int code, String deviceName);
    }
}
