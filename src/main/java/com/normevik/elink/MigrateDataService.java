/*
 * Runs a one-off migration of the old temperature and humidity records on a background thread,
 * because onStartCommand is called on the main thread. Every old record is read, converted and
 * collected into one list, written to the new table in a single call, and only then is the old
 * table emptied. The service stops itself when it is done.
 */
package com.normevik.elink;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.normevik.greendaolib.bean.TempHumidity;
import com.normevik.greendaolib.bean.TempHumidityNew;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.greendaolib.db.DBTempHumidityOldHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the records of the old temperature and humidity table into the new one (one record per
 * device and minute, as the hygrothermograph module stores them), empties the old table and stops.
 */
public class MigrateDataService extends Service {
    private static final String TAG = MigrateDataService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The loop, the write and the delete all run on this thread, so a large table does not
        // block the UI.
        new Thread(() -> {
            DBTempHumidityOldHelper oldHelper = DBHelper.getInstance().getDBTempHumidityOldHelper();
            List<TempHumidityNew> list = new ArrayList<>();
            for (TempHumidity old : oldHelper.getAll()) {
                TempHumidityNew record = new TempHumidityNew();
                // The minute string and the hour string both come from the same old createTime, so
                // myKey and timeHour agree with the rounded createTime set below.
                String minute = TimeUtils.getTimeMinuteAll(old.getCreateTime());
                record.setMyKey(old.getDeviceId() + minute);
                record.setMaxId(old.getMaxId());
                record.setDeviceId(old.getDeviceId());
                // Integer division drops the seconds and milliseconds. For example, 125000 ms
                // becomes 125000 / 60000 = 2, and 2 * 60000 = 120000, which is the start of that
                // minute.
                record.setCreateTime(old.getCreateTime() / 60000 * 60000);
                record.setHumidity(old.getHumidity());
                record.setTempC(old.getTempC());
                record.setTempF(old.getTempF());
                record.setTimeHour(TimeUtils.getTimeHourAll(old.getCreateTime()));
                list.add(record);
            }
            DBHelper.getInstance().getDBTempHumidityHelper().addTempHumidityRecord(list);
            // The old table is emptied only after addTempHumidityRecord returns, so the records
            // reach the new table before their old copies are deleted.
            oldHelper.deleteAll();
            L.i(TAG, "migrated " + list.size());
            // stopSelf(startId) stops the service only if no later start request has arrived since
            // this one.
            stopSelf(startId);
        }).start();
        // If the process is killed, the system does not restart this service until it is started
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
