/*
 * Maps AirDetector objects to rows of the SQLite table AIR_DETECTOR and back, for use by
 * greenDAO's AbstractDao. Properties, createTable, both bindValues methods and both readEntity
 * methods must list the 29 columns in the same order. Each Property ordinal is the 0-based cursor
 * column, counted from the offset, and the matching statement parameter is that ordinal plus one.
 * The key is the entity's own String id; the SQLite rowid is never used as the key. createTable
 * and dropTable are static, so they can run on a Database before any DAO instance exists.
 */
package com.normevik.greendaolib.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.normevik.greendaolib.bean.AirDetector;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "AIR_DETECTOR".
*/
public class AirDetectorDao extends AbstractDao<AirDetector, String> {

    /**
     * createTable and dropTable write the table name as their own quoted literal rather than using
     * this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "AIR_DETECTOR";

    /**
     * Properties of entity AirDetector.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The second argument is the boxed Java type, the fourth marks the primary key, and the
         * last is the SQL column used in generated queries. Id has ordinal 0, so readKey and
         * readEntity find it at cursor offset+0 and bindValues binds it to parameter 1. DeviceId,
         * with ordinal 1, is read at offset+1 and bound to parameter 2.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property DeviceId = new Property(1, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property CreateTime = new Property(2, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property DataDay = new Property(3, String.class, "dataDay", false, "DATA_DAY");
        public final static Property DataHM = new Property(4, String.class, "dataHM", false, "DATA_HM");
        public final static Property DataMonth = new Property(5, String.class, "dataMonth", false, "DATA_MONTH");
        public final static Property DataWeek = new Property(6, String.class, "dataWeek", false, "DATA_WEEK");
        public final static Property WeekStartEnd = new Property(7, String.class, "weekStartEnd", false, "WEEK_START_END");
        public final static Property Aqi = new Property(8, Float.class, "aqi", false, "AQI");
        public final static Property AqiPoint = new Property(9, Integer.class, "aqiPoint", false, "AQI_POINT");
        public final static Property Temp = new Property(10, Float.class, "temp", false, "TEMP");
        public final static Property TempUnit = new Property(11, Integer.class, "tempUnit", false, "TEMP_UNIT");
        public final static Property TempPoint = new Property(12, Integer.class, "tempPoint", false, "TEMP_POINT");
        public final static Property Humidity = new Property(13, Float.class, "humidity", false, "HUMIDITY");
        public final static Property HumidityPoint = new Property(14, Integer.class, "humidityPoint", false, "HUMIDITY_POINT");
        public final static Property Pm25 = new Property(15, Float.class, "pm25", false, "PM25");
        /**
         * The Java property name is "Pm25Point" with a capital P, unlike most neighbours, while
         * the SQL column is PM25_POINT. Queries built from this Property use the column name, so
         * the casing only matters where the property name string is compared.
         */
        public final static Property Pm25Point = new Property(16, Integer.class, "Pm25Point", false, "PM25_POINT");
        public final static Property Pm1 = new Property(17, Float.class, "pm1", false, "PM1");
        public final static Property Pm1Point = new Property(18, Integer.class, "Pm1Point", false, "PM1_POINT");
        public final static Property Pm10 = new Property(19, Float.class, "pm10", false, "PM10");
        public final static Property Pm10Point = new Property(20, Integer.class, "Pm10Point", false, "PM10_POINT");
        public final static Property Co2 = new Property(21, Float.class, "co2", false, "CO2");
        public final static Property Co2Point = new Property(22, Integer.class, "co2Point", false, "CO2_POINT");
        public final static Property Hcho = new Property(23, Float.class, "hcho", false, "HCHO");
        public final static Property HchoPoint = new Property(24, Integer.class, "hchoPoint", false, "HCHO_POINT");
        public final static Property Tvoc = new Property(25, Float.class, "tvoc", false, "TVOC");
        public final static Property TvocPoint = new Property(26, Integer.class, "tvocPoint", false, "TVOC_POINT");
        public final static Property Voc = new Property(27, Float.class, "voc", false, "VOC");
        public final static Property VocPoint = new Property(28, Integer.class, "vocPoint", false, "VOC_POINT");
    }


    /**
     * Passes the config straight to AbstractDao. The config carries the table name, the Properties
     * and the prepared statements that the base class reuses.
     */
    public AirDetectorDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, and also hands the DaoSession to AbstractDao.
     */
    public AirDetectorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is put before the table and every index. With ifNotExists true, a second
        // call leaves an existing schema alone. With false, a second call makes SQLite raise an
        // error because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only ID is NOT NULL and unique; every other column accepts NULL. Float fields become
        // REAL and Integer or Long fields become INTEGER. The column order here must match the
        // Property ordinals, because bind positions and cursor indexes both rely on it.
        db.execSQL("CREATE TABLE " + constraint + "\"AIR_DETECTOR\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: id
                "\"DEVICE_ID\" INTEGER," + // 1: deviceId
                "\"CREATE_TIME\" INTEGER," + // 2: createTime
                "\"DATA_DAY\" TEXT," + // 3: dataDay
                "\"DATA_HM\" TEXT," + // 4: dataHM
                "\"DATA_MONTH\" TEXT," + // 5: dataMonth
                "\"DATA_WEEK\" TEXT," + // 6: dataWeek
                "\"WEEK_START_END\" TEXT," + // 7: weekStartEnd
                "\"AQI\" REAL," + // 8: aqi
                "\"AQI_POINT\" INTEGER," + // 9: aqiPoint
                "\"TEMP\" REAL," + // 10: temp
                "\"TEMP_UNIT\" INTEGER," + // 11: tempUnit
                "\"TEMP_POINT\" INTEGER," + // 12: tempPoint
                "\"HUMIDITY\" REAL," + // 13: humidity
                "\"HUMIDITY_POINT\" INTEGER," + // 14: humidityPoint
                "\"PM25\" REAL," + // 15: pm25
                "\"PM25_POINT\" INTEGER," + // 16: Pm25Point
                "\"PM1\" REAL," + // 17: pm1
                "\"PM1_POINT\" INTEGER," + // 18: Pm1Point
                "\"PM10\" REAL," + // 19: pm10
                "\"PM10_POINT\" INTEGER," + // 20: Pm10Point
                "\"CO2\" REAL," + // 21: co2
                "\"CO2_POINT\" INTEGER," + // 22: co2Point
                "\"HCHO\" REAL," + // 23: hcho
                "\"HCHO_POINT\" INTEGER," + // 24: hchoPoint
                "\"TVOC\" REAL," + // 25: tvoc
                "\"TVOC_POINT\" INTEGER," + // 26: tvocPoint
                "\"VOC\" REAL," + // 27: voc
                "\"VOC_POINT\" INTEGER);"); // 28: vocPoint
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_AIR_DETECTOR_DEVICE_ID ON \"AIR_DETECTOR\"" +
                " (\"DEVICE_ID\");");
        // Each index reuses the same IF NOT EXISTS prefix as the table. Six indexes are built in
        // all: one each on DEVICE_ID, CREATE_TIME, DATA_DAY, DATA_HM, DATA_MONTH and DATA_WEEK.
        // They serve lookups by device and by time bucket, at the cost of extra writes on every
        // insert.
        db.execSQL("CREATE INDEX " + constraint + "IDX_AIR_DETECTOR_CREATE_TIME ON \"AIR_DETECTOR\"" +
                " (\"CREATE_TIME\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AIR_DETECTOR_DATA_DAY ON \"AIR_DETECTOR\"" +
                " (\"DATA_DAY\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AIR_DETECTOR_DATA_HM ON \"AIR_DETECTOR\"" +
                " (\"DATA_HM\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AIR_DETECTOR_DATA_MONTH ON \"AIR_DETECTOR\"" +
                " (\"DATA_MONTH\");");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AIR_DETECTOR_DATA_WEEK ON \"AIR_DETECTOR\"" +
                " (\"DATA_WEEK\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table also removes the six indexes built in createTable. With ifExists
        // false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AIR_DETECTOR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AirDetector entity) {
        // Prepared statements are reused from one entity to the next. A null field is simply
        // skipped, not bound, so the column is written as NULL only because of this clear. Without
        // it, a value bound for the previous entity would be inserted in its place.
        stmt.clearBindings();
 
        // The id is bound without a null check. ID is a NOT NULL primary key that the database
        // does not generate, so every entity needs its id set before it is inserted.
        stmt.bindString(1, entity.getId());
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            // The Long is unboxed to a long. Parameter 2 is the DeviceId ordinal 1 plus one, and
            // every later field follows the same ordinal-plus-one rule, up to vocPoint at 29.
            stmt.bindLong(2, deviceId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime);
        }
 
        String dataDay = entity.getDataDay();
        if (dataDay != null) {
            stmt.bindString(4, dataDay);
        }
 
        String dataHM = entity.getDataHM();
        if (dataHM != null) {
            stmt.bindString(5, dataHM);
        }
 
        String dataMonth = entity.getDataMonth();
        if (dataMonth != null) {
            stmt.bindString(6, dataMonth);
        }
 
        String dataWeek = entity.getDataWeek();
        if (dataWeek != null) {
            stmt.bindString(7, dataWeek);
        }
 
        String weekStartEnd = entity.getWeekStartEnd();
        if (weekStartEnd != null) {
            stmt.bindString(8, weekStartEnd);
        }
 
        Float aqi = entity.getAqi();
        if (aqi != null) {
            // The Float is widened to double, which is exact, and stored as REAL. readEntity
            // narrows it back with getFloat, so the stored value survives the round trip. For
            // example, 0.1f is stored as 0.100000001490116… and is read back as 0.1f.
            stmt.bindDouble(9, aqi);
        }
 
        Integer aqiPoint = entity.getAqiPoint();
        if (aqiPoint != null) {
            // Integer fields are widened to long for binding. getInt reads them back without loss
            // because the value started as an int.
            stmt.bindLong(10, aqiPoint);
        }
 
        Float temp = entity.getTemp();
        if (temp != null) {
            stmt.bindDouble(11, temp);
        }
 
        Integer tempUnit = entity.getTempUnit();
        if (tempUnit != null) {
            stmt.bindLong(12, tempUnit);
        }
 
        Integer tempPoint = entity.getTempPoint();
        if (tempPoint != null) {
            stmt.bindLong(13, tempPoint);
        }
 
        Float humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindDouble(14, humidity);
        }
 
        Integer humidityPoint = entity.getHumidityPoint();
        if (humidityPoint != null) {
            stmt.bindLong(15, humidityPoint);
        }
 
        Float pm25 = entity.getPm25();
        if (pm25 != null) {
            stmt.bindDouble(16, pm25);
        }
 
        Integer Pm25Point = entity.getPm25Point();
        if (Pm25Point != null) {
            stmt.bindLong(17, Pm25Point);
        }
 
        Float pm1 = entity.getPm1();
        if (pm1 != null) {
            stmt.bindDouble(18, pm1);
        }
 
        Integer Pm1Point = entity.getPm1Point();
        if (Pm1Point != null) {
            stmt.bindLong(19, Pm1Point);
        }
 
        Float pm10 = entity.getPm10();
        if (pm10 != null) {
            stmt.bindDouble(20, pm10);
        }
 
        Integer Pm10Point = entity.getPm10Point();
        if (Pm10Point != null) {
            stmt.bindLong(21, Pm10Point);
        }
 
        Float co2 = entity.getCo2();
        if (co2 != null) {
            stmt.bindDouble(22, co2);
        }
 
        Integer co2Point = entity.getCo2Point();
        if (co2Point != null) {
            stmt.bindLong(23, co2Point);
        }
 
        Float hcho = entity.getHcho();
        if (hcho != null) {
            stmt.bindDouble(24, hcho);
        }
 
        Integer hchoPoint = entity.getHchoPoint();
        if (hchoPoint != null) {
            stmt.bindLong(25, hchoPoint);
        }
 
        Float tvoc = entity.getTvoc();
        if (tvoc != null) {
            stmt.bindDouble(26, tvoc);
        }
 
        Integer tvocPoint = entity.getTvocPoint();
        if (tvocPoint != null) {
            stmt.bindLong(27, tvocPoint);
        }
 
        Float voc = entity.getVoc();
        if (voc != null) {
            stmt.bindDouble(28, voc);
        }
 
        Integer vocPoint = entity.getVocPoint();
        if (vocPoint != null) {
            stmt.bindLong(29, vocPoint);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement version above, but for the platform SQLiteStatement.
     * Any change to a column's position or type has to be made in both methods and in both
     * readEntity methods. On SQLiteStatement, bindString with a null id throws
     * IllegalArgumentException before the insert is even attempted.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AirDetector entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getId());
 
        Long deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindLong(2, deviceId);
        }
 
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime);
        }
 
        String dataDay = entity.getDataDay();
        if (dataDay != null) {
            stmt.bindString(4, dataDay);
        }
 
        String dataHM = entity.getDataHM();
        if (dataHM != null) {
            stmt.bindString(5, dataHM);
        }
 
        String dataMonth = entity.getDataMonth();
        if (dataMonth != null) {
            stmt.bindString(6, dataMonth);
        }
 
        String dataWeek = entity.getDataWeek();
        if (dataWeek != null) {
            stmt.bindString(7, dataWeek);
        }
 
        String weekStartEnd = entity.getWeekStartEnd();
        if (weekStartEnd != null) {
            stmt.bindString(8, weekStartEnd);
        }
 
        Float aqi = entity.getAqi();
        if (aqi != null) {
            stmt.bindDouble(9, aqi);
        }
 
        Integer aqiPoint = entity.getAqiPoint();
        if (aqiPoint != null) {
            stmt.bindLong(10, aqiPoint);
        }
 
        Float temp = entity.getTemp();
        if (temp != null) {
            stmt.bindDouble(11, temp);
        }
 
        Integer tempUnit = entity.getTempUnit();
        if (tempUnit != null) {
            stmt.bindLong(12, tempUnit);
        }
 
        Integer tempPoint = entity.getTempPoint();
        if (tempPoint != null) {
            stmt.bindLong(13, tempPoint);
        }
 
        Float humidity = entity.getHumidity();
        if (humidity != null) {
            stmt.bindDouble(14, humidity);
        }
 
        Integer humidityPoint = entity.getHumidityPoint();
        if (humidityPoint != null) {
            stmt.bindLong(15, humidityPoint);
        }
 
        Float pm25 = entity.getPm25();
        if (pm25 != null) {
            stmt.bindDouble(16, pm25);
        }
 
        Integer Pm25Point = entity.getPm25Point();
        if (Pm25Point != null) {
            stmt.bindLong(17, Pm25Point);
        }
 
        Float pm1 = entity.getPm1();
        if (pm1 != null) {
            stmt.bindDouble(18, pm1);
        }
 
        Integer Pm1Point = entity.getPm1Point();
        if (Pm1Point != null) {
            stmt.bindLong(19, Pm1Point);
        }
 
        Float pm10 = entity.getPm10();
        if (pm10 != null) {
            stmt.bindDouble(20, pm10);
        }
 
        Integer Pm10Point = entity.getPm10Point();
        if (Pm10Point != null) {
            stmt.bindLong(21, Pm10Point);
        }
 
        Float co2 = entity.getCo2();
        if (co2 != null) {
            stmt.bindDouble(22, co2);
        }
 
        Integer co2Point = entity.getCo2Point();
        if (co2Point != null) {
            stmt.bindLong(23, co2Point);
        }
 
        Float hcho = entity.getHcho();
        if (hcho != null) {
            stmt.bindDouble(24, hcho);
        }
 
        Integer hchoPoint = entity.getHchoPoint();
        if (hchoPoint != null) {
            stmt.bindLong(25, hchoPoint);
        }
 
        Float tvoc = entity.getTvoc();
        if (tvoc != null) {
            stmt.bindDouble(26, tvoc);
        }
 
        Integer tvocPoint = entity.getTvocPoint();
        if (tvocPoint != null) {
            stmt.bindLong(27, tvocPoint);
        }
 
        Float voc = entity.getVoc();
        if (voc != null) {
            stmt.bindDouble(28, voc);
        }
 
        Integer vocPoint = entity.getVocPoint();
        if (vocPoint != null) {
            stmt.bindLong(29, vocPoint);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row. With offset 0, the id is
        // column 0 and vocPoint is column 28; with a larger offset, all 29 columns shift by that
        // amount.
        return cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AirDetector readEntity(Cursor cursor, int offset) {
        // Builds a new entity through its 29-argument constructor, in ordinal order. Each isNull
        // check is needed because getLong, getFloat and getInt return primitives. Without the
        // check, a NULL column would come back as a number such as 0 instead of null. The id has
        // no check, because its column is NOT NULL.
        AirDetector entity = new AirDetector( //
            cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // deviceId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // createTime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dataDay
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // dataHM
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dataMonth
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dataWeek
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // weekStartEnd
            cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8), // aqi
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // aqiPoint
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // temp
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // tempUnit
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // tempPoint
            cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13), // humidity
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // humidityPoint
            cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15), // pm25
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // Pm25Point
            cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17), // pm1
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // Pm1Point
            cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19), // pm10
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // Pm10Point
            cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // co2
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // co2Point
            cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23), // hcho
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // hchoPoint
            cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25), // tvoc
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // tvocPoint
            cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27), // voc
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28) // vocPoint
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AirDetector entity, int offset) {
        // Fills an entity that already exists instead of creating one. Every field is overwritten,
        // and NULL columns set the field to null, so no value from the entity's earlier state is
        // left behind.
        entity.setId(cursor.getString(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDataDay(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDataHM(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDataMonth(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDataWeek(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeekStartEnd(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAqi(cursor.isNull(offset + 8) ? null : cursor.getFloat(offset + 8));
        entity.setAqiPoint(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setTemp(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setTempUnit(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setTempPoint(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setHumidity(cursor.isNull(offset + 13) ? null : cursor.getFloat(offset + 13));
        entity.setHumidityPoint(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setPm25(cursor.isNull(offset + 15) ? null : cursor.getFloat(offset + 15));
        entity.setPm25Point(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setPm1(cursor.isNull(offset + 17) ? null : cursor.getFloat(offset + 17));
        entity.setPm1Point(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setPm10(cursor.isNull(offset + 19) ? null : cursor.getFloat(offset + 19));
        entity.setPm10Point(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setCo2(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        entity.setCo2Point(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setHcho(cursor.isNull(offset + 23) ? null : cursor.getFloat(offset + 23));
        entity.setHchoPoint(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setTvoc(cursor.isNull(offset + 25) ? null : cursor.getFloat(offset + 25));
        entity.setTvocPoint(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setVoc(cursor.isNull(offset + 27) ? null : cursor.getFloat(offset + 27));
        entity.setVocPoint(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(AirDetector entity, long rowId) {
        // Returns the id the entity already holds and ignores rowId, since the key is the
        // caller-supplied String and not the SQLite rowid.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AirDetector entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(AirDetector entity) {
        // Every call throws UnsupportedOperationException, whatever entity is passed. getKey is
        // the null-safe way to read the id.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities may be refreshed and updated in place.
        // Refreshing relies on the setter-based readEntity above.
        return true;
    }
    
}
