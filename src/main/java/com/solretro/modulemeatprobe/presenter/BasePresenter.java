/*
 * Holds the device list shared by every presenter subclass, plus an onDestroy hook that subclasses
 * override and that does nothing here.
 */
package com.solretro.modulemeatprobe.presenter;

import com.normevik.greendaolib.bean.Device;

import java.util.List;

/**
 * Presenter基类型
 * 作用:pre的基类型,有些pre不需要设置跟View相关的
 */
public abstract class BasePresenter {
    protected List<Device> mDeviceList;

    public BasePresenter(List<Device> deviceList) {
        this.mDeviceList = deviceList;
    }

    public void onDestroy(){

    }
}
