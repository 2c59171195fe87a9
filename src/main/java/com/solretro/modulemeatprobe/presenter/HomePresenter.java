/*
 * Drives the home screen for the first device in the list over BLE. It registers with the shared
 * AILinkBleManager and scans for the AILink service. When a scan result matches the stored MAC, it
 * stops scanning and connects. After services are discovered, it hands the BleDevice to HomeModel
 * and forwards the model's callbacks (probe data, battery, setup state, device info) to
 * HomeFragment. The connection, work and temperature fields gate which taps in onClick take
 * effect. onDestroy unregisters, disconnects and resets the stored start data.
 */
package com.solretro.modulemeatprobe.presenter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.SelectMeatActivity;
import com.solretro.modulemeatprobe.fragment.HomeFragment;
import com.solretro.modulemeatprobe.model.HomeModel;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.Device;
import com.normevik.modulebase.dialog.MyToast;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.UUID;

public class HomePresenter extends BasePresenter implements OnCallbackBle, HomeModel.HomeInterface, View.OnClickListener {

    private Device mDevice;
    private HomeFragment mHomeFragment;
    private HomeModel mHomeModel;

    /**
     * Refreshed from SPmeatProbe.getTempUnit() on each ambient tap; it is true only when the
     * stored unit is 0.
     */
    private boolean isUnitC = true;// 默认是摄氏度

    /**
     * Holds the last state from onSetDeviceInfo; stays -1 until the first report.
     */
    private int mSetState = -1;// 设置状态

    private int mRealTemp = 0;// 当前真实温度
    private int mTargetTemp = 0;// 当前目标温度

    /**
     * Set only when services are found for the stored MAC, and cleared on any disconnect or scan
     * timeout. The food-set, ambient and reconnect taps depend on it.
     */
    private boolean isConnected = false;// 是否在连接状态

    private boolean isStartRecord = false;// 是计录数据

    /**
     * True only after getInfoSuccess; the end button is ignored until then.
     */
    private boolean isWork = false;// 设备是否在工作

    private BleDevice mBleDevice;// 存储设备

    /**
     * Requires a non-empty list; only element 0 is used as the device.
     */
    public HomePresenter(List<Device> list, HomeFragment homeFragment) {
        super(list);
        mDevice = list.get(0);
        mHomeFragment = new WeakReference<>(homeFragment).get();
        mHomeModel = new HomeModel(mDevice, this);
        mHomeFragment.setClickListener(this);
    }

    /**
     * Registers this presenter as the manager's BLE callback; onDestroy removes it again.
     */
    public void initBleServer() {
        AILinkBleManager.getInstance().setOnCallbackBle(this);
    }

    @Override
    public void onServicesDiscovered(String mac) {
        // Discovered services for any other MAC are ignored.
        if (mac.equals(mDevice.getMac())) {
            mHomeFragment.startConnectAnim(false);
            isConnected = true;
            BleDevice bleDevice = AILinkBleManager.getInstance().getBleDevice(mac);
            mBleDevice = AILinkBleManager.getInstance().getBleDevice(mac);
            mHomeModel.initBleDevice(bleDevice);

            // 显示连接成功
            mHomeFragment.showBleState(5);
        }
    }

    @Override
    public void onDisConnected(String mac, int code) {
        isConnected = false;
        // The same -1 reset of the start data also happens on BLE close and in onDestroy.
        SPmeatProbe.setStartData(-1);
        mHomeFragment.showBleState(7);
        mHomeFragment.startConnectAnim(false);
    }

    @Override
    public void onScanTimeOut() {
        isConnected = false;
        mHomeFragment.showBleState(6);
        mHomeFragment.startConnectAnim(false);
    }

    @Override
    public void onStartScan() {
        //开始扫描的时候回调
        mHomeFragment.startConnectAnim(true);
        // Status codes passed to showBleState: 4 on scan start, 5 after services are found, 6 on
        // scan timeout and 7 on disconnect.
        mHomeFragment.showBleState(4);
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        // Only the advertisement from the stored MAC stops the scan and starts a connection; other
        // devices are skipped.
        if (bleValueBean.getMac().equals(mDevice.getMac())) {
            if (AILinkBleManager.getInstance() != null) {
                AILinkBleManager.getInstance().stopScan();//停止扫描
                AILinkBleManager.getInstance().connectDevice(bleValueBean);//开始连接
            }
        }
    }


    /**
     * 开启扫描
     */
    public void startBle() {
       // Scans for 30000 ms, filtered to the AILink service UUID.
       AILinkBleManager.getInstance().startScan(30000L, new UUID[]{BleConfig.UUID_SERVER_AILINK});
    }

    @Override
    public void bleClose() {
        mHomeFragment.bleState(false);
        SPmeatProbe.setStartData(-1);
    }

