/*
 * Binds one humidity device, chosen by the MAC and type in the launching intent, over Bluetooth
 * LE. Each step runs as a message on mHandler through uiHandlerMessage: the service callback asks
 * for permissions, the device is connected, its version is requested, and after fixed delays the
 * success screen opens. Service, scan and connection callbacks only post message codes, so the
 * switch holds the whole sequence. Each connect attempt sets a 30-second failure timer that
 * success clears, and disconnects of the target retry the connection until a fourth one. The inner
 * BleData class reads two-byte replies that start with 0x2E.
 */
package com.normevik.elink.activity.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.BleAppBaseActivity;
import com.normevik.modulebase.WiFiBaseInfo.BleStrUtils;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.HumidityCheckUpDialog;
import com.normevik.modulebase.utils.L;

import java.lang.ref.WeakReference;

public class BindDeviceHumidityActivity extends BleAppBaseActivity implements OnCallbackBle,  OnScanFilterListener, OnBleVersionListener {
    /**
     * Handler message codes; BIND_FAILURE and BIND_SUCCESS are also checked as request codes in
     * onActivityResult, while codes 2 (initialise) and 3 (service lost) are used as bare numbers.
     */
    private static final int BIND_FAILURE = 400;
    private static final int BIND_SUCCESS = 200;
    private static final int ADD_Device = 300;
    private static final int CONNECT_SUCCESS = 6;

    private static final int SCAN_DEVICE = 4;
    private static final int REQUESTTOKEN = 407;
    private static final int COUNT_DOWN = 406;
    /**
     * Request code for the system enable-Bluetooth screen, matched in onActivityResult.
     */
    private final int REQUEST_ENABLE_BT = 100;


    private BindDeviceStatusFragment bindDeviceStatusFragment;
    private HintDataDialog mHintDataDialog = null;

    /**
     * 要添加的设备名称
     */
    private String mDeviceName;
    /**
     * 要添加的Type
     */
    private int deviceType;
    /**
     * 要添加的Vid
     */
    private int deviceVid;
    /**
     * 要添加的Pid
     */
    private int devicePid;
    /**
     * 要添加的设备MAC
     */
    private String mMac;
    /**
     * 图片
     */
    private String mIconUrl;
    /**
     * Counts disconnects of the target MAC; onDisConnected raises it after each check and nothing
     * shown resets it.
     */
    private int disconnectCount = 0;
    /**
     * 绑定的图片
     */
    private String mBindIconUrl;
    /**
     * 包装跳转到下一个界面的Intent
     */
    private Intent intent;
    private BleDevice mBleDevice;

    /**
     * 连接超时时间(毫秒)
     */
    private int scanOut = 1000 * 30;
    /**
     * Rebuilt on each CONNECT_SUCCESS around the current device so that its notifications reach
     * onNotifyData.
     */
    private BleData mBleData;
    private BleSendCmdUtil bleSendCmdUtil;
    private int CheckTime = 15;
    private HumidityCheckUpDialog humidityCheckUpDialog;
    private String mUnitStr = "";//温湿度计单位
    private String mVersion = "";//温湿度计版本号

