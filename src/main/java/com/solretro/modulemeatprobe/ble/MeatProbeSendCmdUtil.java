/*
 * Builds the byte commands an app sends to a meat-probe device and to its wireless probes, and
 * wraps each one in a SendDataBean for the transport layer. Every public method assembles a
 * payload and hands it to one of three wrappers. getSendDataBeanA6 passes raw bytes to
 * SendBleBean, while getSendDataBeanA7 and getSendDataBeanA7Box put them in a SendMcuBean tagged
 * with DEVICE_CID or DEVICE_CID_ONE. The two set-info builders fill fixed-size frames through a
 * running write index, so every field lands at a fixed offset whatever the input. No state is kept
 * between calls apart from the lazily created shared instance.
 */
package com.solretro.modulemeatprobe.ble;

import com.solretro.modulemeatprobe.utils.ByteUtils;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendDataBean;
import com.normevik.bluetoothlib.device.SendMcuBean;

import java.nio.charset.StandardCharsets;

/**
 * Callers reach the methods through getInstance; the private constructor stops other code from
 * creating more instances.
 */
public class MeatProbeSendCmdUtil {
    /**
     * Tag that getSendDataBeanA7 passes to SendMcuBean.setHex; sendSwitchUnit is its only caller
     * in this class.
     */
    public static final int DEVICE_CID = 0x3F;
    /**
     * Tag used by getSendDataBeanA7Box, which carries every MAC-addressed wireless-probe command
     * as well as sendSwitchUnitBox.
     */
    public static final int DEVICE_CID_ONE = 0x55;
    private static MeatProbeSendCmdUtil instance;

    private MeatProbeSendCmdUtil() {
    }

