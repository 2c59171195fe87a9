/*
 * Copies records between TempHumidityNew and TempHumidityNewSort field by field, so the staging
 * rows mirror the records table. addTempHumidityRecord stages a list, getAllList reads one
 * device's staged rows back as records, and deleteAllData clears that device's rows.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.bean.TempHumidityNewSort;
import com.normevik.greendaolib.dao.DaoSession;
import com.normevik.greendaolib.dao.TempHumidityNewSortDao;
import com.normevik.greendaolib.dao.TempHumidityNewSortDao.Properties;

import java.util.ArrayList;
import java.util.List;

/**
 * The staging table where a sync's records wait until they are merged into the records table.
 */
public class DBTempHumidityHelperSort {
    private final TempHumidityNewSortDao mDao;

    DBTempHumidityHelperSort(DaoSession session) {
        mDao = session.getTempHumidityNewSortDao();
    }

    public void addTempHumidityRecord(List<TempHumidityNew> list) {
        List<TempHumidityNewSort> sorts = new ArrayList<>();
        for (TempHumidityNew t : list) {
            // Fields are passed by position, so this order must match the constructor's parameters
            // and the reverse copy in getAllList.
            sorts.add(new TempHumidityNewSort(t.getMyKey(), t.getMaxId(), t.getDeviceId(), t.getCreateTime(),
                    t.getHumidity(), t.getTempC(), t.getTempF(), t.getTimeHour()));
        }
        // Runs in one transaction, and a row whose key is already staged is replaced rather than
        // duplicated.
        mDao.insertOrReplaceInTx(sorts);
    }

    /**
     * The device's staged records created after createTime, newest first; never null.
     */
    public List<TempHumidityNew> getAllList(long deviceId, long createTime) {
        List<TempHumidityNew> list = new ArrayList<>();
        for (TempHumidityNewSort s : mDao.queryBuilder().where(Properties.DeviceId.eq(deviceId),
                Properties.CreateTime.gt(createTime)).orderDesc(Properties.CreateTime).list()) {
            list.add(new TempHumidityNew(s.getMyKey(), s.getMaxId(), s.getDeviceId(), s.getCreateTime(),
                    s.getHumidity(), s.getTempC(), s.getTempF(), s.getTimeHour()));
        }
        return list;
    }

    public void deleteAllData(long deviceId) {
        // The rows are deleted in SQL without detaching entities this session has already loaded.
        mDao.queryBuilder().where(Properties.DeviceId.eq(deviceId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