    @Override
    protected void initWindows() {
        super.initWindows();
        /**
         * 保持屏幕常开
         */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Normal path: 2 runs initPermissions, onPermissionsOk posts SCAN_DEVICE, the connect
        // leads to onServicesDiscovered, then CONNECT_SUCCESS after 200 ms, REQUESTTOKEN after 1
        // s, BIND_SUCCESS after 500 ms and ADD_Device after 500 ms, about 2.2 s after discovery.
        switch (msg.what) {
            case 2:
                // Drops any other queued initialise message, so one burst of bleOpen or
                // onActivityResult posts asks for permissions once.
                mHandler.removeMessages(2);
                //初始化权限
                initPermissions();
                break;
            case 3:
                //服务与界面连接断开
                myFinish();
                break;
            case SCAN_DEVICE:

                if (mBluetoothService != null) {
                    // Scanning stops before the direct connect to mMac. Each pass queues another
                    // 30 s BIND_FAILURE without removing earlier ones, and BIND_SUCCESS removes
                    // them all.
                    mBluetoothService.stopScan();
                    mBluetoothService.connectDevice(mMac, 2);
                    //开始一个30秒倒计时，如果不成功直接提示添加失败
                    mHandler.sendEmptyMessageDelayed(BIND_FAILURE, scanOut);
                }

                break;

            case BIND_FAILURE:
                L.i(TAG, "");
                //添加失败
                mHandler.removeMessages(CONNECT_SUCCESS);
                mHandler.removeMessages(REQUESTTOKEN);
                mHandler.removeMessages(BIND_SUCCESS);
                mHandler.removeMessages(BIND_FAILURE);
                if (bindDeviceStatusFragment != null) {
                    bindDeviceStatusFragment.bindFail();
                }
                break;
            case BIND_SUCCESS:
                L.i(TAG, "");
                mHandler.removeMessages(BIND_FAILURE);
                mHandler.removeMessages(BIND_SUCCESS);
                //绑定完成后注销接口
                if (mBluetoothService != null && mBleDevice != null) {
                    // Listeners are removed while mBluetoothService is still set, because
                    // unbindServices below sets it to null.
                    mBleDevice.setOnBleVersionListener(null);
                    mBluetoothService.setOnCallback(null);
                    mBluetoothService.setOnScanFilterListener(null);
                }
                //绑定成功
                if (bindDeviceStatusFragment != null) {
                    bindDeviceStatusFragment.bindSuccess();
                }
                //停止扫描，停止需要连接的设备
                stopScanBle();
                //取消服务连接
                unbindServices();
                // Opens the next screen 500 ms after the fragment shows success.
                mHandler.sendEmptyMessageDelayed(ADD_Device, 1 * 500);
                break;
            case ADD_Device:
                // The extra keys must match what BindDeviceOkActivity reads; mVersion holds a
                // value only if onBmVersion ran before this.
                intent = new Intent(mContext, BindDeviceOkActivity.class);
                intent.putExtra("deviceUnitAll", mUnitStr);
                intent.putExtra("device_version", mVersion);
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("deviceVid", deviceVid);
                intent.putExtra("devicePid", devicePid);
                intent.putExtra("deviceMac", mMac);
                intent.putExtra("IconUrl", mIconUrl);
                intent.putExtra("BingIconUrl", mBindIconUrl);
                intent.putExtra("device_name", mDeviceName);
                startActivity(intent);
                finish();
                break;
            case CONNECT_SUCCESS:
                if (mBluetoothService != null) {
                    mBleDevice = mBluetoothService.getBleDevice(mMac);
                    mBleData = new BleData(mBleDevice);
                    // If the service has no device for mMac, code 2 restarts from the permission
                    // check, which leads to another connect.
                    if (mBleDevice == null) {
                        L.e(TAG, "连接成功:mBleDevice=null");
                        //重新初始化
                        mHandler.sendEmptyMessage(2);
                        break;
                    }
                    bleSendCmdUtil = BleSendCmdUtil.getInstance();
                    //注册获取版本号接口
                    mBleDevice.setOnBleVersionListener(this);
                    //发送获取版本号指令(注册了接口mBleDevice.setOnBleVersionListener(this);这才有数据返回)
                    mBleDevice.sendData(new SendBleBean(bleSendCmdUtil.getBleVersion()));

                    // Removing first keeps one pending REQUESTTOKEN when services are discovered
                    // more than once.
                    mHandler.removeMessages(REQUESTTOKEN);
                    mHandler.sendEmptyMessageDelayed(REQUESTTOKEN, 1*1000);
                }
                break;
            case REQUESTTOKEN:
                 // This step does no device I/O; it only schedules BIND_SUCCESS 500 ms later.
                 mHandler.sendEmptyMessageDelayed(BIND_SUCCESS, 1 * 500);
                break;

            default:
                break;
        }
    }

