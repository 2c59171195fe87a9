/*
 * Turns stored probe readings into chart points for the fragment's selected probe and keeps probe
 * info up to date. It registers with CallbackDisIm at construction and with MeatProbeBleManage per
 * probe mac in refreshHomeMeatProbeList. Each onBleNowData for the selected device reloads the
 * cook's rows from DBHelper and, when the row count changed, passes a DataLineBean list to
 * UIListener.onRefreshData. getDeviceInfo stores incoming ProbeBean info and passes the list to
 * onRefreshProbeBeanData. The owner calls clear and onDestroyView to undo both registrations.
 */
package com.solretro.modulemeatprobe.activity.data.model;

import android.content.Context;

import com.solretro.modulemeatprobe.activity.home.bean.HomeMeatProbeBean;
import com.solretro.modulemeatprobe.bean.DataLineBean;
import com.solretro.modulemeatprobe.ble.MeatProbeBleManage;
import com.solretro.modulemeatprobe.ble.OnMeatProbeDataListener;
import com.solretro.modulemeatprobe.ble.ProbeBean;
import com.solretro.modulemeatprobe.ble.ProbeNowBean;
import com.solretro.modulemeatprobe.utils.FoodUtil;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.MeatProbeData;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class DataNewModel implements OnCallbackBle, OnMeatProbeDataListener {
    private Context mContext;
    private UIListener mUIListener;

    private Device mCurrentDevice;

    private List<Device> mDeviceList;

    private HomeMeatProbeBean mCurrentHomeMeatProbeBean;

    private List<HomeMeatProbeBean> mHomeMeatProbeBeanList = new ArrayList<>();

    /**
     * Row count of the last load; -1 lets the next load through. Example: 40 rows loaded, next
     * call also 40, skipped; 41, redrawn.
     */
    private long mOldSize = -1;

    public DataNewModel(Context context, UIListener listener) {
        mContext = context;
        mUIListener = listener;
        CallbackDisIm.getInstance().addListListener(this);
        if (mCurrentDevice != null) {
            onBleNowData(mCurrentDevice.getMac(), null);
        }

    }


    public void setDeviceList(List<Device> deviceList) {
        mDeviceList = deviceList;
    }

    /**
     * The device must be non-null because its mac is read; resetting mOldSize makes a switch
     * always redraw, and the null reading is fine as onBleNowData ignores it.
     */
    public void setCurrentDeviceAndMeatProbe(Device device, HomeMeatProbeBean homeMeatProbeBean) {
        mCurrentDevice = device;
        mCurrentHomeMeatProbeBean = homeMeatProbeBean;
        mOldSize = -1;
        onBleNowData(device.getMac(), null);

    }

    /**
     * Registers this model for every probe that has a ProbeBean; entries without one are skipped.
     * The probes of the previous list are let go first.
     */
    public void refreshHomeMeatProbeList(List<HomeMeatProbeBean> list) {
        // Must run before the list is replaced, since clear finds the macs to unregister in the
        // old list.
        clear();
        mHomeMeatProbeBeanList.clear();
        mHomeMeatProbeBeanList.addAll(list);
        if (mHomeMeatProbeBeanList != null) {
            for (HomeMeatProbeBean bean : mHomeMeatProbeBeanList) {
                if (bean.getProbeBean() != null) {
                    String mac = bean.getProbeBean().getMac();
                    MeatProbeBleManage.getInstance().addOnMeatProbeDataListener(mac, this);
                }
            }
        }
    }

    @Override
    public void bleClose() {

    }

    @Override
    public void onDisConnected(String mac, int bleConnectStatus) {

    }


    /**
     * meatBean is never read: every call reloads the whole cook from the database. Nothing loads
     * until a probe with its cook (ProbeBean) is selected, and then only for its mac.
     */
    @Override
    public void onBleNowData(String mac, ProbeNowBean meatBean) {
        if (mCurrentDevice == null || mCurrentHomeMeatProbeBean.getProbeBean() == null) {
            return;
        }
        if (!mCurrentDevice.getMac().equalsIgnoreCase(mac)) {
            return;
        }
        long cookingId = mCurrentHomeMeatProbeBean.getProbeBean().getCookingId();
        // An idle cook loads nothing and sends no callback, so the chart keeps whatever the
        // fragment last showed.
        if (!FoodUtil.checkWork(cookingId)) {
            return;
        }
        List<DataLineBean> list = new ArrayList<>();
        // The group key is built from the cook id through TimeUtils.getTimeSecondAll together with
        // the device id, so each cook on each device reads only its own rows.
        List<MeatProbeData> data = DBHelper.getInstance().getDbMeatProbeHelper().getGroupData(mCurrentDevice.getDeviceId(), TimeUtils.getTimeSecondAll(cookingId) + mCurrentDevice.getDeviceId());
        if (data == null) {
            return;
        }
        // an empty result is always passed on; a non-empty one only when its size changed
        if (data.size() > 0 && data.size() == mOldSize) {
            return;
        }
        // Stored before the conversion so that the next call with the same number of rows returns
        // early.
        mOldSize = data.size();
        for (MeatProbeData item : data) {
            Integer internalTempC = item.getInternalTempC();
            Integer internalTempF = item.getInternalTempF();
            Integer unit = item.getUnit();
            Integer ambientTempC = item.getAmbientTempC();
            Integer ambientTempF = item.getAmbientTempF();
            Integer targetTempC = item.getTargetTempC();
            Integer targetTempF = item.getTargetTempF();
            DataLineBean dataBean = new DataLineBean();
            dataBean.setCreateTime(item.getCreateTime());
            dataBean.setTempUnit(unit);
            dataBean.setTargetTempC(targetTempC);
            dataBean.setAmbientTempC(ambientTempC);
            dataBean.setInternalTempC(internalTempC);
            // Each row's own unit picks the displayed values: 0 takes the Celsius fields, any
            // other value the Fahrenheit ones; Celsius target, ambient and internal are copied in
            // every case.
            if (unit == 0) {
                dataBean.setTargetTemp(targetTempC);
                dataBean.setAmbientTemp(ambientTempC);
                dataBean.setInternalTemp(internalTempC);
            } else {
                dataBean.setTargetTemp(targetTempF);
                dataBean.setAmbientTemp(ambientTempF);
                dataBean.setInternalTemp(internalTempF);
            }
            list.add(dataBean);
        }
        if (mUIListener != null) {
            // The cooking id is passed as startTime, which the fragment formats as the cook's
            // start time.
            mUIListener.onRefreshData(mCurrentHomeMeatProbeBean.getProbeBean().getCookingId(), list);
        }

    }

    /**
     * Replaces only the first entry whose device mac matches exactly, with case counting, unlike
     * the case-insensitive check in onBleNowData; an entry without probe info gets it. The UI is
     * notified even when no entry matched.
     */
    @Override
    public void getDeviceInfo(String deviceMac, ProbeBean probeBean) {
        L.i("收到的自定义信息:" + probeBean.toString() + "\n 设备列表:" + mHomeMeatProbeBeanList.size());
        for (HomeMeatProbeBean item : mHomeMeatProbeBeanList) {
            if (item.getDevice().getMac().equals(deviceMac)) {
                item.setProbeBean(probeBean);
                break;
            }
        }
        if (mUIListener != null) {
            mUIListener.onRefreshProbeBeanData(mHomeMeatProbeBeanList);
        }
    }

    /**
     * Unregisters only the MeatProbeBleManage listeners of the current list; the CallbackDisIm
     * registration stays until onDestroyView.
     */
    public void clear() {
        if (mHomeMeatProbeBeanList != null) {
            for (HomeMeatProbeBean bean : mHomeMeatProbeBeanList) {
                if (bean.getProbeBean() != null) {
                    String mac = bean.getProbeBean().getMac();
                    MeatProbeBleManage.getInstance().removeOnMeatProbeDataListener(mac, this);
                }
            }
        }
    }

    /**
     * Undoes the registration made in the constructor.
     */
    public void onDestroyView() {
        CallbackDisIm.getInstance().removeListener(this);
    }

    /**
     * onRefreshData gets the cooking id and the full point list for the selected probe;
     * onRefreshProbeBeanData gets the model's own list, which the fragment copies.
     */
    public interface UIListener {
        void onRefreshData(long startTime, List<DataLineBean> list);

        void onRefreshProbeBeanData(List<HomeMeatProbeBean> list);
    }
}
