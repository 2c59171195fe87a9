/*
 * Runs the home screen that lists probe devices in a RecyclerView, which the user can switch
 * between horizontal paging with an indicator line and a vertical list. The device list is stored
 * by the base class, and initData builds a HomeNewModel from it when it is non-null. The model
 * supplies the adapter and the Bluetooth logic, and reports back through the UIListener callbacks,
 * which toggle the Bluetooth banner or hand navigation to the host, cast to MainNewActivity. The
 * Bluetooth service may become ready before or after the model exists, so mBleInit records
 * readiness and initData replays it. The model is released in onDestroyView.
 */
package com.solretro.modulemeatprobe.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.activity.MainNewActivity;
import com.solretro.modulemeatprobe.activity.home.adapter.LinePagerIndicatorDecoration;
import com.solretro.modulemeatprobe.activity.home.bean.HomeMeatProbeBean;
import com.solretro.modulemeatprobe.activity.home.model.HomeNewModel;
import com.solretro.modulemeatprobe.ble.MeatProbeBleData;
import com.solretro.modulemeatprobe.fragment.BaseFragment;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */
public class HomeNewFragment extends BaseFragment implements HomeNewModel.UIListener {

    /**
     * Made visible while Bluetooth is off; tapping it requests permissions only when they are
     * missing.
     */
    private TextView tv_home_ble_state;

    private ImageView iv_home_back;
    private ImageView iv_home_switch;
    private RecyclerView rv_home_list;
    private LinePagerIndicatorDecoration mDecoration;
    //布局方向
    private int direction;
    private HomeNewModel mHomeNewModel;
    //蓝牙是否初始化完成
    private boolean mBleInit = false;

