package com.solretro.modulemeatprobe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.normevik.greendaolib.bean.Device;

import java.util.List;

/**
 * A page of the module: its layout is inflated, then initView, initData and initListener run in
 * that order. The host hands it the devices (host device first) with setDeviceList.
 */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    protected List<Device> mDeviceList;

    public void setDeviceList(List<Device> deviceList) {
        mDeviceList = deviceList;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData();
        initListener();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    protected abstract void initListener();
}