    @Override
    public void bleOpen() {
        // Turning Bluetooth on starts a new scan at once.
        mHomeFragment.bleState(true);
        // 连接
        startBle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the callback and disconnects the stored MAC before the model and fragment
        // references are dropped.
        if (AILinkBleManager.getInstance() != null) {
            AILinkBleManager.getInstance().removeOnCallbackBle(this);
            AILinkBleManager.getInstance().disconnect(mDevice.getMac());
        }
        mHomeModel.onDestroy();
        mHomeModel = null;
        mHomeFragment = null;
        SPmeatProbe.setStartData(-1);
    }

    @Override
    public void onBleData(int tempOne, int tempOneState, int tempTwo, int realTemp, int wifiState, int netState, int updateState, int bakSwitch, int tempType, int setTempMax, int setTempMin) {
        // Kept for the finish check on the end button: realTemp against the target, setTempMin.
        mRealTemp = realTemp;
        mTargetTemp = setTempMin;
        mHomeFragment.showBleData(tempOne, tempOneState, tempTwo, realTemp, wifiState, netState, updateState, bakSwitch, tempType, setTempMax, setTempMin);
    }

    @Override
    public void onBatteryState(int batteryState, int battery) {
        // 显示电量
        mHomeFragment.showDeviceBattery(batteryState, battery);
        // mBleDevice is set in onServicesDiscovered and handed to the fragment with each battery
        // report.
        mHomeFragment.setMtu(mBleDevice);
    }

    @Override
    public void onSetDeviceInfo(int state) {
        mSetState = state;
        // Only state 0 requests device info through the model; every state, failures included, is
        // still shown.
        if (state == 0) {
            // 设置成功
            // 获取设备信息
            mHomeModel.appGetInfo();
        }
        mHomeFragment.showSetDeviceInfo(state);
    }


    @Override
    public void onVersionInfo(String version) {
        mHomeFragment.saveVersion(version);
    }

    @Override
    public void onSwitchUnit(int unit) {
        mHomeFragment.saveUnit(unit);
    }

    @Override
    public void getInfoSuccess() {
        // Enables the end button in onClick.
        isWork = true;
    }

    @Override
    public void getInfoFailed() {
        isWork = false;
        mHomeFragment.getInfoFailed();
    }

    @Override
    public void getDeviceInfo(long recipeId, int stage, int probeAlertTemperature, int probeAlertMtu, int enclosureAlertTemperature, int enclosureAlertMtu, int timer, int timerOperate, int timerState, double timerTotal, long startTime, long endTime, int model) {
        mHomeFragment.startWork(recipeId, stage, probeAlertTemperature, probeAlertMtu, enclosureAlertTemperature, enclosureAlertMtu, timer, timerOperate, timerState, timerTotal, startTime, endTime, model);
    }

    @Override
    public void onUnit(int unit) {
        mHomeFragment.onUnit(unit);
    }


    public void saveData() {
        if (mHomeModel != null) {
            mHomeModel.toSaveData();
        }
    }


    @Override
    public void onClick(View v) {
        // Each branch also checks a flag: food set and ambient need a connection, end needs
        // isWork, and reconnect needs no connection. A tap that fails its check matches no branch
        // and does nothing.
        if (v.getId() == R.id.ll_home_food_set && isConnected) {
            // When the stored target-complete flag is set, a toast with the alarm tip is shown
            // instead of opening meat selection.
            boolean targetComplete = SPmeatProbe.getTargetComplete();
            if (targetComplete) {
                MyToast.makeText(mHomeFragment.getContext(), mHomeFragment.getContext().getString(R.string.meat_probe_alarm_tips), Toast.LENGTH_SHORT);
            }else {
                Intent selectMeatIntent = new Intent(mHomeFragment.getContext(), SelectMeatActivity.class);
                selectMeatIntent.putExtra("device_id", mDevice.getDeviceId());
                selectMeatIntent.putExtra("deviceMac", mDevice.getMac());
                selectMeatIntent.putExtra("id", 1);
                mHomeFragment.startActivity(selectMeatIntent);
            }
        }else if (v.getId() == R.id.ctl_home_ambient  && isConnected){
            isUnitC = SPmeatProbe.getTempUnit() == 0;
            if (isUnitC){
                mHomeFragment.showAmbientRange(true);
            }else {
                mHomeFragment.showAmbientRange(false);
            }
        }else if (v.getId() == R.id.iv_home_end && isWork){
            // Example: real 72 against target 70 gives showEndTips(true), while real 60 gives
            // false. Before any data both are 0, which also gives true.
            if (mRealTemp >= mTargetTemp) {
                mHomeFragment.showEndTips(true);
            }else{
                mHomeFragment.showEndTips(false);
            }
        }else if (v.getId() == R.id.iv_home_back) {
            // getActivity() returns null once the fragment is detached, so finish is called only
            // when an activity exists.
            if (mHomeFragment.getActivity() != null){
                mHomeFragment.getActivity().finish();
            }
        }else if (v.getId() == R.id.atv_home_device_connect_state && !isConnected) {
            //手动重连
            mHomeFragment.toRequestStartScan();
        }else if (v.getId() == R.id.cons_home_alarm){
            // 停止警报
            mHomeFragment.stopAlarm();
        }else if (v.getId() == R.id.ll_home_add){
            mHomeFragment.addProbeActivity();
        }
    }
}
