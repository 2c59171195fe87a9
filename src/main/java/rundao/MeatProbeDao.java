/*
 * Defines three greenDAO generator entities: meat probe readings, reading groups, and the link
 * between a probe and a host device. init adds them to the given schema in that order. Readings
 * and groups share indexed groupId, deviceId and createTime columns.
 */
package rundao;

import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

public class MeatProbeDao {
    protected void init(Schema schema) {
        //本地探针数据实体类
        initMeatProbeData(schema);
        //本地探针数据组实体类
        initMeatProbeGroupData(schema);
        //与主机的探针关联
        initMeatProbeRelevanceData(schema);
    }

    /**
     * Each reading stores target, internal and ambient temperature in both Celsius and Fahrenheit
     * plus a unit flag, so no conversion is needed on read. The String id must be supplied by the
     * caller, and groupId ties a reading to a MeatProbeDataGroup row.
     */
    protected void initMeatProbeData(Schema schema) {
        //本地探针数据实体类
        Entity entity = schema.addEntity("MeatProbeData");
        // 主键ID
        entity.addStringProperty("id").notNull().unique().primaryKey();
        // 创建的时间
        entity.addLongProperty("createTime").index();
        // 探针的ID
        entity.addLongProperty("deviceId").index();
        // 组的ID
        entity.addStringProperty("groupId").index();
        // 食物的类型
        entity.addIntProperty("foodType");
        // 熟度
        entity.addIntProperty("foodRawNess");
        // 目标温度 ℃
        entity.addIntProperty("targetTempC");
        // 目标温度 ℉
        entity.addIntProperty("targetTempF");
        // 内部温度 ℃
        entity.addIntProperty("internalTempC");
        // 内部温度 ℉
        entity.addIntProperty("internalTempF");
        // 环境温度 ℃
        entity.addIntProperty("ambientTempC");
        // 环境温度 ℉
        entity.addIntProperty("ambientTempF");
        // 搜索探针_温度显示单位
        entity.addIntProperty("unit");
        // 备注
        entity.addStringProperty("mark");
    }

    /**
     * One row per group keyed by groupId. dataDay is an indexed String for lookups by day, and the
     * food settings repeat those stored on each reading.
     */
    protected void initMeatProbeGroupData(Schema schema) {
        Entity entity = schema.addEntity("MeatProbeDataGroup");
        // 组的ID
        entity.addStringProperty("groupId").primaryKey();
        // 天的数据字符串
        entity.addStringProperty("dataDay").index();
        // 所属的设备ID
        entity.addLongProperty("deviceId").index();
        // 创建时间
        entity.addLongProperty("createTime").index();
        // 食物类型
        entity.addIntProperty("foodType");
        // 食物熟度
        entity.addIntProperty("foodRawNess");
        // 食物目标温度 ℃
        entity.addIntProperty("targetTempC");
        // 食物目标温度 ℉
        entity.addIntProperty("targetTempF");
        // 搜索探针_温度显示单位
        entity.addIntProperty("unit");
        // 备注
        entity.addStringProperty("mark");
    }

    /**
     * The key joins the probe ID and the host ID into one String, so each pair is stored at most
     * once.
     */
    protected void initMeatProbeRelevanceData(Schema schema) {
        Entity entity = schema.addEntity("MeatProbeRelevanceData");
        // 探针ID+主机ID
        entity.addStringProperty("deviceIdAndMainDeviceId").primaryKey();
        // 创建时间
        entity.addLongProperty("createTime");
        // 探针ID
        entity.addLongProperty("deviceId");
        // 主机ID
        entity.addLongProperty("mainDeviceId");
        // 标注从哪个用户
        entity.addLongProperty("appUserId");
    }
}
