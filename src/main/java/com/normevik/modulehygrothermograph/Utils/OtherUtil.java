/*
 * Returns the connecting-tip string resource for a device type: the special one when
 * TempStatusUtils.isNeedSpecialTipsType accepts the type (only 46), else the general one.
 */
package com.normevik.modulehygrothermograph.Utils;

import com.normevik.modulehygrothermograph.R;

public class OtherUtil {
    public static int getConnectingResId(int type){
        if (TempStatusUtils.isNeedSpecialTipsType(type)){
            return R.string.riters_please_press_communication_connecting;
        }else {
            return R.string.humiture_device_connect_tip;
        }
    }
}
