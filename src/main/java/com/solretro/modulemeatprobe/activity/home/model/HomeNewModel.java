/*
 * Keeps one HomeMeatProbeBean per listed device in mProbeBeanList, the same list instance that the
 * HomeMeatProbeAdapter it creates displays. The model is AILinkBleManager's callback for scans,
 * connections and the Bluetooth switch. It is also MeatProbeBleManage's data listener for each
 * device mac. A scan result connects a listed device that is not yet connected. Service discovery
 * marks the card connected and creates its MeatProbeBleData, which then reports readings, battery
 * and cook info back here. Scanning from refreshDeviceList needs initBleOk first, and onDestroy
 * unregisters and disconnects every listed device.
 */
package com.solretro.modulemeatprobe.activity.home.model;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.MeatProbeData;
import com.normevik.greendaolib.bean.MeatProbeDataGroup;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TimeUtils;
import com.solretro.modulemeatprobe.activity.home.adapter.HomeMeatProbeAdapter;
import com.solretro.modulemeatprobe.activity.home.bean.HomeMeatProbeBean;
import com.solretro.modulemeatprobe.ble.BluetoothCheckUtils;
import com.solretro.modulemeatprobe.ble.MeatProbeBleData;
import com.solretro.modulemeatprobe.ble.MeatProbeBleManage;
import com.solretro.modulemeatprobe.ble.OnMeatProbeDataListener;
import com.solretro.modulemeatprobe.ble.ProbeBean;
import com.solretro.modulemeatprobe.ble.ProbeNowBean;
import com.solretro.modulemeatprobe.utils.FoodUtil;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's probe cards, one per device (host first): scans for and connects the devices, gives
 * each connected one its MeatProbeBleData (MeatProbeBleManage), reads the cook set on it and
 * shows its live readings and battery; the readings of a cook are stored.
 */
public class HomeNewModel implements OnCallbackBle, OnMeatProbeDataListener {
    private static final String TAG = "HomeNewModel";
    /**
     * A scan lasts 30 s; when it times out, onScanTimeOut turns cards still connecting back to
     * disconnected.
     */
    private static final long SCAN_TIME = 30000L;
    private final Context mContext;
    private final UIListener mUIListener;
    private final List<HomeMeatProbeBean> mProbeBeanList = new ArrayList<>();
    private final HomeMeatProbeAdapter mAdapter;
    /**
     * Set only by initBleOk; until then refreshDeviceList never scans, so the constructor's own
     * call to it starts no scan.
     */
    private boolean mBleInit;

    public HomeNewModel(FragmentActivity activity, Context context, List<Device> deviceList, UIListener listener) {
        mContext = context;
        mUIListener = listener;
        // The adapter shares mProbeBeanList, so every change to the list or to a bean here must be
        // followed by a notify call; startScan is handed over as the card's retry action.
        mAdapter = new HomeMeatProbeAdapter(context, mProbeBeanList, listener, this::startScan);
        AILinkBleManager.getInstance().setOnCallbackBle(this);
        refreshDeviceList(deviceList);
    }

    /**
     * The cards follow the list: a device kept keeps its card and link; a device no longer listed
     * is disconnected; a new one is looked for once Bluetooth is ready.
     */
    public void refreshDeviceList(List<Device> deviceList) {
        // Snapshot of the old cards: each one matched by mac is removed from it, so whatever is
        // left belongs to devices no longer listed.
        List<HomeMeatProbeBean> old = new ArrayList<>(mProbeBeanList);
        mProbeBeanList.clear();
        for (Device device : deviceList) {
            // Example: old cards A, B and new list B, C. B is reused with its connection state and
            // reading, C gets a new card and listener, and A is released.
            HomeMeatProbeBean bean = findBean(old, device.getMac());
            // Only new devices register a data listener; kept ones registered when they were first
            // added, so no listener is registered twice.
            if (bean == null) {
                // Placeholder cook holding only the mac until getDeviceInfo delivers the device's
                // own ProbeBean.
                ProbeBean probeBean = new ProbeBean();
                probeBean.setMac(device.getMac());
                bean = new HomeMeatProbeBean(device, probeBean);
                MeatProbeBleManage.getInstance().addOnMeatProbeDataListener(device.getMac(), this);
            }
            old.remove(bean);
            mProbeBeanList.add(bean);
        }
        for (HomeMeatProbeBean gone : old) {
            release(gone.getDevice().getMac());
        }
        mAdapter.notifyDataSetChanged();
        if (mBleInit && isBleOpen()) {
            startScan();
        }
    }

