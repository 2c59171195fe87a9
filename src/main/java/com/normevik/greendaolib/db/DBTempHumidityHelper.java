package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.dao.DaoSession;
import com.normevik.greendaolib.dao.TempHumidityNewDao;
import com.normevik.greendaolib.dao.TempHumidityNewDao.Properties;

import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

/**
 * The temperature and humidity records, one per device and minute (myKey). Lists come newest
 * first; a time range takes records older than newer and not older than older.
 */
public class DBTempHumidityHelper extends DBRecordHelper<TempHumidityNew> {
    /** The newest record of each hour (timeHour) of the device in a range. */
    private static final String HOUR_RECORDS = "T." + Properties.CreateTime.columnName + " IN (SELECT MAX("
            + Properties.CreateTime.columnName + ") FROM " + TempHumidityNewDao.TABLENAME + " WHERE "
            + Properties.DeviceId.columnName + "=? AND " + Properties.CreateTime.columnName + "<? AND "
            + Properties.CreateTime.columnName + ">=? GROUP BY " + Properties.TimeHour.columnName + ")";

    DBTempHumidityHelper(DaoSession session) {
        super(session.getTempHumidityNewDao());
    }

    /**
     * The device's newest record, or null.
     */
    public TempHumidityNew getNewsRecord(long deviceId) {
        return getNewData(deviceId);
    }

    public TempHumidityNew getMinRecordNewData(long deviceId) {
        return getNewData(deviceId);
    }

    /**
     * The device's record with the largest maxId, or null.
     */
    public TempHumidityNew getOffLineRecordMaxId(long deviceId) {
        return mDao.queryBuilder().where(Properties.DeviceId.eq(deviceId)).orderDesc(Properties.MaxId).limit(1).unique();
    }

    /**
     * Inserts the records; one with a stored myKey replaces the stored one.
     */
    public void addTempHumidityRecord(List<TempHumidityNew> list) {
        mDao.insertOrReplaceInTx(list);
    }

    public List<TempHumidityNew> getHourRecord(long deviceId, long newer, long older) {
        return mDao.queryBuilder().where(Properties.DeviceId.eq(deviceId),
                new WhereCondition.StringCondition(HOUR_RECORDS, deviceId, newer, older))
                .orderDesc(Properties.CreateTime).list();
    }

    public List<TempHumidityNew> getMinRecordByMonth(long deviceId, long newer, long older) {
        return getMinRecord(deviceId, newer, older);
    }

    public List<TempHumidityNew> getMinRecordByWeek(long deviceId, long newer, long older) {
        return getMinRecord(deviceId, newer, older);
    }

    private List<TempHumidityNew> getMinRecord(long deviceId, long newer, long older) {
        return mDao.queryBuilder().where(Properties.DeviceId.eq(deviceId), Properties.CreateTime.lt(newer),
                Properties.CreateTime.ge(older)).orderDesc(Properties.CreateTime).list();
    }
}
