/*
 * Backs the device settings screen: it deletes or updates a device on the server and reports each
 * outcome through two single-event LiveData streams that the screen observes. A delete the server
 * confirms then wipes this device's local state in a fixed order and navigates to the main screen.
 * An update the server confirms saves the device to the database and broadcasts a refresh. The
 * user id is read once when the ViewModel is created, while the token is read fresh for each
 * request, and both calls share one lazily created DeviceHttpUtils.
 */
package com.solretro.module005cbarotemphygrometer.ui.setting;

import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.module005cbarotemphygrometer.ble.BarometricTempHumidityBleData;
import com.solretro.module005cbarotemphygrometer.util.BTHSingleHelper;
import com.solretro.module005cbarotemphygrometer.util.SPBaroTempHygrometer;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.SingleLiveData;

public class SettingViewModel extends ViewModel {
    private DeviceHttpUtils deviceHttpUtils;
    /**
     * Read once at construction, so requests from this instance keep the user id that was current
     * when it was created.
     */
    private long appUserId = SP.getInstance().getAppUserId();

    private SingleLiveData<Boolean> deleteDeviceData;

    /**
     * Created on first access; the listener callbacks also go through this getter, so they and the
     * observers share one instance.
     */
    public SingleLiveData<Boolean> getDeleteDeviceData() {
        if (deleteDeviceData == null) {
            deleteDeviceData = new SingleLiveData<>();
        }
        return deleteDeviceData;
    }

    private SingleLiveData<String> updateDeviceData;

    /**
     * Carries the new device name after code 200, or an empty string when the server answers with
     * another code or the request fails.
     */
    public SingleLiveData<String> getUpdateDeviceData() {
        if (updateDeviceData == null) {
            updateDeviceData = new SingleLiveData<>();
        }
        return updateDeviceData;
    }


    /**
     * 删除设备
     *
     * @param device
     */
    public void delDevices(Device device) {
        // A null device ends the call with no request and no event posted.
        if (device == null) {
            return;
        }
        if (deviceHttpUtils == null) {
            deviceHttpUtils = new DeviceHttpUtils();
        }
        // The request is asynchronous; the result arrives in the listener below.
        deviceHttpUtils.postDeleteDevice(appUserId, SP.getInstance().getToken(), device.getDeviceId(), new DeviceHttpUtils.OnDeleteDeviceListener() {
            @Override
            public void onSuccess(DeleteDeviceBean deleteDeviceBean) {
                // Only code 200 is a delete; any other answer is told as a failure.
                getDeleteDeviceData().setValue(deleteDeviceBean != null && deleteDeviceBean.getCode() == 200);
                // A null body has already been posted as false above and gets no further handling.
                if (deleteDeviceBean != null) {
                    int code = deleteDeviceBean.getCode();
                    if (code == 200) {
                        deleteDeviceAndJump(device);
                    } else {
                        // Non-200 codes go to the shared code handler after false has been posted.
                        HttpCodeIm.getInstance().onCode(code);
                    }
                }
            }

            @Override
            public void onFailed(DeleteDeviceBean deleteDeviceBean) {
                getDeleteDeviceData().setValue(false);
                if (deleteDeviceBean != null) {
                    int code = deleteDeviceBean.getCode();
                    HttpCodeIm.getInstance().onCode(code);
                }
            }
        });
    }

    /**
     * 更新设备
     *
     * @param device
     */
    public void updateDevices(Device device) {
        if (device == null) {
            return;
        }
        if (deviceHttpUtils == null) {
            deviceHttpUtils = new DeviceHttpUtils();
        }
        // Every editable field of the passed device is sent, so the caller changes the Device
        // object first and then calls this.
        deviceHttpUtils.postUpdateDevice(appUserId, SP.getInstance().getToken(), device.getDeviceId(),
                device.getRoomId(), device.getDeviceName(), device.getMac(), device.getType(), device.getVid(),
                device.getPid(), device.getSupportUnit(),
                new DeviceHttpUtils.OnUpdateDeviceListener() {
                    @Override
                    public void onSuccess(UpdateDeviceBean updateDeviceBean) {
                        // Unlike delete, a null body on success posts no event at all.
                        if (updateDeviceBean != null) {
                            int code = updateDeviceBean.getCode();
                            if (code == 200) {
                                // The name is posted first, then the local database copy is
                                // overwritten and other screens are told to reload device data.
                                getUpdateDeviceData().setValue(device.getDeviceName());
                                DBHelper.getInstance().updateDevice(device);
                                LocalBroadcastManager.getInstance(BaseApplication.getInstance().getApplicationContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                            } else {
                                getUpdateDeviceData().setValue("");
                                HttpCodeIm.getInstance().onCode(code);
                            }
                        }
                    }

                    @Override
                    public void onFailed(UpdateDeviceBean updateDeviceBean) {
                        getUpdateDeviceData().setValue("");
                        if (updateDeviceBean != null) {
                            int code = updateDeviceBean.getCode();
                            HttpCodeIm.getInstance().onCode(code);
                        }
                    }
                });

    }

    /**
     * Runs only after the server confirmed the delete: clears BLE readings, cached config and the
     * stored device id, then the database row and its sort entry, before broadcasting a refresh
     * and routing to the main screen.
     */
    private void deleteDeviceAndJump(Device device) {
        // The BLE data singleton may be absent, so it is checked before clearing.
        if (BarometricTempHumidityBleData.getInstance() != null) {
            BarometricTempHumidityBleData.getInstance().clear();
        }
        BTHSingleHelper.getInstance().clearData();
        SPBaroTempHygrometer.getInstance().clearAllCash();
        DBHelper.getInstance().deleteDevice(device);
        DBHelper.getInstance().delDeviceSort(SP.getInstance().getSelectedHomeId(), device.getRoomId(), device.getDeviceId());
        LocalBroadcastManager.getInstance(BaseApplication.getInstance().getApplicationContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
        ARouter.getInstance().build("/app/MainActivity").navigation();
    }


}
