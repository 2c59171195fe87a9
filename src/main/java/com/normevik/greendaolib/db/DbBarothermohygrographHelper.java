/*
 * Stores and reads barometric thermo-hygrometer data on top of DBRecordHelper. It reuses that
 * class's newest-record query and adds a time-range read and a per-device delete.
 */
package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.BarothermohygrographData;
import com.normevik.greendaolib.dao.BarothermohygrographDataDao.Properties;
import com.normevik.greendaolib.dao.DaoSession;

import java.util.List;

/**
 * The barometric thermo-hygrometer's records.
 */
public class DbBarothermohygrographHelper extends DBRecordHelper<BarothermohygrographData> {

    DbBarothermohygrographHelper(DaoSession session) {
        super(session.getBarothermohygrographDataDao());
    }

    public void addRecord(BarothermohygrographData data) {
        // Plain insert with no duplicate check, unlike the inherited addRecord(record, deviceId,
        // createTime), which skips a createTime the device already has.
        mDao.insert(data);
    }

    /**
     * The device's records with startTime <= createTime <= endTime, oldest first; never null.
     */
    public List<BarothermohygrographData> getRecords(long deviceId, long startTime, long endTime) {
        // If startTime is greater than endTime, no row matches and the list is empty.
        return mDao.queryBuilder().where(Properties.DeviceId.eq(deviceId), Properties.CreateTime.between(startTime, endTime))
                .orderAsc(Properties.CreateTime).list();
    }

    /**
     * The device's newest record, or null.
     */
    public BarothermohygrographData getLastRecord(long deviceId) {
        return getNewData(deviceId);
    }

    public void deleteAll(long deviceId) {
        // Removes every stored row of this one device.
        mDao.queryBuilder().where(Properties.DeviceId.eq(deviceId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