    /**
     * 模块配置Token
     */
    private void requestToken(){
        // Sends command 0x2E with an empty payload; mBleDevice must be non-null.
        SendMcuBean mcuBean = new SendMcuBean();
        mcuBean.setHex(0x2E, new byte[]{});
        mBleDevice.sendData(mcuBean);
    }
    /**
     * 模块绑定成功
     */
    private void bindSuccess(){
        // Sends the same empty 0x2E command; onNotifyData calls it after the device reports status
        // 0x01.
        SendMcuBean mcuBean = new SendMcuBean();
        mcuBean.setHex(0x2E, new byte[]{});
        mBleDevice.sendData(mcuBean);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets initData read the new extras while keeping the existing
        // fragment.
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {

        if (getIntent() != null) {
            deviceType = getIntent().getIntExtra("deviceType", 0);
            mIconUrl = getIntent().getStringExtra("IconUrl");
            mBindIconUrl = getIntent().getStringExtra("BingIconUrl");
            mDeviceName = getIntent().getStringExtra("device_name");
            mMac = getIntent().getStringExtra("deviceMac");
            deviceVid = getIntent().getIntExtra("deviceVid", 0);
            devicePid = getIntent().getIntExtra("devicePid", 0x0000);
        }
        // The fragment is made once; later initData calls show it, because adding a fragment that
        // is already added throws IllegalStateException.
        if (bindDeviceStatusFragment == null) {
            bindDeviceStatusFragment = new BindDeviceStatusFragment();
        }
        bindDeviceStatusFragment.setInit(deviceType,  deviceVid,  devicePid, mBindIconUrl == null?"":mBindIconUrl);
        if (bindDeviceStatusFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(bindDeviceStatusFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.bind_device_fl, bindDeviceStatusFragment).commit();
        }
    }


    @Override
    protected void initView() {
        // Registered through a weak reference; myFinish later closes screens through the same
        // manager with exitActivity.
        AddDeviceManageUtil.getInstance().addActivity(new WeakReference<>(this));


    }

    /**
     * @param version 版本号
     */
    @Override
    public void onBmVersion(String version) {
        L.i(TAG, "" + version);
        // Kept so that ADD_Device can pass it on as "device_version".
        mVersion = version;
    }




    /**
     * 蓝牙服务连接成功
     */
    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            // Callbacks are set before initialising, so scan filtering and connection events from
            // the scan that follows reach this activity.
            mBluetoothService.setOnCallback(this);
            mBluetoothService.setOnScanFilterListener(this);
            mHandler.sendEmptyMessage(2);
        }

    }

    /**
     * 蓝牙服务连接错误
     */
    @Override
    public void onServiceErr() {
        L.e(TAG, "服务与界面连接断开");
        // A null service makes SCAN_DEVICE and CONNECT_SUCCESS skip their work; code 3 leaves
        // through myFinish.
        mBluetoothService = null;
        mHandler.sendEmptyMessage(3);
    }

    @Override
    public void unbindServices() {
        L.e(TAG, "");
        if (mBluetoothService != null) {
            // Drops every connection before releasing the reference; BIND_SUCCESS calls this after
            // the listeners are removed.
            mBluetoothService.disconnectAll();
        }
        mBluetoothService = null;

    }

    /**
     * 连接断开回调
     *
     * @param mac    BLE的mac地址
     * @param status 状态
     */
    @Override
    public void onDisConnected(String mac, int status) {
        /**
         * 重新连接设备，第4次断开时提示添加失败
         */
        if (mac.equalsIgnoreCase(mMac)) {
           // Example: disconnects one to three see counts 0 to 2 and each reconnect after 500 ms;
           // the fourth sees 3 and posts failure at once.
           if (disconnectCount == 3){
               mHandler.sendEmptyMessage(BIND_FAILURE);
           }else {
               mHandler.sendEmptyMessageDelayed(SCAN_DEVICE,500);
           }
           disconnectCount++;
        }
        L.i(TAG, status + "");
    }



    /**
     * 连接成功获取服务列表回调
     *
     * @param mac 此次连接成功的mac地址
     */
    @Override

    public void onServicesDiscovered(String mac) {
        // MACs are compared without regard to case; the 200 ms delay comes before the
        // CONNECT_SUCCESS step.
        if (mac.equalsIgnoreCase(mMac)) {
            L.i(TAG, "" + mDeviceName);
            //连接成功
            mHandler.sendEmptyMessageDelayed(CONNECT_SUCCESS, 200);
        }
    }

    /**
     * 手机蓝牙打开成功
     */
    @Override
    public void bleOpen() {
        /**
         * 初始化
         */
        mHandler.removeMessages(2);
        // Any queued initialise message is replaced by one that runs now.
        mHandler.sendEmptyMessage(2);
    }

    /**
     * 手机蓝牙关闭
     */
    @Override
    public void bleClose() {
        L.i(TAG, "");
        // Cancel closes the screen; confirm opens the system enable-Bluetooth request, whose
        // result returns to onActivityResult as REQUEST_ENABLE_BT.
        mHintDataDialog = new HintDataDialog(mContext,
                null, mContext.getString(R.string.bluetooth_off_tips_txt),
                true, mContext.getString(R.string.cancel_bt),
                mContext.getString(R.string.turn_on_bt_txt),
                new HintDataDialog.DialogListener() {
                    @Override
                    public void tvCancelListener(View view) {
                        finish();
                    }

                    @Override
                    public void tvSucceedListener(View view) {
                        Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(mIntent, REQUEST_ENABLE_BT);
                    }
                }, mContext.getResources().getColor(R.color.lightGrayTextColor),
                mContext.getResources().getColor(R.color.white));
        mHintDataDialog.setBottom(true);
        mHintDataDialog.show();
    }

    /**
     * 扫描超时
     */
    @Override
    public void onScanTimeOut() {

    }

    /**
     * 正在扫描的设备
     *
     * @param bleValueBean 正在扫描的设备信息
     */
    @Override
    public void onScanning(BleValueBean bleValueBean) {
        String mac = bleValueBean.getMac();
        L.i(TAG, "" + mac);
        if (mMac.equals(bleValueBean.getMac())  ) {
        }
    }

    /**
     * 蓝牙过滤回调，只保留类型与要添加的设备一致的设备
     *
     * @param bleValueBean 正在扫描的设备信息
     * @return true保留，false过滤掉
     */

    @Override
    public boolean onFilter(BleValueBean bleValueBean) {

        int cid = bleValueBean.getCid();
        L.i(TAG, "" + cid + ""+deviceType);
        // Keeps only advertisements whose cid equals the intent's deviceType, which is 0 when that
        // extra is missing.
        return deviceType == cid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //如果点击了取消返回的是0
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == BIND_FAILURE || requestCode == BIND_SUCCESS) {
            L.i(TAG, "");
            myFinish();
        }
        //开启后蓝牙后，判断权限
        if (requestCode == REQUEST_ENABLE_BT) {
            L.i(TAG, "蓝牙打开成功");
            mHandler.removeMessages(2);
            // Restarts initialisation 500 ms after Bluetooth is turned on, replacing any queued
            // one.
            mHandler.sendEmptyMessageDelayed(2, 500);
        }
    }

    @Override
    protected void onPermissionsOk() {
        super.onPermissionsOk();
        // Despite its name, SCAN_DEVICE connects straight to the known MAC.
        mHandler.sendEmptyMessage(SCAN_DEVICE);
    }

    @Override
    protected void myFinish() {
        L.i(TAG, "myFinish");
        // Pending bind timers are removed so that they cannot fire while the manager closes the
        // screens.
        mHandler.removeMessages(BIND_FAILURE);
        mHandler.removeMessages(BIND_SUCCESS);
        mHandler.removeMessages(COUNT_DOWN);
        mHandler.removeMessages(REQUESTTOKEN);
        bleSendCmdUtil = null;
        AddDeviceManageUtil.getInstance().exitActivity();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
        // The dialog is dismissed so that it does not outlive the activity's window.
        if (mHintDataDialog != null) {
            mHintDataDialog.dismiss();
        }
    }


    /***
     * @Description: 处理返回的数据
     */
    private class BleData extends BaseBleDeviceData {

        public BleData(BleDevice bleDevice) {
            super(bleDevice);
        }

        @Override
        public void onNotifyData(byte[] bytes, int type) {

            Log.e("BindDebug",BleStrUtils.byte2HexStr(bytes));
            // Only exactly two bytes with 0x2E first count, and masking compares them as unsigned.
            // Example: {0x2E, 0x01} sends the 0x2E command back and queues BIND_SUCCESS in 500 ms;
            // {0x2E, 0x00} queues BIND_FAILURE. Any other length is ignored.
            if(bytes.length == 2  && ((bytes[0]&0xff) == 0x2E)){
                if(((bytes[1]&0xff) == 0x01)){
                    //绑定成功

                    bindSuccess();
                    mHandler.sendEmptyMessageDelayed(BIND_SUCCESS, 1 * 500);


                }else{
                    //绑定失败
                    mHandler.sendEmptyMessageDelayed(BIND_FAILURE, 1 * 500);
                }
                 //关闭计时
                mHandler.removeMessages(COUNT_DOWN);
                // The check dialog closes for either status.
                if(humidityCheckUpDialog != null){
                    humidityCheckUpDialog.dismiss();
                }

            }

        }


    }
}
