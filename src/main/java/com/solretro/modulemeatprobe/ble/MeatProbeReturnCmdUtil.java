package com.solretro.modulemeatprobe.ble;

import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.modulebase.utils.L;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Set;

/**
 * Turns what one device sends into OnMeatProbeDataListener events. Numbers are little-endian, as
 * MeatProbeSendCmdUtil writes them; temperatures are whole degrees, units 0 ℃ / 1 ℉, signs
 * 0 positive. Byte 0 is the command; replies echo the command they answer.
 * <pre>
 * A7, cid 0x3F (probe) and 0x55 (charger box):
 *   01 unit sign temp(2) ambUnit ambSign ambTemp(2)  live reading (ambTemp 10000: none)  onBleNowData
 *   04 unit                                          unit switched (answers 04 u)       onSwitchUnit
 * A7, cid 0x55 only:
 *   02 probeMac(6)                                   the probe bound to the box         onBoundProbeMac
 *   02                                               no probe bound                     onNoProbeBound
 *   03 01 status                                     answers appSetProbeInfo            onSetDeviceInfo
 *   03 02 probeMac(6) 02 info                        answers appGetProbeInfo            getDeviceInfo, getInfoSuccess
 *   03 02 probeMac(6)                                no cook on that probe              getInfoFailed
 * A6:
 *   46 text                                          version (answers 46)               onMcuVersionInfo
 *   35 01 status                                     answers appSetDeviceInfo           onSetDeviceInfo
 *   35 02 02 info                                    answers appGetDeviceInfo           getDeviceInfo, getInfoSuccess
 *   35 02                                            no cook                            getInfoFailed
 * </pre>
 * status: 0 set, 1 failed, 2 food type not supported. info: the fields of the set commands at
 * their offsets (cookingId(4) foodType rawness targetC(2) targetF(2) ambMinC(2) ambMinF(2)
 * ambMaxC(2) ambMaxF(2) percent(8, double) timerStart(4) timerEnd(4) unit alarmC(2) alarmF(2)
 * remark(UTF-8, zero-padded)); times in seconds. Anything else (the end-cook echo 35 00, the
 * battery reply 28 the SDK reads itself) raises nothing.
 */
public class MeatProbeReturnCmdUtil {
    private static final int INFO_LENGTH = 39;
    private final String mMac;

    public MeatProbeReturnCmdUtil(String mac) {
        mMac = mac;
    }

    public void onBleDataA7(byte[] data, Set<OnMeatProbeDataListener> listeners) {
        if (listeners == null || data.length == 0) {
            return;
        }
        if (data[0] == 0x01 && data.length >= 9) {
            ProbeNowBean bean = new ProbeNowBean(data[1] & 0xFF, data[2] & 0xFF, u16(data, 3),
                    data[5] & 0xFF, data[6] & 0xFF, u16(data, 7));
            for (OnMeatProbeDataListener l : listeners) {
                l.onBleNowData(mMac, bean);
            }
        } else if (data[0] == 0x04 && data.length >= 2) {
            for (OnMeatProbeDataListener l : listeners) {
                l.onSwitchUnit(mMac, data[1] & 0xFF);
            }
        } else {
            L.i("meatprobe A7 not parsed: " + BleStrUtils.byte2HexStr(data));
        }
    }

    public void onBleDataChargerA7(byte[] data, Set<OnMeatProbeDataListener> listeners) {
        if (listeners == null || data.length == 0) {
            return;
        }
        if (data[0] == 0x02) {
            for (OnMeatProbeDataListener l : listeners) {
                if (data.length >= 7) {
                    l.onBoundProbeMac(mMac, macStr(data, 1));
                } else {
                    l.onNoProbeBound(mMac);
                }
            }
        } else if (data[0] == 0x03 && data.length >= 3 && data[1] == 0x01) {
            onSetResult(data[2] & 0xFF, listeners);
        } else if (data[0] == 0x03 && data.length >= 2 && data[1] == 0x02) {
            onInfo(data, 9, listeners);
        } else {
            onBleDataA7(data, listeners);
        }
    }

    public void onBleDataA6(byte[] data, Set<OnMeatProbeDataListener> listeners) {
        if (listeners == null || data.length == 0) {
            return;
        }
        if (data[0] == 0x46) {
            String version = new String(data, 1, data.length - 1, StandardCharsets.UTF_8);
            for (OnMeatProbeDataListener l : listeners) {
                l.onMcuVersionInfo(mMac, version);
            }
        } else if (data[0] == 0x35 && data.length >= 3 && data[1] == 0x01) {
            onSetResult(data[2] & 0xFF, listeners);
        } else if (data[0] == 0x35 && data.length >= 2 && data[1] == 0x02) {
            onInfo(data, 3, listeners);
        }
    }

    private void onSetResult(int status, Set<OnMeatProbeDataListener> listeners) {
        for (OnMeatProbeDataListener l : listeners) {
            l.onSetDeviceInfo(mMac, status);
        }
    }

    /**
     * The info fields from offset o; a reply too short to hold them means no cook is set.
     */
    private void onInfo(byte[] data, int o, Set<OnMeatProbeDataListener> listeners) {
        if (data.length < o + INFO_LENGTH) {
            for (OnMeatProbeDataListener l : listeners) {
                l.getInfoFailed(mMac);
            }
            return;
        }
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        ProbeBean bean = new ProbeBean();
        bean.setMac(mMac);
        bean.setCookingId((b.getInt(o) & 0xFFFFFFFFL) * 1000);
        bean.setFoodType(data[o + 4] & 0xFF);
        bean.setFoodRawness(data[o + 5] & 0xFF);
        bean.setTargetTemperature_C(b.getShort(o + 6));
        bean.setTargetTemperature_F(b.getShort(o + 8));
        bean.setAmbientMinTemperature_C(b.getShort(o + 10));
        bean.setAmbientMinTemperature_F(b.getShort(o + 12));
        bean.setAmbientMaxTemperature_C(b.getShort(o + 14));
        bean.setAmbientMaxTemperature_F(b.getShort(o + 16));
        bean.setAlarmTemperaturePercent(b.getDouble(o + 18));
        bean.setTimerStart((b.getInt(o + 26) & 0xFFFFFFFFL) * 1000);
        bean.setTimerEnd((b.getInt(o + 30) & 0xFFFFFFFFL) * 1000);
        bean.setCurrentUnit(data[o + 34] & 0xFF);
        bean.setAlarmTemperature_C(b.getShort(o + 35));
        bean.setAlarmTemperature_F(b.getShort(o + 37));
        int end = o + INFO_LENGTH;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        bean.setReMark(new String(data, o + INFO_LENGTH, end - o - INFO_LENGTH, StandardCharsets.UTF_8));
        for (OnMeatProbeDataListener l : listeners) {
            l.getDeviceInfo(mMac, bean);
            l.getInfoSuccess(mMac);
        }
    }

    private static int u16(byte[] data, int at) {
        return (data[at] & 0xFF) | (data[at + 1] & 0xFF) << 8;
    }

    private static String macStr(byte[] data, int at) {
        return String.format(Locale.US, "%02X:%02X:%02X:%02X:%02X:%02X", data[at], data[at + 1],
                data[at + 2], data[at + 3], data[at + 4], data[at + 5]);
    }
}
