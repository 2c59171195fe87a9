/*
 * Adds a greenDAO entity for barometer and thermohygrometer samples, with an auto long ID, user
 * and device IDs, timing fields and scaled integer readings.
 */
package rundao;

import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

public class ailink005cDaoRun {


    /***气压温湿度计实体类***/
    public static void initBarothermohygrograph(Schema schema){
        // Readings are scaled integers, so 23.45 ℃ is stored as 2345 and 1013 hPa as 101300 Pa. A
        // type of 0 marks history data and 1 marks live data.
        Entity entity = schema.addEntity("BarothermohygrographData");
        entity.addIdProperty();
        // 用户ID
        entity.addLongProperty("appUserId");
        // 设备ID
        entity.addLongProperty("deviceId");
        // 同步时保存时间
        entity.addLongProperty("createTime");
        // 历史数据时间
        entity.addLongProperty("bootTime");
        // 历史数据时间间隔 秒
        entity.addLongProperty("bootTimeInterval");

        // 环境温度,℃ * 100
        entity.addIntProperty("temperature");
        // 环境湿度 放大100000倍
        entity.addIntProperty("humidity");
        // 气压 pa
        entity.addIntProperty("airPressure");
        // 0:历史数据 、1:实时数据
        entity.addIntProperty("type");

        // 海拔 cm
        entity.addIntProperty("altitude");

        // 露点
        entity.addIntProperty("dewpoint");

    }

}