    public HomeMeatProbeAdapter getHomeMeatProbeAdapter() {
        return mAdapter;
    }

    public List<HomeMeatProbeBean> getProbeBeanList() {
        return mProbeBeanList;
    }

    public void initBleOk() {
        mBleInit = true;
    }

    public boolean isBleOpen() {
        return BluetoothCheckUtils.isOpenBle(mContext);
    }

    public void showBleCloseTips() {
        mUIListener.bleClose();
    }

    /**
     * Looks for the devices not connected yet.
     */
    public void startScan() {
        // Every card not connected is marked connecting; the scan starts only if at least one such
        // card exists, so with all cards connected nothing happens.
        boolean missing = false;
        for (HomeMeatProbeBean bean : mProbeBeanList) {
            if (bean.getConnectState() != HomeMeatProbeBean.STATE_CONNECTED) {
                bean.setConnectState(HomeMeatProbeBean.STATE_CONNECTING);
                missing = true;
            }
        }
        if (missing) {
            mAdapter.notifyDataSetChanged();
            AILinkBleManager.getInstance().startScan(SCAN_TIME, BleConfig.UUID_SERVER_AILINK);
        }
    }

    /**
     * The range of this probe changed: the ambient alarm it showed no longer holds.
     */
    public void deleteMessage(String mac) {
        // An unknown mac is ignored. The alarm is cleared only here and in no other method.
        HomeMeatProbeBean bean = findBean(mProbeBeanList, mac);
        if (bean != null) {
            bean.setAmbientAlarm(false);
            refresh(bean);
        }
    }

    public void onDestroy() {
        // The model unregisters before stopping the scan and disconnecting, so it gives up its
        // callbacks first.
        AILinkBleManager.getInstance().removeOnCallbackBle(this);
        AILinkBleManager.getInstance().stopScan();
        for (HomeMeatProbeBean bean : mProbeBeanList) {
            release(bean.getDevice().getMac());
        }
    }

    /**
     * Drops the data listener, then the device's MeatProbeBleData, then the Bluetooth link.
     */
    private void release(String mac) {
        MeatProbeBleManage.getInstance().removeOnMeatProbeDataListener(mac, this);
        MeatProbeBleManage.getInstance().removeBleDevice(mac);
        AILinkBleManager.getInstance().disconnect(mac);
    }

