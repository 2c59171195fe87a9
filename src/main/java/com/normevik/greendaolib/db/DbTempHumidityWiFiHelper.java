package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.TempHumidityWiFi;
import com.normevik.greendaolib.dao.DaoSession;
import com.normevik.greendaolib.dao.TempHumidityWiFiDao;

import java.util.List;

/**
 * The server's temperature and humidity records fetched for WiFi devices, one per server id.
 */
public class DbTempHumidityWiFiHelper {
    private final TempHumidityWiFiDao mDao;

    DbTempHumidityWiFiHelper(DaoSession session) {
        mDao = session.getTempHumidityWiFiDao();
    }

    public void addRecord(List<TempHumidityWiFi> list) {
        mDao.insertOrReplaceInTx(list);
    }

    /**
     * The largest server id stored for the device, 0 when none: the next fetch starts after it.
     */
    public long getMaxId(long deviceId) {
        TempHumidityWiFi last = mDao.queryBuilder().where(TempHumidityWiFiDao.Properties.DeviceId.eq(deviceId))
                .orderDesc(TempHumidityWiFiDao.Properties.MaxId).limit(1).unique();
        return last == null ? 0 : last.getMaxId();
    }
}
