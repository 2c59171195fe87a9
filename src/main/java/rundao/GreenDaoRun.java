/*
 * Describes the app's database tables as greenDAO generator entities and writes the generated
 * sources for them. main creates one schema, version 1, with beans in the bean package and DAOs in
 * the dao package. Each init method, plus MeatProbeDao and ailink005cDaoRun, adds entities to that
 * shared schema. Everything is then generated under args[0], and the AirDetector DAO the generator
 * produced is deleted. Every entity must be added before generateAll runs.
 */
package rundao;

import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

import java.io.File;

/**
 * Builds the app's one schema and generates its entities (bean), DAOs, DaoMaster and DaoSession
 * (dao) into the folder given as the first argument. The Maven build runs it in generate-sources.
 */
public class GreenDaoRun {

    /**
     * args[0] is first read at generateAll, so a run without arguments builds the whole schema and
     * then throws ArrayIndexOutOfBoundsException.
     */
    public static void main(String[] args) throws Exception {
        // The generated DaoMaster takes this number as its schema version.
        Schema schema = new Schema(1, "com.normevik.greendaolib.bean");
        schema.setDefaultJavaPackageDao("com.normevik.greendaolib.dao");
        initAirDetector(schema);
        initDevice(schema);
        initDeviceSort(schema);
        initUser(schema);
        initRoom(schema);
        initWatchRecord(schema);
        initRecords(schema);
        initTempHumidity(schema);
        new MeatProbeDao().init(schema);
        ailink005cDaoRun.initBarothermohygrograph(schema);
        // Writes beans, DAOs, DaoMaster and DaoSession for every entity on the schema at this
        // moment; an entity added later is not generated.
        new DaoGenerator().generateAll(schema, args[0]);
        // The generator writes a DAO even for an entity that skips generation: the tree's one stays
        new File(args[0], "com/normevik/greendaolib/dao/AirDetectorDao.java").delete();
    }

    /*** 空气检测仪: the entity and its DAO are in the tree (bean.AirDetector, dao.AirDetectorDao) ***/
    public static void initAirDetector(Schema schema) {
        // The DAO package is set explicitly so that generated code referring to AirDetectorDao
        // points at the dao package, while skipGeneration keeps the bean from being written.
        Entity entity = schema.addEntity("AirDetector");
        entity.setJavaPackageDao("com.normevik.greendaolib.dao");
        entity.setSkipGeneration(true);
    }

    /*** 设备 ***/
    public static void initDevice(Schema schema) {
        // deviceId is a required primary key, so devices are keyed by their own id rather than by
        // a generated row id.
        Entity entity = schema.addEntity("Device");
        // 设备ID
        entity.addLongProperty("deviceId").notNull().primaryKey();
        // 设备类型
        entity.addIntProperty("type").index();
        entity.addStringProperty("deviceName");
        // Indexed like type, so lookups by mac and by type each have an index.
        entity.addStringProperty("mac").index();
        entity.addIntProperty("vid").notNull();
        entity.addIntProperty("pid").notNull();
        entity.addStringProperty("iconUrl");
        entity.addStringProperty("bindUrl");
        // 固件版本
        entity.addStringProperty("version");
        entity.addStringProperty("attach");
        // 设备配置 JSON
        entity.addStringProperty("deviceConf");
        // 房间ID
        entity.addLongProperty("roomId").notNull();
        entity.addStringProperty("supportUnit");
        // 温度单位 1:℉
        entity.addIntProperty("unit1");
        // 分享ID, >0 为分享的设备
        entity.addLongProperty("shareId");
    }

    /*** 房间内设备排序 ***/
    public static void initDeviceSort(Schema schema) {
        // Only an id key and three required ids, with no index on homeId, roomId or deviceId.
        Entity entity = schema.addEntity("DeviceSort");
        entity.addIdProperty();
        entity.addLongProperty("homeId").notNull();
        entity.addLongProperty("roomId").notNull();
        entity.addLongProperty("deviceId").notNull();
    }

    /*** 用户(主用户和家庭成员) ***/
    public static void initUser(Schema schema) {
        Entity entity = schema.addEntity("User");
        // subUserId is the key, so the main user and each family member get their own row, sharing
        // one appUserId and told apart by mainUser.
        entity.addLongProperty("subUserId").notNull().primaryKey();
        entity.addLongProperty("appUserId").notNull();
        entity.addStringProperty("nickname");
        entity.addStringProperty("birthday");
        // 是否主用户
        entity.addBooleanProperty("mainUser").notNull();
    }