    /**
     * Linear search by exact string equality of the mac; returns the first match, or null when
     * none matches.
     */
    private static HomeMeatProbeBean findBean(List<HomeMeatProbeBean> list, String mac) {
        for (HomeMeatProbeBean bean : list) {
            if (bean.getDevice().getMac().equals(mac)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * A bean no longer in the list is not notified, which avoids notifying an index that does not
     * exist.
     */
    private void refresh(HomeMeatProbeBean bean) {
        int index = mProbeBeanList.indexOf(bean);
        if (index >= 0) {
            mAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        // Each advertisement of a listed device not yet marked connected leads to a connectDevice
        // call; unlisted devices are ignored.
        HomeMeatProbeBean bean = findBean(mProbeBeanList, bleValueBean.getMac());
        if (bean != null && bean.getConnectState() != HomeMeatProbeBean.STATE_CONNECTED) {
            AILinkBleManager.getInstance().connectDevice(bleValueBean);
        }
    }

    @Override
    public void onScanTimeOut() {
        // Only cards still connecting are reset; connected cards keep their state.
        for (HomeMeatProbeBean bean : mProbeBeanList) {
            if (bean.getConnectState() == HomeMeatProbeBean.STATE_CONNECTING) {
                bean.setConnectState(HomeMeatProbeBean.STATE_DISCONNECTED);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onServicesDiscovered(String mac) {
        HomeMeatProbeBean bean = findBean(mProbeBeanList, mac);
        BleDevice bleDevice = AILinkBleManager.getInstance().getBleDevice(mac);
        // Does nothing if the mac is not listed or the manager has no BleDevice for it.
        if (bean == null || bleDevice == null) {
            return;
        }
        bean.setConnectState(HomeMeatProbeBean.STATE_CONNECTED);
        refresh(bean);
        // Creates the device's data channel. Devices not of type DEVICE_CID_ONE are asked for
        // their device info, which comes back through getDeviceInfo.
        MeatProbeBleData bleData = MeatProbeBleManage.getInstance().addBleDevice(bleDevice);
        if (bean.getDevice().getType() != MeatProbeBleData.DEVICE_CID_ONE) {
            bleData.appGetDeviceInfo();
        }
        // The scan stops only once every card is connected; any card still waiting returns early
        // and keeps the scan running.
        for (HomeMeatProbeBean item : mProbeBeanList) {
            if (item.getConnectState() != HomeMeatProbeBean.STATE_CONNECTED) {
                return;
            }
        }
        AILinkBleManager.getInstance().stopScan();
    }

    @Override
    public void onDisConnected(String mac, int code) {
        // Unlisted macs are ignored. The reading is cleared so the card shows no stale
        // temperature, and no new scan is started here.
        HomeMeatProbeBean bean = findBean(mProbeBeanList, mac);
        if (bean != null) {
            L.i(TAG, "disconnected " + mac + " code " + code);
            MeatProbeBleManage.getInstance().removeBleDevice(mac);
            bean.setConnectState(HomeMeatProbeBean.STATE_DISCONNECTED);
            bean.setProbeNowBean(null);
            refresh(bean);
        }
    }

    @Override
    public void bleOpen() {
        mUIListener.bleOpen();
        // Reopening Bluetooth scans again for every card not connected.
        startScan();
    }

    @Override
    public void bleClose() {
        mUIListener.bleClose();
        // Every card becomes disconnected and its data channel and reading are dropped. The data
        // listeners stay registered, so a later reconnect reports to this model again.
        for (HomeMeatProbeBean bean : mProbeBeanList) {
            MeatProbeBleManage.getInstance().removeBleDevice(bean.getDevice().getMac());
            bean.setConnectState(HomeMeatProbeBean.STATE_DISCONNECTED);
            bean.setProbeNowBean(null);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A reading: its unit becomes the module's unit (as the device shows it), it is stored while
     * the probe cooks, and an ambient reading outside the probe's ambient range raises the card's
     * ambient alarm.
     */
    @Override
    public void onBleNowData(String mac, ProbeNowBean probeNowBean) {
        HomeMeatProbeBean bean = findBean(mProbeBeanList, mac);
        if (bean == null) {
            return;
        }
        // The module-wide unit follows every reading, so with several devices the last one to
        // report sets it.
        SPmeatProbe.setTempUnit(probeNowBean.getUnit());
        bean.setProbeNowBean(probeNowBean);
        ProbeBean probeBean = bean.getProbeBean();
        // Readings are stored only while FoodUtil.checkWork accepts the cook's cookingId.
        if (FoodUtil.checkWork(probeBean.getCookingId())) {
            saveData(bean.getDevice(), probeBean, probeNowBean, System.currentTimeMillis());
        }
        // An ambient unit of 0 selects the _C bounds of the cook; any other value selects the _F
        // bounds.
        boolean c = probeNowBean.getAmbientUnit() == 0;
        int min = c ? probeBean.getAmbientMinTemperature_C() : probeBean.getAmbientMinTemperature_F();
        int max = c ? probeBean.getAmbientMaxTemperature_C() : probeBean.getAmbientMaxTemperature_F();
        int ambient = probeNowBean.getSignedAmbientTemp();
        // A max of 0 or less means no range is set, and NO_AMBIENT means there is no ambient
        // value; in both cases no alarm is raised. Example: range 100–275 and ambient 290 raise
        // the alarm. A later reading inside the range does not clear it.
        if (max > 0 && probeNowBean.getAmbientTemp() != ProbeNowBean.NO_AMBIENT && (ambient < min || ambient > max)) {
            bean.setAmbientAlarm(true);
        }
        refresh(bean);
    }

    /**
     * The reading as a MeatProbeData (both units; an ambient of NO_AMBIENT kept as it is) of the
     * cook's MeatProbeDataGroup, whose id DataNewModel reads: start time text + device id; taken at
     * time.
     */
    public static void saveData(Device device, ProbeBean cook, ProbeNowBean now, long time) {
        // All readings of one cook on one device share the group id (start time text followed by
        // deviceId); each reading's id adds "_" and the time in ms.
        long deviceId = device.getDeviceId();
        String groupId = TimeUtils.getTimeSecondAll(cook.getCookingId()) + deviceId;
        int unit = now.getUnit();
        int internal = now.getSignedRealTimeTemp();
        int ambient = now.getSignedAmbientTemp();
        boolean noAmbient = now.getAmbientTemp() == ProbeNowBean.NO_AMBIENT;
        MeatProbeDataGroup group = new MeatProbeDataGroup(groupId, TimeUtils.getTimeDayAll(cook.getCookingId(), "/"),
                deviceId, cook.getCookingId(), cook.getFoodType(), cook.getFoodRawness(),
                cook.getTargetTemperature_C(), cook.getTargetTemperature_F(), unit, cook.getReMark());
        // The internal temperature is converted to both units with FoodUtil.getTemp (0 and 1) and
        // rounded. The ambient temperature is converted the same way unless it is NO_AMBIENT; in
        // that case the signed value is stored unchanged in both fields.
        MeatProbeData data = new MeatProbeData(groupId + "_" + time, time, deviceId, groupId, cook.getFoodType(),
                cook.getFoodRawness(), cook.getTargetTemperature_C(), cook.getTargetTemperature_F(),
                Math.round(FoodUtil.getTemp(internal, unit, 0)), Math.round(FoodUtil.getTemp(internal, unit, 1)),
                noAmbient ? ambient : Math.round(FoodUtil.getTemp(ambient, now.getAmbientUnit(), 0)),
                noAmbient ? ambient : Math.round(FoodUtil.getTemp(ambient, now.getAmbientUnit(), 1)),
                unit, cook.getReMark());
        DBHelper.getInstance().getDbMeatProbeHelper().addMeatProbeData(group, data);
    }

    @Override
    public void onBatteryState(String mac, int batteryState, int battery) {
        // Stores both the battery state and the battery level, then redraws the card.
        HomeMeatProbeBean bean = findBean(mProbeBeanList, mac);
        if (bean != null) {
            bean.setBattery(batteryState, battery);
            refresh(bean);
        }
    }

    @Override
    public void getDeviceInfo(String mac, ProbeBean probeBean) {
        // Replaces the placeholder or earlier cook with the one the device reports.
        HomeMeatProbeBean bean = findBean(mProbeBeanList, mac);
        if (bean != null) {
            bean.setProbeBean(probeBean);
            refresh(bean);
        }
    }

    /**
     * The box (type 85) names its probe: kept as the box's bound probe, whose cook is read.
     */
    @Override
    public void onBoundProbeMac(String mac, String probeMac) {
        // The binding is saved even if the box has no data channel; the probe's cook is requested
        // only when a channel exists.
        SPmeatProbe.setBoundProbe(mac, probeMac);
        MeatProbeBleData bleData = MeatProbeBleManage.getInstance().getMeatProbeBleData(mac);
        if (bleData != null) {
            bleData.appGetProbeInfo(probeMac);
        }
    }

    /**
     * Screen actions used by this model and by the adapter's cards.
     */
    public interface UIListener {
        void onAddDevice();

        void onSelectMeat(HomeMeatProbeBean bean);

        void bleClose();

        void bleOpen();

        void onAlarmSetting(HomeMeatProbeBean bean);

        void onSettingInfo(String deviceName, String mac);
    }
}
