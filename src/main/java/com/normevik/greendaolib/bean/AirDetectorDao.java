/*
 * Maps AirDetector objects to rows of the AIR_DETECTOR SQLite table for greenDAO, whose
 * AbstractDao base class drives inserts, updates, loads and queries through the overrides in this
 * class. Properties gives each field an ordinal that is also its column position: writes bind
 * field i to statement parameter i + 1, and reads fetch it from cursor column offset + i.
 * createTable and dropTable are static, so they can run against a Database with no DAO instance.
 * Every column except the string primary key ID is nullable, and the write and read paths turn
 * null fields into SQL NULL and back. The key is the entity's own string id, not the SQLite rowid,
 * so the caller must set it before an insert.
 */
package com.normevik.greendaolib.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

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
     * Table name without quotes; the SQL strings below hard-code the same name in quotes, so a
     * rename has to change every one of them.
     */
    public static final String TABLENAME = "AIR_DETECTOR";

    /**
     * Properties of entity AirDetector.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal, which must match the column order in
         * createTable and the offsets in bindValues and the readEntity methods. Id is the only
         * property flagged as primary key (the fourth argument true).
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Long, Float and Integer properties are boxed types, so a field can hold null, which is
         * stored as SQL NULL instead of zero.
         */
        public final static Property DeviceId = new Property(1, Long.class, "deviceId", false, "DEVICE_ID");
        public final static Property CreateTime = new Property(2, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property DataDay = new Property(3, String.class, "dataDay", false, "DATA_DAY");
        public final static Property DataHM = new Property(4, String.class, "dataHM", false, "DATA_HM");
        public final static Property DataMonth = new Property(5, String.class, "dataMonth", false, "DATA_MONTH");
        public final static Property DataWeek = new Property(6, String.class, "dataWeek", false, "DATA_WEEK");
        public final static Property WeekStartEnd = new Property(7, String.class, "weekStartEnd", false, "WEEK_START_END");
        /**
         * Float fields use REAL columns, and Integer fields use INTEGER columns.
         */
        public final static Property Aqi = new Property(8, Float.class, "aqi", false, "AQI");
        public final static Property AqiPoint = new Property(9, Integer.class, "aqiPoint", false, "AQI_POINT");
        public final static Property Temp = new Property(10, Float.class, "temp", false, "TEMP");
        public final static Property TempUnit = new Property(11, Integer.class, "tempUnit", false, "TEMP_UNIT");
        public final static Property TempPoint = new Property(12, Integer.class, "tempPoint", false, "TEMP_POINT");
        public final static Property Humidity = new Property(13, Float.class, "humidity", false, "HUMIDITY");
        public final static Property HumidityPoint = new Property(14, Integer.class, "humidityPoint", false, "HUMIDITY_POINT");
        public final static Property Pm25 = new Property(15, Float.class, "pm25", false, "PM25");
        /**
         * The Java property name here starts with a capital letter, unlike its neighbours.
         * QueryBuilder conditions still reach the column through the last argument, PM25_POINT.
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
     * Builds a DAO with only a DaoConfig, which carries the table metadata the base class needs.
     */
    public AirDetectorDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument constructor, but also passes the session so the base class can
     * link this DAO to it.
     */
    public AirDetectorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for the table and for all six CREATE INDEX statements, so one
        // flag makes the whole setup repeatable. With ifNotExists false, running it against an
        // existing table fails at the first statement.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor positions that readEntity uses. Adding a column means
        // keeping this list, Properties, both bindValues overloads and both readEntity overloads
        // in step.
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
                " (\"DEVICE_ID\" ASC);");
        // Each index is single-column and ascending, one per column the DAO expects to filter or
        // sort on: device id, creation time and the four date-bucket text columns. WEEK_START_END
        // and the measurement columns have no index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_AIR_DETECTOR_CREATE_TIME ON \"AIR_DETECTOR\"" +
                " (\"CREATE_TIME\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AIR_DETECTOR_DATA_DAY ON \"AIR_DETECTOR\"" +
                " (\"DATA_DAY\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AIR_DETECTOR_DATA_HM ON \"AIR_DETECTOR\"" +
                " (\"DATA_HM\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AIR_DETECTOR_DATA_MONTH ON \"AIR_DETECTOR\"" +
                " (\"DATA_MONTH\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_AIR_DETECTOR_DATA_WEEK ON \"AIR_DETECTOR\"" +
                " (\"DATA_WEEK\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes SQLite report an error. The
        // indexes on the table are removed together with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AIR_DETECTOR\"";
        db.execSQL(sql);
    }

    /**
     * The base class calls this to fill an insert or update statement. Parameter index = Property
     * ordinal + 1, because SQLite parameters start at 1 and ordinals start at 0. For example, Aqi
     * has ordinal 8 and binds at index 9.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AirDetector entity) {
        // A reused statement may still hold values from the previous entity. Clearing first makes
        // each parameter skipped below NULL instead of a stale value.
        stmt.clearBindings();
 
        // ID is bound without a null check because the column is declared NOT NULL. A row needs an
        // id.
        stmt.bindString(1, entity.getId());
 
        // Each nullable field is bound only when present, so a null leaves its parameter cleared
        // and the column gets NULL.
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
 
        // The Float is widened to double for binding. For example, 0.1f is stored as about
        // 0.10000000149 in the REAL column and becomes 0.1f again when getFloat narrows it on
        // read.
        Float aqi = entity.getAqi();
        if (aqi != null) {
            stmt.bindDouble(9, aqi);
        }
 
        // Integer values are widened to long for bindLong and narrowed back with getInt on read.
        // Values never exceed int range because they start out as Integer.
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
            // The last parameter, 29, matches column 28 (VOC_POINT) and the 29 properties with
            // ordinals 0 to 28.
            stmt.bindLong(29, vocPoint);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, written against the platform SQLiteStatement
     * type. The two must bind identical indexes, or rows will differ depending on which statement
     * type is used.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AirDetector entity) {
        // Clearing prevents values from carrying over between entities on a reused statement, as
        // in the other overload.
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

    /**
     * offset is the cursor position of this entity's first column. The key is the ID column at
     * offset + 0, read as a string to match the TEXT primary key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row by passing all 29 columns, in constructor order, to
     * the AirDetector constructor. Each nullable column is checked with isNull first, because
     * getLong, getFloat and getInt would turn NULL into a number rather than null. With offset 3,
     * for example, AQI is read from column 11.
     */
    @Override
    public AirDetector readEntity(Cursor cursor, int offset) {
        // Argument order must match the constructor's parameter order and the column order from
        // createTable. A swap between two fields of the same type would compile and silently store
        // values in the wrong fields.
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
        // The entity returned is a new instance. The overload below refills an existing one
        // instead.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, including the id, so it reflects
     * the stored state exactly. Null columns reset the matching field to null rather than leaving
     * its old value.
     */
    @Override
    public void readEntity(Cursor cursor, AirDetector entity, int offset) {
        // The id is read without an isNull check because the column is NOT NULL.
        entity.setId(cursor.getString(offset + 0));
        entity.setDeviceId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDataDay(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDataHM(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDataMonth(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDataWeek(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setWeekStartEnd(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        // REAL columns come back through getFloat, which narrows the stored double to float
        // precision.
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
        // VOC_POINT is the last column (28), matching readEntity's final constructor argument and
        // bind index 29.
        entity.setVocPoint(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
     }
    
    /**
     * The key is the caller-supplied string, so the SQLite rowid produced by the insert is not
     * used. The id already on the entity is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(AirDetector entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * Returns the entity's string id, or null when the entity itself is null.
     */
    @Override
    public String getKey(AirDetector entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Any call raises UnsupportedOperationException, so code that reaches this DAO must not depend
     * on hasKey.
     */
    @Override
    public boolean hasKey(AirDetector entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * Returning true tells the base class that existing instances can be updated in place, which
     * the setter-based readEntity overload supports.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