    /**
     * 重写方法，主动把数据添加进来
     *
     * @param deviceList 设备列表
     */
    @Override
    public void setDeviceList(List<Device> deviceList) {
        super.setDeviceList(deviceList);
        // The model is null until initData has run with a device list, so earlier lists are kept
        // only by the base class.
        if (mHomeNewModel != null) {
            mHomeNewModel.refreshDeviceList(deviceList);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_meat_probe_fragment_home_list;
    }

    @Override
    protected void initView(View view) {
        tv_home_ble_state = view.findViewById(R.id.tv_home_ble_state);
        iv_home_back = view.findViewById(R.id.iv_home_back);
        iv_home_switch = view.findViewById(R.id.iv_home_switch);
        rv_home_list = view.findViewById(R.id.rv_home_list);
        rv_home_list.setHasFixedSize(true);
        RecyclerView.ItemAnimator itemAnimator = rv_home_list.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) rv_home_list.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    @Override
    protected void initData() {
        /**
         * 数据加载完成后，需要判断蓝牙是否打开，是否有权限等
         */
        if (mDeviceList != null) {
            // The fragment passes itself as the listener, so model events arrive at the overrides
            // below.
            mHomeNewModel = new HomeNewModel(getActivity(), mContext, mDeviceList, this);
            // Replays a service-ready signal that arrived before the model existed.
            if (mBleInit) {
                onServiceSuccess();
            }

            if (null != this.rv_home_list) {
                mHomeNewModel.getHomeMeatProbeAdapter().setDirection(0);
                rv_home_list.setAdapter(mHomeNewModel.getHomeMeatProbeAdapter());
            }
            // Expects at least one device. The first device's type decides whether the indicator
            // line exists at all; for DEVICE_CID_ONE, mDecoration stays null and no line is ever
            // drawn.
            if (mDeviceList.get(0).getType() != MeatProbeBleData.DEVICE_CID_ONE) {
                // 添加底部线
                mDecoration = new LinePagerIndicatorDecoration();
            }
            setRvLayoutManager(direction);

        }
        if (iv_home_back != null) {
            //返回
            iv_home_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
        // Without devices there is no model, so the layout has nothing to switch.
        if (iv_home_switch != null && mHomeNewModel != null) {
            //切换布局方向
            iv_home_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips between 0 and 1 and rebuilds the layout, keeping the field in
                    // step with what is shown.
                    if (direction == 1) {
                        direction = 0;
                    } else {
                        direction = 1;
                    }
                    setRvLayoutManager(direction);
                }
            });
        }
    }

    /**
     * Installs a new LinearLayoutManager for the given direction, then sets the adapter again so
     * every item rebinds with the direction it was just told.
     */
    private void setRvLayoutManager(int direction) {
        if (direction == 1) {
            // 垂直
            rv_home_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            mHomeNewModel.getHomeMeatProbeAdapter().setDirection(1);
            rv_home_list.setAdapter(mHomeNewModel.getHomeMeatProbeAdapter());
            // Removes the snap helper's scroll and fling listeners from horizontal mode, so the
            // vertical list scrolls freely.
            rv_home_list.clearOnScrollListeners();
            rv_home_list.setOnFlingListener(null);
            if (mDecoration != null) {
                // 删除底部线
                rv_home_list.removeItemDecoration(mDecoration);
            }
        } else {
            // 水平
            rv_home_list.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
            mHomeNewModel.getHomeMeatProbeAdapter().setDirection(0);
            rv_home_list.setAdapter(mHomeNewModel.getHomeMeatProbeAdapter());
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            // PagerSnapHelper.attachToRecyclerView throws if a different fling listener is already
            // set, so clearing it first lets a new helper attach on every switch to horizontal.
            rv_home_list.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(rv_home_list);
            if (mDecoration != null) {
                // 删除底部线
                rv_home_list.removeItemDecoration(mDecoration);
                // 判断是否正在使用条目装饰。
                if (rv_home_list.getItemDecorationCount() <= 0) {
                    rv_home_list.addItemDecoration(mDecoration);
                }
            }
        }
    }

    @Override
    protected void initListener() {
        tv_home_ble_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When permissions are already granted, tapping the banner does nothing.
                if (!CheckBluetoothPermissionUtils.checkPermissionIsOk(mContext)) {
                    //没有扫描权限
                    if (getActivity() != null) {
                        ((MainNewActivity) getActivity()).initPermissions(HomeNewFragment.this);
                    }
                }
            }
        });
    }

    /**
     * 蓝牙服务初始化完成
     */
    public void onServiceSuccess() {
        // Set before the null check so a later initData can still replay this call.
        mBleInit = true;
        if (mHomeNewModel != null) {
            mHomeNewModel.initBleOk();
        }
        // Both the missing-permission path and the granted-with-Bluetooth-on path call
        // initPermissions; only Bluetooth being off shows the tips instead. With permission but no
        // model, nothing happens.
        if (!CheckBluetoothPermissionUtils.checkPermissionIsOk(mContext)) {
            //没有扫描权限
            if (getActivity() != null) {
                ((MainNewActivity) getActivity()).initPermissions(this);
            }
        } else {
            //有扫描权限，判断蓝牙是否打开
            if (null != mHomeNewModel) {
                if (mHomeNewModel.isBleOpen()) {
                    //蓝牙已打开，权限也已请求成功
                    if (getActivity() != null) {
                        ((MainNewActivity) getActivity()).initPermissions(this);
                    }
                } else {
                    //蓝牙未打开，提示弹框
                    mHomeNewModel.showBleCloseTips();
                }
            }
        }
    }

    /**
     * 权限请求成功，开始扫描
     */
    public void onPermissionsOk() {
        L.i("权限ok,开始扫描");
        if (null != mHomeNewModel) {
            // No scan starts while there is no model.
            mHomeNewModel.startScan();
        }
    }


    public List<HomeMeatProbeBean> getProbeBeanList() {
        if (mHomeNewModel != null) {
            return mHomeNewModel.getProbeBeanList();
        }
        // Returns a new empty list each time while no model exists, so callers never receive null.
        return new ArrayList<>();
    }


    /**
     * 添加设备
     */
    @Override
    public void onAddDevice() {
        // getActivity is null once the fragment is detached, so the navigation call is skipped
        // then.
        if (getActivity() != null) {
            ((MainNewActivity) getActivity()).startProbeActivity();
        }
    }

    @Override
    public void onSelectMeat(HomeMeatProbeBean deviceBean) {
        if (getActivity() != null) {
            ((MainNewActivity) getActivity()).startFoodActivity(deviceBean);
        }
    }

    @Override
    public void bleClose() {
        // The view is null until initView has run, so an early callback is ignored.
        if (tv_home_ble_state != null) {
            tv_home_ble_state.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bleOpen() {
        if (tv_home_ble_state != null) {
            tv_home_ble_state.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAlarmSetting(HomeMeatProbeBean deviceBean) {
        if (getActivity() != null) {
            ((MainNewActivity) getActivity()).startAlarmSettingActivity(deviceBean);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHomeNewModel != null) {
            // Releases the model together with the view.
            mHomeNewModel.onDestroy();
        }
    }

    @Override
    public void onSettingInfo(String deviceName, String mac) {
        if (getActivity() != null) {
            ((MainNewActivity) getActivity()).onSettingInfo(deviceName, mac);
        }
    }

    /**
     * 删除下线的设备
     *
     * @param mac
     */
    public void deleteMessage(String mac) {
        // Forwards the removal only when a model exists; otherwise the call does nothing.
        if (mHomeNewModel != null) {
            mHomeNewModel.deleteMessage(mac);
        }
    }

}
