/*
 * Settings page for the first device in mDeviceList. SettingPresenter drives it by calling the
 * setters and dialog methods here. Five rows share one click listener, which the screen must
 * supply through setClickListener before the view is created, because initListener reads it only
 * once. The alert type is read from and written to SPmeatProbe here, while rename and removal only
 * show dialogs whose listeners come from the caller.
 */
package com.solretro.modulemeatprobe.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.aicare.modulecustomize.CustomizeLayoutUtils;

import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.LoadingDialogUtil;
import com.solretro.modulemeatprobe.R;
import com.solretro.modulemeatprobe.presenter.SettingPresenter;
import com.solretro.modulemeatprobe.utils.DialogUtil;
import com.solretro.modulemeatprobe.utils.FoodUtil;
import com.solretro.modulemeatprobe.utils.SPmeatProbe;

/**
 * The settings of the first device of the list (SettingPresenter): name (rename), version (five
 * taps show the module info), alert type of the alarms, and removing the device.
 */
public class SettingFragment extends BaseFragment {
    /**
     * Every id here gets the same listener, so the listener tells the rows apart by view id.
     */
    private static final int[] CLICK_IDS = {R.id.cons_device, R.id.cons_version, R.id.cons_alert,
            R.id.cons_setting_remove_device, R.id.tv_setting_remove_device};
    private View mView;
    private ImageView iv_setting_device;
    private TextView tv_setting_name;
    private TextView tv_setting_mac;
    private TextView tv_setting_version;
    private TextView tv_setting_alert;
    private SettingPresenter mSettingPresenter;
    private View.OnClickListener mClickListener;
    private LoadingDialogUtil mLoadingDialogUtil;

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_meat_probe_fragment_setting;
    }

    @Override
    protected void initView(View view) {
        mView = view;
        iv_setting_device = view.findViewById(R.id.iv_setting_device);
        tv_setting_name = view.findViewById(R.id.tv_setting_name);
        tv_setting_mac = view.findViewById(R.id.tv_setting_mac);
        tv_setting_version = view.findViewById(R.id.tv_setting_version);
        tv_setting_alert = view.findViewById(R.id.tv_setting_alert);
        // Shows the stored alert type straight away, without waiting for the presenter.
        tv_setting_alert.setText(FoodUtil.getAlertTypeStr(mContext, SPmeatProbe.getAlertType()));
    }

    @Override
    protected void initData() {
        mLoadingDialogUtil = new LoadingDialogUtil(getChildFragmentManager());
        // Created after mLoadingDialogUtil, so the presenter can show the loading dialog as soon
        // as it starts.
        mSettingPresenter = new SettingPresenter(this, mDeviceList);
    }

    @Override
    protected void initListener() {
        for (int id : CLICK_IDS) {
            // A listener set after this point never reaches the views. If none was set, each row
            // gets null and does nothing on click.
            mView.findViewById(id).setOnClickListener(mClickListener);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public void setVersion(String version) {
        // null, empty or whitespace-only text shows "--". For example, " " gives "--", and "1.2"
        // shows as is.
        tv_setting_version.setText(TextUtils.isEmpty(version) || version.trim().isEmpty() ? "--" : version);
    }

    public void setDeviceIcon(String imgUrl, String name, String mac) {
        // The default image comes from the type of the first device in the list, and
        // GlideShowImgUtil is given imgUrl along with it.
        GlideShowImgUtil.showDefaultImg(mContext, DeviceTypeUtils.getDeviceImage(mDeviceList.get(0).getType()), imgUrl, iv_setting_device);
        tv_setting_name.setText(name);
        tv_setting_mac.setText(mac);
    }

    /**
     * A charger box (type 85) shows as any device.
     */
    public void setBoxDeviceIcon(String imgUrl, String name, String mac) {
        setDeviceIcon(imgUrl, name, mac);
    }

    public void setCustomInfo(long lCustomId, String customName, int type, int vid, int pid) {
        // Hands the root view and the icon to CustomizeLayoutUtils together with the custom id,
        // name, type, vid and pid.
        new CustomizeLayoutUtils().init(mView, iv_setting_device, lCustomId, customName, type, vid, pid);
    }

    /**
     * The left button removes the device (onCancelListener), the right one keeps it.
     */
    public void showDeleteDialog(HintDataDialogFragment.OnDialogListener listener) {
        // The cancel slot carries the remove label in warning red, and the ok slot carries the
        // cancel label.
        HintDataDialogFragment.newInstance()
                .setTitle(getString(R.string.food_remove_device))
                .setContent(getString(R.string.food_remove_device_tip), true)
                .setCancel(getString(R.string.food_remove), getResources().getColor(R.color.publicWarningRed))
                .setOk(getString(R.string.cancel_bt), 0)
                .setOnDialogListener(listener)
                .show(getChildFragmentManager());
    }

    public void showLoadingDialog() {
        mLoadingDialogUtil.showLoading();
    }

    public void hideLoadingDialog() {
        mLoadingDialogUtil.dismissLoading();
    }

    public void showMoveName(String name, MoveDataDialogFragment.OnDialogListener listener) {
        // The field is prefilled with the current name and takes plain text. The listener decides
        // what happens to the result.
        MoveDataDialogFragment.newInstance()
                .setTitle(getString(R.string.food_rename), "")
                .setContent(name, getString(R.string.food_input_name), InputType.TYPE_CLASS_TEXT)
                .setOnDialogListener(listener)
                .show(getChildFragmentManager());
    }

    /**
     * The alert type chosen is kept (SPmeatProbe) for the alarms' ring and vibration.
     */
    public void showAlarmDialog(int alertType) {
        DialogUtil.showAlertTypeDialog(getActivity(), alertType, new DialogUtil.DialogListener() {
            @Override
            public void onInteger(int value) {
                // Stored before the label changes, so the alarms use the new type even if the page
                // is gone.
                SPmeatProbe.setAlertType(value);
                tv_setting_alert.setText(FoodUtil.getAlertTypeStr(mContext, value));
            }
        });
    }

    public void reName(String name, String mac) {
        // Only the name label changes, and the mac label keeps its text.
        tv_setting_name.setText(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null if the view was never created.
        if (mSettingPresenter != null) {
            mSettingPresenter.onDestroy();
        }
    }
}
