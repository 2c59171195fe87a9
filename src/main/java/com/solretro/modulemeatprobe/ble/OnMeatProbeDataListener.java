/*
 * Callbacks for meat-probe events, each keyed by a MAC string. Every method has an empty default
 * body, so an implementer overrides only the events it needs and ignores the rest.
 */
package com.solretro.modulemeatprobe.ble;

public interface OnMeatProbeDataListener {
    // 对同步时间回调结果
    default void requestSyncTime(String mac, int timeResult) {
    }

    // 上传mcu版本信息
    default void onMcuVersionInfo(String mac, String version) {
    }

    // 获取当前配置消息
    default void getDeviceInfo(String mac, ProbeBean bean) {
    }

    /**
     * Like every method here it defaults to a no-op, so an event without an override is silently
     * dropped.
     */
    default void onSetDeviceInfo(String mac, int type) {
    }

    // 烧烤告警结果
    default void onAlarmResult(String mac, int cId, int alarmTemperature, int probeIndex) {
    }

    // 获取无线探头信息成功回调
    default void getInfoSuccess(String mac) {
    }

    /**
     * The failure counterpart to getInfoSuccess; both do nothing unless overridden.
     */
    default void getInfoFailed(String mac) {
    }

    // 无线设备绑定MAC地址
    default void onBoundProbeMac(String mac, String probeMac) {
    }

    // 接收无线探头当前信息设置
    default void onSettingInfo(String mac, String info) {
    }

    //  取消环境温度告警回调
    default void cancelAmbientAlarm(String mac, int cId) {
    }

    // 电池电量变化回调
    default void onBatteryState(String mac, int batteryState, int battery) {
    }

    // box开始工作后返回数据
    default void onBleNowData(String mac, ProbeNowBean probeNowBean) {
    }

    // 无线探头电量回调
    default void onProbeBattery(String mac, int probeIndex, int battery) {
    }

    // 未绑定无线探头回调
    default void onNoProbeBound(String mac) {
    }

    // ℉ ℃ 切换回调
    default void onSwitchUnit(String mac, int unit) {

    }
}
