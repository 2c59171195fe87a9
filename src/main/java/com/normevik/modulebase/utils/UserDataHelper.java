/*
 * Fetches one page of a user's cloud measurements through UserDataHttpUtils and then works on the
 * listener callback. Each item is routed by its device type code to one record table, its JSON is
 * turned into that table's record class by Gson, and it is stored through the table's
 * DBRecordHelper. After the loop the REFRESH_DEVICE_DATA local broadcast carries the caller's
 * refresh mode. One lazily created instance owns the HTTP helper.
 */
package com.normevik.modulebase.utils;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.HeightRecord;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.greendaolib.db.DBRecordHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.app.bean.UserAllDataBean;
import com.normevik.httplib.app.user.UserDataHttpUtils;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.config.BroadcastConfig;

/**
 * A user's measured data from the cloud: each record is stored as a record of its device (the
 * record's JSON holds the fields of that device type's record table), then the local broadcast
 * REFRESH_DEVICE_DATA tells the screens to reload.
 */
public class UserDataHelper {
    private static final String TAG = UserDataHelper.class.getSimpleName();
    private static UserDataHelper sInstance;
    private final UserDataHttpUtils mHttpUtils = new UserDataHttpUtils();

    public static synchronized UserDataHelper getInstance() {
        if (sInstance == null) {
            sInstance = new UserDataHelper();
        }
        return sInstance;
    }

    /**
     * @param subUserId   the family member, 0 for all
     * @param refreshMode BroadcastConfig.LAZY_LOADING_REFRESH or REFRESH_NOW, sent on as
     *                    REFRESH_DEVICE_KEY
     */
    public void getUserAllData(long appUserId, String token, long subUserId, int page, int size, int refreshMode) {
        // Returns at once; the work below runs when the request answers, and the broadcast is sent
        // only on success, so a failed request leaves the screens as they were.
        mHttpUtils.getUserAllData(appUserId, token, subUserId, page, size, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T t) {
                UserAllDataBean bean = (UserAllDataBean) t;
                // A missing data block or list stores nothing but still sends the broadcast, so
                // screens reload even on an empty page.
                if (bean.getData() != null && bean.getData().getList() != null) {
                    for (UserAllDataBean.UserData data : bean.getData().getList()) {
                        save(data);
                    }
                }
                Intent intent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
                intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, refreshMode);
                BroadCastUtils.sendBroadcast(intent, BaseApplication.getInstance());
            }

            @Override
            public <T> void onFailed(T t) {
                // Failures are only logged; nothing is retried and no broadcast is sent.
                L.e(TAG, "getUserAllData failed: " + t);
            }
        });
    }

    private void save(UserAllDataBean.UserData data) {
        DBHelper db = DBHelper.getInstance();
        // Several type codes can share one table and record class, for example 1 and 48 both go to
        // the SphyRecord table. Codes with no case are skipped without a log, so a new device type
        // stores nothing until it gets a case here.
        switch (data.getType()) {
            case 3:
                save(db.getTemp(), ThermometerRecord.class, data);
                break;
            case 1:
            case 48:
                save(db.getSphy(), SphyRecord.class, data);
                break;
            case 5:
            case 65538:
                save(db.getHeight(), HeightRecord.class, data);
                break;
            case 14:
            case 17:
            case 25:
            case 65536:
            case 65557:
                save(db.getBodyFat(), BodyFatRecord.class, data);
                break;
            case 19:
            case 50:
                save(db.getEightBodyFat(), EightBodyFatRecord.class, data);
                break;
            case 4:
                save(db.getBaby(), BabyRecord.class, data);
                break;
            case 28:
            case 44:
                save(db.getBloodSugar(), BloodSugarRecord.class, data);
                break;
            default:
                break;
        }
    }

    /**
     * Stores one item; the helper and class must match, which the caller's switch ensures by
     * passing them in pairs.
     */
    private static <T> void save(DBRecordHelper<T> helper, Class<T> recordClass, UserAllDataBean.UserData data) {
        try {
            // Throws when the item's text is not a JSON object; the catch then logs it and skips
            // only this item, so the rest of the page is still stored.
            JsonObject json = JsonParser.parseString(data.getData()).getAsJsonObject();
            // The outer item's deviceId and createTime overwrite any fields of the same name
            // inside the data JSON, so the stored record always carries the item's own values.
            json.addProperty("deviceId", data.getDeviceId());
            json.addProperty("createTime", data.getCreateTime());
            helper.addRecord(new Gson().fromJson(json, recordClass), data.getDeviceId(), data.getCreateTime());
        } catch (RuntimeException e) {
            L.e(TAG, "record of device " + data.getDeviceId() + " not readable: " + data.getData());
        }
    }
}
