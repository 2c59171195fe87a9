package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.TempHumidity;
import com.normevik.greendaolib.dao.DaoSession;
import com.normevik.greendaolib.dao.TempHumidityDao;

import java.util.List;

/**
 * The old temperature and humidity table, whose records are still to be migrated.
 */
public class DBTempHumidityOldHelper {
    private final TempHumidityDao mDao;

    DBTempHumidityOldHelper(DaoSession session) {
        mDao = session.getTempHumidityDao();
    }

    /**
     * The last stored record, or null when the table is empty.
     */
    public TempHumidity getNewsRecord() {
        return mDao.queryBuilder().orderDesc(TempHumidityDao.Properties.Id).limit(1).unique();
    }

    public List<TempHumidity> getAll() {
        return mDao.loadAll();
    }

    public void deleteAll() {
        mDao.deleteAll();
    }
}
