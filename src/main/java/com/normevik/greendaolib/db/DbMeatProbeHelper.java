package com.normevik.greendaolib.db;

import com.normevik.greendaolib.bean.MeatProbeData;
import com.normevik.greendaolib.bean.MeatProbeDataGroup;
import com.normevik.greendaolib.bean.MeatProbeRelevanceData;
import com.normevik.greendaolib.dao.DaoSession;
import com.normevik.greendaolib.dao.MeatProbeDataDao;
import com.normevik.greendaolib.dao.MeatProbeDataGroupDao;
import com.normevik.greendaolib.dao.MeatProbeRelevanceDataDao;
import com.normevik.greendaolib.dao.MeatProbeRelevanceDataDao.Properties;

import java.util.Collection;
import java.util.List;

/**
 * Meat probe readings, and the probes linked to a host device per app user.
 */
public class DbMeatProbeHelper {
    private final MeatProbeDataDao mDataDao;
    private final MeatProbeDataGroupDao mGroupDao;
    private final MeatProbeRelevanceDataDao mRelevanceDao;

    DbMeatProbeHelper(DaoSession session) {
        mDataDao = session.getMeatProbeDataDao();
        mGroupDao = session.getMeatProbeDataGroupDao();
        mRelevanceDao = session.getMeatProbeRelevanceDataDao();
    }

    /**
     * The readings of one cook (groupId) of the probe, oldest first.
     */
    public List<MeatProbeData> getGroupData(long deviceId, String groupId) {
        return mDataDao.queryBuilder().where(MeatProbeDataDao.Properties.DeviceId.eq(deviceId),
                MeatProbeDataDao.Properties.GroupId.eq(groupId)).orderAsc(MeatProbeDataDao.Properties.CreateTime).list();
    }

    /**
     * The cooks stored for the probes, newest first.
     */
    public List<MeatProbeDataGroup> getGroupList(Collection<Long> deviceIds) {
        return mGroupDao.queryBuilder().where(MeatProbeDataGroupDao.Properties.DeviceId.in(deviceIds))
                .orderDesc(MeatProbeDataGroupDao.Properties.CreateTime).list();
    }

    /**
     * The cook groupId, or null.
     */
    public MeatProbeDataGroup getGroup(String groupId) {
        return mGroupDao.load(groupId);
    }

    /**
     * A reading of a cook, with the cook (replaced, so that it holds the latest settings).
     */
    public void addMeatProbeData(MeatProbeDataGroup group, MeatProbeData data) {
        mGroupDao.insertOrReplace(group);
        mDataDao.insertOrReplace(data);
    }

    /**
     * The ids of the probes the user linked to the host, in the order they were linked.
     */
    public long[] getMeatProbeRelevanceDeviceId(long appUserId, long mainDeviceId) {
        List<MeatProbeRelevanceData> list = mRelevanceDao.queryBuilder().where(Properties.AppUserId.eq(appUserId),
                Properties.MainDeviceId.eq(mainDeviceId)).orderAsc(Properties.CreateTime).list();
        long[] ids = new long[list.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = list.get(i).getDeviceId();
        }
        return ids;
    }

    public void addMeatProbeRelevance(long appUserId, long mainDeviceId, long deviceId) {
        mRelevanceDao.insertOrReplace(new MeatProbeRelevanceData(deviceId + "_" + mainDeviceId,
                System.currentTimeMillis(), deviceId, mainDeviceId, appUserId));
    }

    /**
     * Unlinks the probe from every host of the user.
     */
    public void delMeatProbeRelevance(long appUserId, long deviceId) {
        mRelevanceDao.queryBuilder().where(Properties.AppUserId.eq(appUserId), Properties.DeviceId.eq(deviceId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