    /**
     * Creates the instance on the first call. The second null check inside the lock stops two
     * threads that both passed the first check from each building an instance.
     */
    public static MeatProbeSendCmdUtil getInstance() {
        if (instance == null) {
            synchronized (MeatProbeSendCmdUtil.class) {
                if (instance == null) {
                    instance = new MeatProbeSendCmdUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 获取Mcu版本
     */
    public SendDataBean getMcuVersionInfo() {
        // The payload bytes come from BleSendCmdUtil.getBleVersion in the Bluetooth library; this
        // method only wraps them on the SendBleBean route.
        byte[] cmdBle = BleSendCmdUtil.getInstance().getBleVersion();
        return getSendDataBeanA6(cmdBle);
    }

    // 0x46
    public SendDataBean getVersionInfo() {
        // A one-byte payload sent on the same SendBleBean route as getMcuVersionInfo.
        byte[] cmdVersion = new byte[]{0x46};
        return getSendDataBeanA6(cmdVersion);
    }

    // ℃/℉ 切换
    public SendDataBean sendSwitchUnit(int unit) {
        // The unit value is cast to byte, so only its low 8 bits are sent: 256 arrives as 0.
        // sendSwitchUnitBox sends the same two bytes on the box route.
        byte[] cmdSwitchUnit = new byte[]{0x4, (byte) unit};
        return getSendDataBeanA7(cmdSwitchUnit);
    }

    // app 获取烹饪相关当前信息
    public SendDataBean appGetDeviceInfo() {
        // The byte after the 0x35 command byte selects the action. This method uses 0x02, endWork
        // uses 0x00, and appSetDeviceInfo writes 0x01 in that position.
        byte[] cmd = new byte[]{0x35, 0x02};
        return getSendDataBeanA6(cmd);
    }

    // 结束烹饪
    public SendDataBean endWork() {
        byte[] cmd = new byte[]{0x35, 0x00};
        return getSendDataBeanA6(cmd);
    }

    // APP 设置当前信息
    public SendDataBean appSetDeviceInfo(ProbeBean bean) {
        // Unpacks a ProbeBean into the long overload in the parameter order it expects; a null
        // bean throws NullPointerException on the first getter.
        return appSetDeviceInfo(bean.getCookingId(),
                bean.getFoodType(),
                bean.getFoodRawness(),
                bean.getTargetTemperature_C(),
                bean.getTargetTemperature_F(),
                bean.getAmbientMinTemperature_C(),
                bean.getAmbientMinTemperature_F(),
                bean.getAmbientMaxTemperature_C(),
                bean.getAmbientMaxTemperature_F(),
                bean.getAlarmTemperaturePercent(),
                bean.getTimerStart(),
                bean.getTimerEnd(),
                bean.getCurrentUnit(),
                bean.getAlarmTemperature_C(),
                bean.getAlarmTemperature_F(),
                bean.getReMark()
        );
    }

    /**
     * Returns a 130-byte payload: 42 bytes of header and fixed fields, then an 88-byte remark
     * area. The array starts zeroed, so any byte that is not written is sent as 0. That covers an
     * unknown rawness, the tail of the remark area, and the whole area when remark is null or
     * empty.
     */
    public SendDataBean appSetDeviceInfo(long cookingId, // 时间戳
                                         int foodType,// 食物类型
                                         int foodRawness,// 食物熟度
                                         int targetTemperatureInC,// 目标温度 C
                                         int targetTemperatureInF,// 目标温度 F
                                         int ambientMinTemperatureInC,// 出锅提示温度 C
                                         int ambientMinTemperatureInF,// 出锅提示温度 F
                                         int ambientMaxTemperatureInC,// 警示温度 C
                                         int ambientMaxTemperatureInF,// 警示温度 F
                                         double alarmTemperaturePercent,// 达到百分比提示
                                         long timerStart,// 开始时间
                                         long timerEnd,// 结束时间
                                         int currentUnit,// 单位
                                         int alarmTemperatureInC,// 无线探头温度 C
                                         int alarmTemperatureInF,// 无线探头温度 F
                                         String remark// 备注
    ) {
        // 0x35 + 0x01 + 0x02 + 时间戳：4 + 食物类型：1 + 食物熟度：1 + 目标温度 C：2 + 目标温度 F：2 + 出锅提示温度 C：2 + 出锅提示温度 F：2 +
        // 警示温度 C：2 + 警示温度 F：2 + 达到百分比提示：8 + 开始时间：4 + 结束时间：4 + 单位：1 + 无线探头温度 C：2 + 无线探头温度 F：2 + 备注区：
        // 88（备注最多 32 字节）
        int cmdLength = 1 + 1 + 1 + 4 + 1 + 1 + 2 + 2 + 2 + 2 + 2 + 2 + 8 + 4 + 4 + 1 + 2 + 2 + 88;
        byte[] cmd = new byte[cmdLength];

        // 命令头
        int cmdStartIndex = 0;
        // cmdStartIndex is the only write cursor, and each field step below advances it by exactly
        // that field's width, which keeps every later offset fixed.
        cmd[cmdStartIndex++] = 0x35;// 命令字
        cmd[cmdStartIndex++] = 0x01;// sid
        cmd[cmdStartIndex++] = 0x02;// stype
        // 时间戳
        byte[] cookingIdCmd =
                ByteUtils.changeBytes(ByteUtils.intToBytes((int) (cookingId / 1000)));
        // The division by 1000 drops the last three digits before the int cast, so 1234567890123
        // is sent as 1234567890. The four bytes from ByteUtils.changeBytes are copied in the order
        // it returns them, at offsets 3 to 6.
        cmd[cmdStartIndex++] = cookingIdCmd[0];
        cmd[cmdStartIndex++] = cookingIdCmd[1];
        cmd[cmdStartIndex++] = cookingIdCmd[2];
        cmd[cmdStartIndex++] = cookingIdCmd[3];
        // 食物类型
        switch (foodType) {
            // Types 0 through 8 are sent as their own value. Every other int, including negatives
            // and values above 8, falls to the default and is sent as 0x09, so foodType 12 sends
            // 0x09.
            case 0:
                cmd[cmdStartIndex++] = 0x00;
                break;
            case 1:
                cmd[cmdStartIndex++] = 0x01;
                break;
            case 2:
                cmd[cmdStartIndex++] = 0x02;
                break;
            case 3:
                cmd[cmdStartIndex++] = 0x03;
                break;
            case 4:
                cmd[cmdStartIndex++] = 0x04;
                break;
            case 5:
                cmd[cmdStartIndex++] = 0x05;
                break;
            case 6:
                cmd[cmdStartIndex++] = 0x06;
                break;
            case 7:
                cmd[cmdStartIndex++] = 0x07;
                break;
            case 8:
                cmd[cmdStartIndex++] = 0x08;
                break;
            default:
                cmd[cmdStartIndex++] = 0x09;
                break;
        }
        // 食物熟度
        switch (foodRawness) {
            case 0:
                cmd[cmdStartIndex++] = 0x00;
                break;
            case 1:
                cmd[cmdStartIndex++] = 0x01;
                break;
            case 2:
                cmd[cmdStartIndex++] = 0x02;
                break;
            case 3:
                cmd[cmdStartIndex++] = 0x03;
                break;
            case 4:
                cmd[cmdStartIndex++] = 0x04;
                break;
            // The default still advances the cursor so the temperatures keep their offsets. As a
            // result, a rawness of 7 goes out as 0x00, exactly like rawness 0.
            default:
                // 未知熟度保留 0，跳过该字节
                cmdStartIndex++;
                break;
        }
        // 目标温度 C
        byte[] targetTemperatureInCCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) targetTemperatureInC));
        // Each temperature is narrowed to short before conversion, so only values from -32768 to
        // 32767 survive: 40000 would wrap to -25536. The six 2-byte temperatures fill offsets 9 to
        // 20.
        cmd[cmdStartIndex++] = targetTemperatureInCCmd[0];
        cmd[cmdStartIndex++] = targetTemperatureInCCmd[1];
        // 目标温度 F
        byte[] targetTemperatureInFCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) targetTemperatureInF));
        cmd[cmdStartIndex++] = targetTemperatureInFCmd[0];
        cmd[cmdStartIndex++] = targetTemperatureInFCmd[1];
        // 出锅提示温度 C
        byte[] ambientMinTemperatureInCCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) ambientMinTemperatureInC));
        cmd[cmdStartIndex++] = ambientMinTemperatureInCCmd[0];
        cmd[cmdStartIndex++] = ambientMinTemperatureInCCmd[1];
        // 出锅提示温度 F
        byte[] ambientMinTemperatureInFCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) ambientMinTemperatureInF));
        cmd[cmdStartIndex++] = ambientMinTemperatureInFCmd[0];
        cmd[cmdStartIndex++] = ambientMinTemperatureInFCmd[1];
        // 警示温度 C
        byte[] ambientMaxTemperatureInCCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) ambientMaxTemperatureInC));
        cmd[cmdStartIndex++] = ambientMaxTemperatureInCCmd[0];
        cmd[cmdStartIndex++] = ambientMaxTemperatureInCCmd[1];
        // 警示温度 F
        byte[] ambientMaxTemperatureInFCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) ambientMaxTemperatureInF));
        cmd[cmdStartIndex++] = ambientMaxTemperatureInFCmd[0];
        cmd[cmdStartIndex++] = ambientMaxTemperatureInFCmd[1];
        // 达到百分比提示
        byte[] alarmTemperaturePercentCmd =
                ByteUtils.changeBytes(ByteUtils.doubleToByte(alarmTemperaturePercent));
        // Only the first eight bytes of the converted double are copied, filling offsets 21 to 28
        // to match the 8-byte slot in the layout.
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[0];
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[1];
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[2];
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[3];
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[4];
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[5];
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[6];
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[7];
        // 开始时间
        byte[] timerStartCmd =
                ByteUtils.changeBytes(ByteUtils.intToBytes((int) (timerStart / 1000)));
        // The start time gets the same divide-by-1000 and int cast as cookingId and fills offsets
        // 29 to 32.
        cmd[cmdStartIndex++] = timerStartCmd[0];
        cmd[cmdStartIndex++] = timerStartCmd[1];
        cmd[cmdStartIndex++] = timerStartCmd[2];
        cmd[cmdStartIndex++] = timerStartCmd[3];
        // 结束时间
        byte[] timerEndCmd =
                ByteUtils.changeBytes(ByteUtils.intToBytes((int) (timerEnd / 1000)));
        // The end time fills offsets 33 to 36. It is followed by one unit byte that keeps only the
        // low 8 bits of currentUnit, then two more 2-byte temperatures narrowed to short like the
        // others.
        cmd[cmdStartIndex++] = timerEndCmd[0];
        cmd[cmdStartIndex++] = timerEndCmd[1];
        cmd[cmdStartIndex++] = timerEndCmd[2];
        cmd[cmdStartIndex++] = timerEndCmd[3];
        // 单位
        cmd[cmdStartIndex++] = (byte) currentUnit;
        // 无线探头温度 C
        byte[] alarmTemperatureInCCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) alarmTemperatureInC));
        cmd[cmdStartIndex++] = alarmTemperatureInCCmd[0];
        cmd[cmdStartIndex++] = alarmTemperatureInCCmd[1];
        // 无线探头温度 F
        byte[] alarmTemperatureInFCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) alarmTemperatureInF));
        cmd[cmdStartIndex++] = alarmTemperatureInFCmd[0];
        cmd[cmdStartIndex++] = alarmTemperatureInFCmd[1];
        // 备注
        if (remark != null && !remark.isEmpty()) {
            // The remark is encoded as UTF-8, and its bytes start at offset 42, right after the
            // last temperature field.
            byte[] remarkCmd = remark.getBytes(StandardCharsets.UTF_8);
            // Up to 32 bytes pass unchanged. Longer text is cut back until it fits in 29 bytes,
            // and the three-byte "..." suffix then brings it to at most 32 bytes, well inside the
            // 88-byte area.
            if (remarkCmd.length > 32) {
                // 显示空间最大为32个字节（UTF-8编码）
                // 如果超出显示空间
                while (remarkCmd.length > 29) {
                    // 截取字符串使其适应字节上限
                    remark = remark.substring(0, remark.length() - 1);
                    // Each pass drops one char from the end and re-encodes, so the loop works in
                    // whole chars rather than raw bytes. For example, eleven 3-byte characters (33
                    // bytes) shrink to nine (27 bytes), and the ellipsis makes 30.
                    remarkCmd =
                            remark.getBytes(StandardCharsets.UTF_8);
                }
                // 添加省略号
                String ellipsis = "...";
                remarkCmd =
                        (remark +
                                ellipsis).getBytes(StandardCharsets.UTF_8);
            }
            // 截取后的备注长度小于最大长度，有剩余空间
            System.arraycopy(remarkCmd, 0, cmd, cmdStartIndex, remarkCmd.length);
        }

        // The finished device frame goes out on the raw SendBleBean route.
        return getSendDataBeanA6(cmd);
    }

    /**
     * 获取数据发送bean
     */
    public SendDataBean getSendDataBeanA6(byte[] data) {
        // Wraps the payload as-is in a SendBleBean with no device tag, unlike the two SendMcuBean
        // wrappers below.
        return new SendBleBean(data);
    }

    public SendDataBean getSendDataBeanA7(byte[] data) {
        // setHex receives DEVICE_CID together with the payload; sendSwitchUnit is the only caller.
        SendMcuBean bean = new SendMcuBean();
        bean.setHex(DEVICE_CID, data);
        return bean;
    }

    public SendDataBean getSendDataBeanA7Box(byte[] data) {
        // Same as getSendDataBeanA7 but tagged with DEVICE_CID_ONE; every command below that
        // carries a MAC goes through here.
        SendMcuBean bean = new SendMcuBean();
        bean.setHex(DEVICE_CID_ONE, data);
        return bean;
    }

    // APP 获取无线探头当前信息
    public SendDataBean appGetProbeInfo(String mac) {
        // macStr2Bytes must return at least six bytes because indices 0 to 5 are read directly; a
        // shorter result throws ArrayIndexOutOfBoundsException. The frame is 0x03, action 0x02,
        // then the six MAC bytes.
        byte[] macData = ByteUtils.macStr2Bytes(mac);
        byte[] cmd = new byte[]{0x3, 0x2, macData[0], macData[1], macData[2], macData[3], macData[4], macData[5]};
        return getSendDataBeanA7Box(cmd);
    }

    // 结束烹饪 mac为无线探头的mac
    public SendDataBean endProbeWork(String mac) {
        byte[] macData = ByteUtils.macStr2Bytes(mac);
        // Same eight-byte shape as appGetProbeInfo with action byte 0x00; appSetProbeInfo uses
        // 0x01 in that slot.
        byte[] cmd = new byte[]{0x3, 0x0, macData[0], macData[1], macData[2], macData[3], macData[4], macData[5]};
        return getSendDataBeanA7Box(cmd);
    }

    /**
     * APP发送环境温度告警指令
     */
    public SendDataBean setAmbientAlarm(String mac) {
        byte[] macData = ByteUtils.macStr2Bytes(mac);
        // Produces the same bytes as sendAlarmStatus with only isAmbientAlarm set: 0x05, the MAC,
        // then status 0x02.
        return getSendDataBeanA7Box(new byte[]{0x05, macData[0], macData[1], macData[2], macData[3], macData[4], macData[5], 0x02});
    }

    // APP SET 无线探头当前信息
    public SendDataBean appSetProbeInfo(String mac, ProbeBean bean) {
        // Unpacks the bean into the private overload in the same order as
        // appSetDeviceInfo(ProbeBean); a null bean throws NullPointerException.
        return appSetProbeInfo(mac,
                bean.getCookingId(),
                bean.getFoodType(),
                bean.getFoodRawness(),
                bean.getTargetTemperature_C(),
                bean.getTargetTemperature_F(),
                bean.getAmbientMinTemperature_C(),
                bean.getAmbientMinTemperature_F(),
                bean.getAmbientMaxTemperature_C(),
                bean.getAmbientMaxTemperature_F(),
                bean.getAlarmTemperaturePercent(),
                bean.getTimerStart(),
                bean.getTimerEnd(),
                bean.getCurrentUnit(),
                bean.getAlarmTemperature_C(),
                bean.getAlarmTemperature_F(),
                bean.getReMark()
        );
    }

    /**
     * Builds a 136-byte frame whose fields after the header match appSetDeviceInfo. The 9-byte
     * header carries command 0x03, action 0x01, the six MAC bytes and a 0x02 type byte. That
     * header shifts every later field six bytes on, so the remark starts at offset 48.
     */
    private SendDataBean appSetProbeInfo(String mac,
                                         long cookingId, // 时间戳
                                         int foodType,// 食物类型
                                         int foodRawness,// 食物熟度
                                         int targetTemperatureInC,// 目标温度 C
                                         int targetTemperatureInF,// 目标温度 F
                                         int ambientMinTemperatureInC,// 出锅提示温度 C
                                         int ambientMinTemperatureInF,// 出锅提示温度 F
                                         int ambientMaxTemperatureInC,// 警示温度 C
                                         int ambientMaxTemperatureInF,// 警示温度 F
                                         double alarmTemperaturePercent,// 达到百分比提示
                                         long timerStart,// 开始时间
                                         long timerEnd,// 结束时间
                                         int currentUnit,// 单位
                                         int alarmTemperatureInC,// 无线探头温度 C
                                         int alarmTemperatureInF,// 无线探头温度 F
                                         String remark// 备注
    ) {
        // 0x03 + 0x01 + mac + 0x02 + 时间戳：4 + 食物类型：1 + 食物熟度：1 + 目标温度 C：2 + 目标温度 F：2 + 出锅提示温度 C：2 + 出锅提示温度 F：2 +
        // 警示温度 C：2 + 警示温度 F：2 + 达到百分比提示：8 + 开始时间：4 + 结束时间：4 + 单位：1 + 无线探头温度 C：2 + 无线探头温度 F：2 + 备注区：
        // 88（备注最多 32 字节）
        int cmdLength = 1 + 1 + 6 + 1 + 4 + 1 + 1 + 2 + 2 + 2 + 2 + 2 + 2 + 8 + 4 + 4 + 1 + 2 + 2 + 88;
        byte[] cmd = new byte[cmdLength];

        // 命令头
        int cmdStartIndex = 0;
        // The MAC is converted first; as in appGetProbeInfo, a result shorter than six bytes
        // throws before any field is written.
        byte[] macData = ByteUtils.macStr2Bytes(mac);
        cmd[cmdStartIndex++] = 0x03;// 命令字
        cmd[cmdStartIndex++] = 0x01;// stype
        cmd[cmdStartIndex++] = macData[0];// mac
        cmd[cmdStartIndex++] = macData[1];// mac
        cmd[cmdStartIndex++] = macData[2];// mac
        cmd[cmdStartIndex++] = macData[3];// mac
        cmd[cmdStartIndex++] = macData[4];// mac
        cmd[cmdStartIndex++] = macData[5];// mac
        cmd[cmdStartIndex++] = 0x02;// 类型
        // 时间戳
        byte[] cookingIdCmd =
                ByteUtils.changeBytes(ByteUtils.intToBytes((int) (cookingId / 1000)));
        // Timestamp bytes follow the same divide-by-1000 and int cast as the device frame and fill
        // offsets 9 to 12.
        cmd[cmdStartIndex++] = cookingIdCmd[0];
        cmd[cmdStartIndex++] = cookingIdCmd[1];
        cmd[cmdStartIndex++] = cookingIdCmd[2];
        cmd[cmdStartIndex++] = cookingIdCmd[3];
        // 食物类型
        switch (foodType) {
            // Food type 0 to 8 passes through at offset 13 and any other value becomes 0x09, as in
            // appSetDeviceInfo.
            case 0:
                cmd[cmdStartIndex++] = 0x00;
                break;
            case 1:
                cmd[cmdStartIndex++] = 0x01;
                break;
            case 2:
                cmd[cmdStartIndex++] = 0x02;
                break;
            case 3:
                cmd[cmdStartIndex++] = 0x03;
                break;
            case 4:
                cmd[cmdStartIndex++] = 0x04;
                break;
            case 5:
                cmd[cmdStartIndex++] = 0x05;
                break;
            case 6:
                cmd[cmdStartIndex++] = 0x06;
                break;
            case 7:
                cmd[cmdStartIndex++] = 0x07;
                break;
            case 8:
                cmd[cmdStartIndex++] = 0x08;
                break;
            default:
                cmd[cmdStartIndex++] = 0x09;
                break;
        }
        // 食物熟度
        switch (foodRawness) {
            case 0:
                cmd[cmdStartIndex++] = 0x00;
                break;
            case 1:
                cmd[cmdStartIndex++] = 0x01;
                break;
            case 2:
                cmd[cmdStartIndex++] = 0x02;
                break;
            case 3:
                cmd[cmdStartIndex++] = 0x03;
                break;
            case 4:
                cmd[cmdStartIndex++] = 0x04;
                break;
            // Unknown rawness values still advance the cursor and leave a zero byte at offset 14,
            // so the later fields do not shift.
            default:
                // 未知熟度保留 0，跳过该字节
                cmdStartIndex++;
                break;
        }
        // 目标温度 C
        byte[] targetTemperatureInCCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) targetTemperatureInC));
        // Temperatures are narrowed to short, so values outside -32768 to 32767 wrap; the six of
        // them fill offsets 15 to 26.
        cmd[cmdStartIndex++] = targetTemperatureInCCmd[0];
        cmd[cmdStartIndex++] = targetTemperatureInCCmd[1];
        // 目标温度 F
        byte[] targetTemperatureInFCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) targetTemperatureInF));
        cmd[cmdStartIndex++] = targetTemperatureInFCmd[0];
        cmd[cmdStartIndex++] = targetTemperatureInFCmd[1];
        // 出锅提示温度 C
        byte[] ambientMinTemperatureInCCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) ambientMinTemperatureInC));
        cmd[cmdStartIndex++] = ambientMinTemperatureInCCmd[0];
        cmd[cmdStartIndex++] = ambientMinTemperatureInCCmd[1];
        // 出锅提示温度 F
        byte[] ambientMinTemperatureInFCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) ambientMinTemperatureInF));
        cmd[cmdStartIndex++] = ambientMinTemperatureInFCmd[0];
        cmd[cmdStartIndex++] = ambientMinTemperatureInFCmd[1];
        // 警示温度 C
        byte[] ambientMaxTemperatureInCCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) ambientMaxTemperatureInC));
        cmd[cmdStartIndex++] = ambientMaxTemperatureInCCmd[0];
        cmd[cmdStartIndex++] = ambientMaxTemperatureInCCmd[1];
        // 警示温度 F
        byte[] ambientMaxTemperatureInFCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) ambientMaxTemperatureInF));
        cmd[cmdStartIndex++] = ambientMaxTemperatureInFCmd[0];
        cmd[cmdStartIndex++] = ambientMaxTemperatureInFCmd[1];
        // 达到百分比提示
        byte[] alarmTemperaturePercentCmd =
                ByteUtils.changeBytes(ByteUtils.doubleToByte(alarmTemperaturePercent));
        // Eight bytes of the converted percentage fill offsets 27 to 34.
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[0];
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[1];
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[2];
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[3];
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[4];
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[5];
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[6];
        cmd[cmdStartIndex++] = alarmTemperaturePercentCmd[7];
        // 开始时间
        byte[] timerStartCmd =
                ByteUtils.changeBytes(ByteUtils.intToBytes((int) (timerStart / 1000)));
        // Start and end times are each divided by 1000 and cast to int, filling offsets 35 to 42.
        // The unit byte at 43 keeps only the low 8 bits of currentUnit.
        cmd[cmdStartIndex++] = timerStartCmd[0];
        cmd[cmdStartIndex++] = timerStartCmd[1];
        cmd[cmdStartIndex++] = timerStartCmd[2];
        cmd[cmdStartIndex++] = timerStartCmd[3];
        // 结束时间
        byte[] timerEndCmd =
                ByteUtils.changeBytes(ByteUtils.intToBytes((int) (timerEnd / 1000)));
        cmd[cmdStartIndex++] = timerEndCmd[0];
        cmd[cmdStartIndex++] = timerEndCmd[1];
        cmd[cmdStartIndex++] = timerEndCmd[2];
        cmd[cmdStartIndex++] = timerEndCmd[3];
        // 单位
        cmd[cmdStartIndex++] = (byte) currentUnit;
        // 无线探头温度 C
        byte[] alarmTemperatureInCCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) alarmTemperatureInC));
        cmd[cmdStartIndex++] = alarmTemperatureInCCmd[0];
        cmd[cmdStartIndex++] = alarmTemperatureInCCmd[1];
        // 无线探头温度 F
        byte[] alarmTemperatureInFCmd =
                ByteUtils.changeBytes(ByteUtils.shortToBytes((short) alarmTemperatureInF));
        cmd[cmdStartIndex++] = alarmTemperatureInFCmd[0];
        cmd[cmdStartIndex++] = alarmTemperatureInFCmd[1];
        // 备注
        if (remark != null && !remark.isEmpty()) {
            // Remark handling matches appSetDeviceInfo: at most 32 UTF-8 bytes, written from
            // offset 48 into an 88-byte area that otherwise stays zero.
            byte[] remarkCmd = remark.getBytes(StandardCharsets.UTF_8);
            if (remarkCmd.length > 32) {
                // 显示空间最大为32个字节（UTF-8编码）
                // 如果超出显示空间
                while (remarkCmd.length > 29) {
                    // 截取字符串使其适应字节上限
                    remark = remark.substring(0, remark.length() - 1);
                    remarkCmd =
                            remark.getBytes(StandardCharsets.UTF_8);
                }
                // 添加省略号
                String ellipsis = "...";
                remarkCmd =
                        (remark +
                                ellipsis).getBytes(StandardCharsets.UTF_8);
            }
            // 截取后的备注长度小于最大长度，有剩余空间
            System.arraycopy(remarkCmd, 0, cmd, cmdStartIndex, remarkCmd.length);
        }

        // This frame leaves on the box route tagged with DEVICE_CID_ONE, not on the SendBleBean
        // route used for the device frame.
        return getSendDataBeanA7Box(cmd);
    }

    // ℃/℉ 切换
    public SendDataBean sendSwitchUnitBox(int unit) {
        // Same two bytes as sendSwitchUnit, including the byte cast of unit, but routed through
        // getSendDataBeanA7Box.
        byte[] cmdSwitchUnit = new byte[]{0x4, (byte) unit};
        return getSendDataBeanA7Box(cmdSwitchUnit);
    }

    // APP发送闹钟告警指令
    public SendDataBean sendAlarmStatus(String mac, boolean isTempAlarm, boolean isAmbientAlarm, boolean isTimerAlarm) {
        // alarmStatus is built by adding bit values. Each flag adds a different bit, so the sum
        // equals a bitwise OR and stays between 0 and 7. A temperature alarm plus a timer alarm
        // gives 0x04 + 0x01 = 0x05.
        int alarmStatus = 0x00;
        byte[] macData = ByteUtils.macStr2Bytes(mac);
        if (isTempAlarm) {
            // 温度告警为bit2
            alarmStatus += 0x04;
        }
        if (isAmbientAlarm) {
            // 环境温度告警为bit1
            alarmStatus += 0x02;
        }
        if (isTimerAlarm) {
            // 倒计时告警为bit0
            alarmStatus += 0x01;
        }
        // The layout is 0x05, the six MAC bytes, then the status byte, the same frame
        // setAmbientAlarm sends with status 0x02.
        byte[] cmd = new byte[]{0x05, macData[0], macData[1], macData[2], macData[3], macData[4], macData[5], (byte) alarmStatus};
        return getSendDataBeanA7Box(cmd);
    }

    // APP取消告警通知
    public SendDataBean cancelAlarm(String mac) {
        byte[] macData = ByteUtils.macStr2Bytes(mac);
        // Cancellation uses command 0x07 with the MAC and a fixed 0xFF last byte instead of
        // per-alarm bits.
        byte[] cmd = new byte[]{0x07, macData[0], macData[1], macData[2], macData[3], macData[4], macData[5], (byte) 0xFF};
        return getSendDataBeanA7Box(cmd);
    }
}
