/*
 * Shows the progress and outcome of binding a device: a looping animation while binding, then a
 * success title or a failure layout inflated on demand from a ViewStub. The host calls setInit
 * first to supply the device ids, icon URL and, optionally, a finished result code. onCreateView
 * looks up the views, and onActivityCreated loads the icon and picks the binding, success or
 * failure state from those fields. The host can later switch state through bindSuccess, bindFail,
 * bindFailWatch or bindFailRopeSkipping. Buttons on the failure layout close the host activity,
 * sometimes after setting RESULT_OK or opening AddFailActivity.
 */
package com.normevik.elink.activity.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.normevik.elink.R;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;

public class BindDeviceStatusFragment extends Fragment implements View.OnClickListener {
    private ImageView img_loading_binding;
    private TextView tv_scan_tip;
    private TextView tv_scan_title;
    private ImageView img_scan_device_ico;
    private String iconUrl;
    private ViewStub bind_device_failure;
    /**
     * These ids are passed to DeviceTypeUtils to choose the device image and the tip texts shown
     * while binding and on failure.
     */
    private int cid, vid, pid;
    private int code;//扫描成功之后绑定结果
    private Button btnTtyAgain;
    private TextView cancel;
    private TextView tv_bing_fail_tip_to_help;
    /**
     * Holds the inflated failure layout. It stays null until the failure stub is first inflated
     * and is shared by all three failure methods.
     */
    private View view;

    /**
     * Defaults to true, so the four-argument setInit always starts in the binding state. When
     * false, onActivityCreated decides between success and failure from code.
     */
    private boolean isShowConnect = true;

    /**
     * 初始化
     *
     * @param cid     类型
     * @param vid     厂商
     * @param pid     产品id
     * @param iconUrl 图标
     */
    public void setInit(int cid, int vid, int pid, String iconUrl) {
        // These fields are read in onActivityCreated, so setInit has to run before the fragment
        // reaches that callback.
        this.cid = cid;
        this.vid = vid;
        this.pid = pid;
        this.iconUrl = iconUrl;
    }

    /**
     * @param cid           类型
     * @param vid           厂商
     * @param pid           产品id
     * @param iconUrl       图标
     * @param isShowConnect 是否是设备配置连接Wifi
     */
    public void setInit(int cid, int vid, int pid, String iconUrl, boolean isShowConnect, int connectCode) {
        this.cid = cid;
        this.vid = vid;
        this.pid = pid;
        this.iconUrl = iconUrl;
        // With isShowConnect false the fragment skips the binding animation and shows the result
        // from connectCode straight away.
        this.isShowConnect = isShowConnect;
        this.code = connectCode;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //绑定的 View
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_bind_device_status, container, false);
        img_loading_binding = view.findViewById(R.id.img_loading_binding);
        tv_scan_tip = view.findViewById(R.id.tv_scan_tip);
        tv_scan_title = view.findViewById(R.id.tv_scan_title);

