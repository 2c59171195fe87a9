/*
 * Builds the home-screen list item for one device. The device type selects which database helper
 * supplies the newest record for that device id, and that record is formatted into a short hint
 * string with its unit. The hint is then copied, together with the device's id, name, MAC, type,
 * vid, pid, icon URL and share state, into a new DeviceListBean. Types with no record, or with no
 * formatting case, leave the hint empty.
 */
package com.normevik.elink.utils;

import android.content.Context;
import android.text.TextUtils;

import com.normevik.elink.R;
import com.normevik.elink.activity.device.bean.DeviceListBean;
import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.HeightRecord;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.FrameBloodGlucoseUtils;
import com.normevik.modulebase.utils.FrameSphyUnitUtil;
import com.normevik.modulebase.utils.FrameTempUnitUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.WeightUnitUtiils;

public class ShowHomeLatestDataUtils {
    public DeviceListBean getDeviceListBean(Context context, Device data) {
        long deviceId = data.getDeviceId();
        //正常状态下字体索引
        int colorId = R.color.lightGrayTextColor;
        //警告状态下字体索引
        int wranColorId = R.color.publicWarningRed;

        // The bean always receives this gray color, whatever the record holds.
        int hintColor = context.getResources().getColor(colorId);
        context.getResources().getColor(wranColorId);
        SP.getInstance().getAppUserId();
        String hint = "";
        String iconUrl = "";
        switch (data.getType()) {
            //体温枪
            case 3: {
                ThermometerRecord thermometer = DBHelper.getInstance().getTemp().getNewData(data.getDeviceId());
                if (thermometer != null) {
                    String temp = thermometer.getTemp();
                    String temp1 = temp;
                    // Only the part after the last comma is shown, so "36.5,36.8" shows 36.8. A
                    // value with no comma is shown whole.
                    if (temp.contains(",")) {
                        String[] split = temp.split(",");
                        temp1 = split[split.length - 1];
                    }
                    hint = temp1 + FrameTempUnitUtils.getUnitString(thermometer.getTempUnit());
                }
                break;
            }
            //血压计
            case 1:
            case 48: {
                SphyRecord sphy = DBHelper.getInstance().getSphy().getNewData(data.getDeviceId());
                if (sphy != null) {
                    try {
                        // Each value is parsed and rounded, so dia "79.6" and sys "120.4" show as
                        // 80/120 followed by the unit string; the dia value always comes first.
                        hint = Math.round(Float.parseFloat(sphy.getDia())) + "/" + Math.round(Float.parseFloat(sphy.getSys())) + FrameSphyUnitUtil.getBloodPressureUnitStr(sphy.getUnit());
                    } catch (Exception e) {
                        // If either string is null or not a number, the raw strings are shown
                        // instead, without rounding.
                        hint = sphy.getDia() + "/" + sphy.getSys() + FrameSphyUnitUtil.getBloodPressureUnitStr(sphy.getUnit());
                    }
                }
                break;
            }
            //身高仪
            case 5:
            case 65538: {
                HeightRecord height = DBHelper.getInstance().getHeight().getNewData(data.getDeviceId());
                if (height != null) {
                    // The height is shown as stored, with only a unit label added from the
                    // record's own height-unit code.
                    hint = height.getHeight() + WeightUnitUtiils.getScaleHeightUnitStr(height.getHeightUnit());
                }
                break;
            }
            //脂肪秤
            case 14:
            case 17:
            case 25:
            case 65536:
            case 65557: {
                BodyFatRecord bodyFat = DBHelper.getInstance().getBodyFat().getNewData(deviceId);
                if (bodyFat != null) {
                    // The weight is shown as stored, and the unit label comes from each record's
                    // own weight-unit code, so two scales can show different units.
                    hint = bodyFat.getWeight() + WeightUnitUtiils.getScaleWeightUnitStr(bodyFat.getWeightUnit());
                }
                break;
            }
            //八电极交流秤
            case 19:
            case 50: {
                EightBodyFatRecord eightBodyFat = DBHelper.getInstance().getEightBodyFat().getNewData(deviceId);
                if (eightBodyFat != null) {
                    hint = eightBodyFat.getWeight() + WeightUnitUtiils.getScaleWeightUnitStr(eightBodyFat.getWeightUnit());
                }
                break;
            }
            //宝宝秤
            case 4: {
                BabyRecord baby = DBHelper.getInstance().getBaby().getNewData(deviceId);
                if (baby != null) {
                    hint = baby.getWeight() + WeightUnitUtiils.getScaleWeightUnitStr(baby.getWeightUnit());
                }
                break;
            }
            //血糖仪
            case 28:
            case 44: {
                // Blood sugar uses its own query method. Its value and unit are separated by a
                // space, unlike the other hints.
                BloodSugarRecord sugarRecord = DBHelper.getInstance().getBloodSugar().getBloodSugarRecordNew(data.getDeviceId());
                if (sugarRecord != null) {
                    hint = sugarRecord.getBsValue() + " " + FrameBloodGlucoseUtils.unitToString(sugarRecord.getBsUnit());
                }
                break;
            }
            //手表
            case 29: {
                String attach = data.getAttach();
                // A null or empty attach string shows not connected. So does any value other than
                // "true" in any letter case, since Boolean.parseBoolean gives false for it.
                if (TextUtils.isEmpty(attach)) {
                    hint = context.getResources().getString(R.string.home_watch_not_connected);
                } else {
                    if (Boolean.parseBoolean(attach)) {
                        hint = context.getResources().getString(R.string.home_watch_connected);
                    } else {
                        hint = context.getResources().getString(R.string.home_watch_not_connected);
                    }
                }
                break;
            }
            //温湿度计
            case 46:
            case 54: {
                TempHumidityNew newsRecord = DBHelper.getInstance().getDBTempHumidityHelper().getNewsRecord(data.getDeviceId());
                if (newsRecord != null) {
                    // unit1 equal to 1 selects Fahrenheit; null or any other value selects
                    // Celsius. Both forms end with the humidity as a percent, for example "23.5℃
                    // 60%".
                    if (data.getUnit1() != null && data.getUnit1() == 1) {
                        hint = newsRecord.getTempF() + "℉ " + newsRecord.getHumidity() + "%";
                    } else {
                        hint = newsRecord.getTempC() + "℃ " + newsRecord.getHumidity() + "%";
                    }
                }
                break;
            }
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 13: {
                // These types, like unlisted ones, produce no hint text, so the bean's hint stays
                // the empty string.
                DBHelper.getInstance().getTpms().getNewData(data.getDeviceId());
                break;
            }
            //其他类型
            default: {
                break;
            }
        }
        DeviceListBean bean = new DeviceListBean();
        bean.setDeviceId(data.getDeviceId());
        bean.setDeviceName(data.getDeviceName());
        bean.setMac(data.getMac());
        bean.setType(data.getType());
        bean.setVid(data.getVid());
        bean.setPid(data.getPid());
        bean.setHint(hint);
        // A null icon URL becomes the empty string, so the bean never holds a null icon URL.
        if (data.getIconUrl() != null) {
            iconUrl = data.getIconUrl();
        }
        bean.setIconUrl(iconUrl);
        bean.setHintColor(hintColor);
        // Only a positive share id marks the device as shared. Null, zero or a negative id leaves
        // it unshared.
        if (data.getShareId() != null) {
            if (data.getShareId() > 0) {
                bean.setShareDevice(true);
            } else {
                bean.setShareDevice(false);
            }
        } else {
            bean.setShareDevice(false);
        }
        return bean;
    }
}