    /*** 房间 ***/
    public static void initRoom(Schema schema) {
        Entity entity = schema.addEntity("Room");
        // addIdProperty adds a Long primary key named id.
        entity.addIdProperty();
        entity.addStringProperty("roomName");
        // 1:默认房间
        entity.addIntProperty("roomFlag").notNull();
    }

    /*** 手表运动记录 ***/
    public static void initWatchRecord(Schema schema) {
        Entity entity = schema.addEntity("WatchRecord");
        entity.addIdProperty();
        // Only runType is required; every other column may be null, and five of them are strings,
        // so times, lengths and calories are kept as text.
        entity.addIntProperty("runType").notNull();
        entity.addStringProperty("uploadTime");
        entity.addStringProperty("runTime");
        entity.addStringProperty("runTimeUnit");
        entity.addStringProperty("runLength");
        entity.addStringProperty("runCalories");
        entity.addIntProperty("stepNumber");
        entity.addIntProperty("heartRate");
    }

    /*** 各设备的测量记录, 首页显示设备最新一条 ***/
    public static void initRecords(Schema schema) {
        // Each record table gets the shared id, deviceId and createTime columns from initRecord,
        // then its own value and unit columns; the entity variable is reused for each following
        // table.
        Entity entity = initRecord(schema, "ThermometerRecord");
        // 温度, 逗号分隔
        entity.addStringProperty("temp");
        entity.addIntProperty("tempUnit").notNull();
        entity = initRecord(schema, "SphyRecord");
        // 舒张压, 收缩压
        entity.addStringProperty("dia");
        entity.addStringProperty("sys");
        entity.addIntProperty("unit").notNull();
        entity = initRecord(schema, "HeightRecord");
        entity.addStringProperty("height");
        entity.addIntProperty("heightUnit").notNull();
        // The three weight-based tables get identical columns, one table each.
        for (String name : new String[]{"BodyFatRecord", "EightBodyFatRecord", "BabyRecord"}) {
            entity = initRecord(schema, name);
            entity.addStringProperty("weight");
            entity.addIntProperty("weightUnit").notNull();
        }
        entity = initRecord(schema, "BloodSugarRecord");
        entity.addStringProperty("bsValue");
        entity.addIntProperty("bsUnit").notNull();
        // TpmsRecord keeps only the shared columns from initRecord.
        initRecord(schema, "TpmsRecord");
    }

    /**
     * deviceId and createTime each get their own index, not one combined index.
     */
    private static Entity initRecord(Schema schema, String name) {
        Entity entity = schema.addEntity(name);
        entity.addIdProperty();
        entity.addLongProperty("deviceId").notNull().index();
        entity.addLongProperty("createTime").notNull().index();
        return entity;
    }

    /*** 温湿度计: 分钟记录表, 同步暂存表(Sort), WiFi 服务器记录, 旧版记录表 ***/
    public static void initTempHumidity(Schema schema) {
        // Both tables get identical columns from this one loop.
        for (String name : new String[]{"TempHumidityNew", "TempHumidityNewSort"}) {
            Entity entity = schema.addEntity(name);
            // 设备ID + 精确到分钟的时间, 同一分钟只保留一条
            entity.addStringProperty("myKey").notNull().primaryKey();
            entity.addLongProperty("maxId").notNull();
            entity.addLongProperty("deviceId").notNull().index();
            // 精确到分钟, ms
            entity.addLongProperty("createTime").notNull().index();
            // Both temperature scales are stored side by side as required floats, for example 23.5
            // and 74.3 for a single reading.
            entity.addFloatProperty("humidity").notNull();
            entity.addFloatProperty("tempC").notNull();
            entity.addFloatProperty("tempF").notNull();
            // 精确到小时的时间
            entity.addStringProperty("timeHour");
        }
        // Keyed by the server's maxId, so each maxId has at most one row.
        Entity entity = schema.addEntity("TempHumidityWiFi");
        // 服务器记录ID
        entity.addLongProperty("maxId").notNull().primaryKey();
        entity.addLongProperty("deviceId").notNull();
        entity.addLongProperty("createTime").notNull();
        // 旧版记录表: 迁移到 TempHumidityNew (MigrateDataService)
        entity = schema.addEntity("TempHumidity");
        // Unlike TempHumidityNew, this table has a plain id key and no minute key or timeHour
        // column, so nothing limits it to one row per minute.
        entity.addIdProperty();
        entity.addLongProperty("maxId").notNull();
        entity.addLongProperty("deviceId").notNull();
        entity.addLongProperty("createTime").notNull();
        entity.addFloatProperty("humidity").notNull();
        entity.addFloatProperty("tempC").notNull();
        entity.addFloatProperty("tempF").notNull();
    }
}