        bind_device_failure = view.findViewById(R.id.bind_device_failure);
        img_scan_device_ico = view.findViewById(R.id.img_scan_device_ico);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //加载图片
        GlideShowImgUtil.showDefaultImgDevice(getContext(), DeviceTypeUtils.getDeviceBindImage(cid), iconUrl, img_scan_device_ico);
        if (isShowConnect) {
            //展示绑定View
            bindingView();
        } else {
            // Example: setInit(c, v, p, url, false, 200) shows success, while setInit(c, v, p,
            // url, false, 500) shows the failure layout.
            if (code == 200) {
                bindSuccess();
            } else {
                bindFail();
            }
        }
    }

    /**
     * 绑定中View
     */
    private void bindingView() {

        // getString and getResources need an attached context, so a detached fragment leaves the
        // views unchanged.
        if (getContext() == null) {
            return;
        }
        tv_scan_title.setText(getString(R.string.bind_device_title));
        tv_scan_title.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv_scan_title.setCompoundDrawables(null, null, null, null);
        tv_scan_tip.setText(DeviceTypeUtils.getDeviceBindTips(getContext(), cid, pid, vid));
        tv_scan_tip.setVisibility(View.VISIBLE);
        img_loading_binding.setVisibility(View.VISIBLE);
        startAnimation(img_loading_binding);
    }

    /**
     * 绑定成功的 View
     */
    private void bindSuccessView() {
        if (getContext() == null) {
            return;
        }

        // The title view is null before onCreateView, so calling bindSuccess that early does
        // nothing.
        if (tv_scan_title == null) {
            return;
        }
        tv_scan_title.setText(getString(R.string.connected_successfully_tips));
        tv_scan_title.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv_scan_title.setCompoundDrawables(null, null, null, null);
        tv_scan_tip.setVisibility(View.GONE);
        stoptAnimation(img_loading_binding);
        img_loading_binding.setVisibility(View.GONE);
    }

    /**
     * 绑定失败的 View
     */
    private void bindFailView() {

        if (getContext() == null) {
            return;
        }

        if (tv_scan_title == null) {
            return;
        }

        tv_scan_title.setText(getString(R.string.connected_failed_tips_txt));
        tv_scan_title.setTextColor(getResources().getColor(R.color.publicWarningRed));
        // setCompoundDrawables does not size the drawable, so its bounds are set first to its
        // minimum width and height; without them the icon would not appear.
        Drawable drawable = getResources().getDrawable(R.drawable.wifi_ble_connect_failed_tips);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_scan_title.setCompoundDrawables(drawable, null, null, null);
        tv_scan_tip.setVisibility(View.GONE);
        stoptAnimation(img_loading_binding);
        img_loading_binding.setVisibility(View.GONE);
        // On a repeat failure call the catch branch runs, and the view field keeps the layout from
        // the first inflate.
        try {
            /*inflate只允许调用一次，调用第二次报错*/
            view = bind_device_failure.inflate();
        } catch (IllegalStateException e) {
            bind_device_failure.setVisibility(View.VISIBLE);
        }

        // Both fields are null only before the first successful wiring, so listeners are attached
        // once, whichever failure method ran first.
        if (btnTtyAgain == null && cancel == null) {
            if (view != null) {
                btnTtyAgain = view.findViewById(R.id.btn_tryagain_bindfail);
                cancel = view.findViewById(R.id.btn_cancel_bindfail);
                tv_bing_fail_tip_to_help = view.findViewById(R.id.tv_bing_fail_tip_to_help);
                btnTtyAgain.setOnClickListener(this);
                cancel.setOnClickListener(this);
                tv_bing_fail_tip_to_help.setOnClickListener(this);
            }
        }
        // When a device-specific failure tip exists, it replaces the main tip text and hides the
        // secondary tip and the help link.
        String deviceBindFailTips = DeviceTypeUtils.getDeviceBindFailTips(getContext(), cid, pid, vid);
        if (view == null) {
            return;
        }
        if (deviceBindFailTips != null) {
            TextView tv_tip_bind_fail = view.findViewById(R.id.tv_tip_bind_fail);
            TextView tv_tip1_bind_fail = view.findViewById(R.id.tv_tip1_bind_fail);
            if (tv_tip_bind_fail != null && tv_tip1_bind_fail != null) {
                tv_tip_bind_fail.setText(deviceBindFailTips);
                tv_tip1_bind_fail.setVisibility(View.GONE);
                if (tv_bing_fail_tip_to_help != null) {
                    tv_bing_fail_tip_to_help.setVisibility(View.GONE);
                }
            }
        }

    }

    public void bindSuccess() {
        bindSuccessView();
    }

    public void bindFail() {
        bindFailView();
    }


    /**
     * Set only by the watch and rope-skipping failure methods, which each write their own text
     * into it.
     */
    private TextView tv_tip2_bind_fail;

    /**
     * 手表配对失败
     */
    public void bindFailWatch() {
        // Follows the same title, animation and stub steps as bindFailView, but writes a fixed
        // watch tip into tv_tip2 instead of the DeviceTypeUtils text. That text is written only
        // inside the first-time wiring branch, so if another failure method already wired the
        // buttons, the earlier text stays.
        if (getContext() == null) {
            return;
        }

        if (tv_scan_title == null) {
            return;
        }
        tv_scan_title.setText(getString(R.string.connected_failed_tips_txt));
        tv_scan_title.setTextColor(getResources().getColor(R.color.publicWarningRed));
        Drawable drawable = getResources().getDrawable(R.drawable.wifi_ble_connect_failed_tips);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_scan_title.setCompoundDrawables(drawable, null, null, null);
        tv_scan_tip.setVisibility(View.GONE);
        stoptAnimation(img_loading_binding);
        img_loading_binding.setVisibility(View.GONE);
        try {
            /*inflate只允许调用一次，调用第二次报错*/
            view = bind_device_failure.inflate();
        } catch (IllegalStateException e) {
            bind_device_failure.setVisibility(View.VISIBLE);
        }

        if (btnTtyAgain == null && cancel == null) {
            if (view == null) {
                return;
            }
            btnTtyAgain = view.findViewById(R.id.btn_tryagain_bindfail);
            cancel = view.findViewById(R.id.btn_cancel_bindfail);
            tv_tip2_bind_fail = view.findViewById(R.id.tv_tip2_bind_fail);
            tv_bing_fail_tip_to_help = view.findViewById(R.id.tv_bing_fail_tip_to_help);
            tv_tip2_bind_fail.setText(getResources().getString(R.string.connected_failed_tips_3));
            btnTtyAgain.setOnClickListener(this);
            cancel.setOnClickListener(this);
            tv_bing_fail_tip_to_help.setOnClickListener(this);
        }

    }

    /**
     * 跳绳配对失败
     */
    public void bindFailRopeSkipping() {
        // Same sequence as bindFailWatch with a rope-skipping tip. It also writes tv_tip2 only
        // when the buttons have not been wired yet.
        if (getContext() == null) {
            return;
        }

        if (tv_scan_title == null) {
            return;
        }
        tv_scan_title.setText(getString(R.string.connected_failed_tips_txt));
        tv_scan_title.setTextColor(getResources().getColor(R.color.publicWarningRed));
        Drawable drawable = getResources().getDrawable(R.drawable.wifi_ble_connect_failed_tips);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_scan_title.setCompoundDrawables(drawable, null, null, null);
        tv_scan_tip.setVisibility(View.GONE);
        stoptAnimation(img_loading_binding);
        img_loading_binding.setVisibility(View.GONE);
        try {
            /*inflate只允许调用一次，调用第二次报错*/
            view = bind_device_failure.inflate();
        } catch (IllegalStateException e) {
            bind_device_failure.setVisibility(View.VISIBLE);
        }

        if (btnTtyAgain == null && cancel == null) {
            if (view == null) {
                return;
            }
            btnTtyAgain = view.findViewById(R.id.btn_tryagain_bindfail);

            cancel = view.findViewById(R.id.btn_cancel_bindfail);

            tv_tip2_bind_fail = view.findViewById(R.id.tv_tip2_bind_fail);

            tv_tip2_bind_fail.setText(getResources().getString(R.string.rope_skipping_bind_dev_tips3));

            tv_bing_fail_tip_to_help = view.findViewById(R.id.tv_bing_fail_tip_to_help);
            btnTtyAgain.setOnClickListener(this);
            cancel.setOnClickListener(this);
            tv_bing_fail_tip_to_help.setOnClickListener(this);
        }

    }


    private void startAnimation(ImageView view) {
        // The cast assumes the ImageView's drawable is an AnimationDrawable; any other drawable
        // throws ClassCastException here and in stoptAnimation.
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
        animationDrawable.start();
    }

    private void stoptAnimation(ImageView view) {
        AnimationDrawable animationDrawable = (AnimationDrawable) view.getDrawable();
        animationDrawable.stop();
    }

    @Override
    public void onClick(View v) {

        // getActivity is used without a null check, so clicks are expected only while the fragment
        // is attached.
        if (v.getId() == R.id.btn_tryagain_bindfail) {
            // RESULT_OK tells the calling screen to try again. Cancel finishes without setting a
            // result.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (v.getId() == R.id.btn_cancel_bindfail) {
            getActivity().finish();
        } else if (v.getId() == R.id.tv_bing_fail_tip_to_help) {
            // The help link opens AddFailActivity and finishes the host, so leaving that screen
            // returns to whatever was under the host, not to this failure view.
            startActivity(new Intent(getContext(), AddFailActivity.class));
            getActivity().finish();
        }
    }
}
