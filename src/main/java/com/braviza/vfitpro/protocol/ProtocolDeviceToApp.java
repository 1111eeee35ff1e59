/*
 * Parses messages sent from the wearable device to the app. Each packet has a 10-byte header and a
 * payload that may span several 20-byte chunks. getData joins those chunks and trims the payload
 * to its declared length. The other static readers decode fields from that payload at fixed
 * offsets. Record lists start with a count byte at offset 2, then fixed-width records from offset
 * 3, and a few settings readers take single bytes. No state is shared, so callers first extract
 * the payload and then pass it to the reader that matches the packet's command and data type.
 */
package com.braviza.vfitpro.protocol;

import android.annotation.SuppressLint;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.entity.device.DeviceInfo;
import com.braviza.vfitpro.entity.device.TimePeriod;
import com.braviza.vfitpro.entity.health.EcgInfo;
import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsInfo;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenInfo;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureInfo;
import com.braviza.vfitpro.entity.health.pressure.PrivateBloodPressure;
import com.braviza.vfitpro.entity.health.sleep.SleepInfo;
import com.braviza.vfitpro.entity.health.sport.SportInfo;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarInfo;
import com.braviza.vfitpro.entity.health.sugar.PrivateBloodSugar;
import com.braviza.vfitpro.entity.health.temp.TempInfo;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidInfo;
import com.braviza.vfitpro.utils.DataConvertUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.braviza.vfitpro.utils.DataConvertUtils.bytesToIntLittle;

/**
 * 设备返回APP命令解析类
 */
public class ProtocolDeviceToApp {

    /**
     * Header bytes, read unsigned: 0 is the index, 1 the pid, 2 the count of continuation chunks,
     * 3 the serial number, 4 the command type and 5 the data type. Bytes 6–7 hold the CRC and 8–9
     * the payload length, and the payload starts at offset 10.
     */
    public static int getIndex(final byte[] packet) {
        return (((int) packet[0] & 0xff));
    }

    public static int getPid(final byte[] packet) {
        return (((int) packet[1] & 0xff));
    }

    public static int getAllIndex(final byte[] packet) {
        return (((int) packet[2] & 0xff));
    }

    public static int getSerialNumber(final byte[] packet) {
        return ((int) packet[3] & 0xff);
    }

    public static int getCmdType(final byte[] packet) {
        return (((int) packet[4] & 0xff));
    }

    public static int getDataType(final byte[] packet) {
        return (((int) packet[5] & 0xff));
    }

    /**
     * The CRC is read big-endian from offset 6, while the length that follows it is read
     * little-endian.
     */
    public static int getCrc16(final byte[] packet) {
        return DataConvertUtils.bytesToIntBig(packet, 6);
    }

    /**
     * The length is a 2-byte little-endian value at offsets 8–9, so low byte first. For example,
     * 0x1E 0x00 gives 30.
     */
    public static int getDataLength(byte[] packet) {
        return bytesToIntLittle(packet, 8, 2);
    }

    /**
     * Joins a possibly multi-chunk packet into one payload. For example, with allIndex 2 and a
     * 60-byte packet, tempData is 60-10-2 = 48 bytes. Bytes 10–19 go to 0–9, bytes 21–39 to 10–28
     * and bytes 41–59 to 29–47, which skips the chunk index bytes at 20 and 40.
     */
    public static byte[] getData(byte[] packet) {
        byte[] tempData;
        int allIndex = getAllIndex(packet);
        if (allIndex == 0) {
            tempData = new byte[packet.length - 10];
            System.arraycopy(packet, 10, tempData, 0, tempData.length);
        } else {
            // first packet carries 10 data bytes, each following one carries 19 after its 1-byte index
            tempData = new byte[packet.length - 10 - allIndex];
            byte[] data = null;
            // Starts at 0 and runs while i <= allIndex, so it visits the first chunk plus allIndex
            // continuation chunks.
            for (int i = 0; i <= allIndex; i++) {
                if (i == 0) {
                    data = new byte[10];
                    System.arraycopy(packet, 10, tempData, 0, data.length);
                } else {
                    data = new byte[19];
                    System.arraycopy(packet, 20 * i + 1, tempData, data.length * (i - 1) + 10, data.length);
                }
            }
        }

        // Padding past the declared length is cut off; a shorter buffer is returned untrimmed. For
        // example, a 48-byte buffer with a declared length of 40 returns the first 40 bytes.
        int dataLength = getDataLength(packet);
        if (tempData.length >= dataLength) {
            byte[] tempData1 = new byte[dataLength];
            System.arraycopy(tempData, 0, tempData1, 0, tempData1.length);
            tempData = tempData1;
        }
        return tempData;
    }

    public static int getAnswerType(byte[] data) {
        // Reads the first payload byte from the raw packet, not from a payload from getData. The
        // byte is not masked, so values above 127 come back negative.
        return data[10];
    }

    /**
     * The payload's first six bytes are read as unsigned identifiers in order.
     */
    public static DeviceInfo getDeviceInfo(byte[] data) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setIdTotal((int) data[0] & 0xff);
        deviceInfo.setCustomerId((int) data[1] & 0xff);
        deviceInfo.setHardwareId((int) data[2] & 0xff);
        deviceInfo.setCodeId((int) data[3] & 0xff);
        deviceInfo.setPictureId((int) data[4] & 0xff);
        deviceInfo.setFontId((int) data[5] & 0xff);
        return deviceInfo;
    }

    public static int getBatteryElectricity(byte[] data) {
        // Unlike most readers here, the byte is not masked with 0xff, so it is sign-extended.
        return (int) data[0];
    }

    /**
     * Each day is a 20-byte record of five fields four bytes apart. It returns null unless the
     * count byte equals the number of whole records; integer division ignores a trailing fragment.
     * For example, a 43-byte payload gives (43-3)/20 = 2.
     */
    public static List<SportInfo> getSportData(byte[] data) {
        int days = (int) data[2] & 0xff;
        if (days != (data.length - 3) / 20) {
            return null;
        }
        List<SportInfo> list = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            int index = i * 20 + 3;
            int stepCount = bytesToIntLittle(data, index);
            int calorie = bytesToIntLittle(data, index + 4);
            int distance = bytesToIntLittle(data, index + 8);
            int duration = bytesToIntLittle(data, index + 12);
            int date = bytesToIntLittle(data, index + 16);
            SportInfo sportInfo = new SportInfo(stepCount, calorie, distance, duration, date);
            list.add(sportInfo);
        }
        return list;
    }

    /**
     * The payload holds groups: a byte num followed by num 5-byte entries, each a state byte and a
     * time starting at the next byte. For example, with data[3] = 2 the entries sit at 4–8 and
     * 9–13, and index ends at 3+10+1 = 14.
     */
    public static List<SleepInfo> getSleepData(byte[] data) {
        int index = 3;
        int count = (int) data[2] & 0xff;
        List<SleepInfo> list = new ArrayList<>();
        while (index < data.length) {
            int num = (int) data[index] & 0xff;
            // A zero num byte is skipped one byte at a time and does not count toward data[2]. So
            // count is the number of non-empty groups, and parsing stops once that many are read.
            if (num != 0) {
                count--;
                for (int i = 0; i < num; i++) {
                    int stateType = (int) data[i * 5 + index + 1] & 0xff;
                    int sleepTime = bytesToIntLittle(data, i * 5 + index + 2);
                    SleepInfo item = new SleepInfo(sleepTime, stateType);
                    list.add(item);
                }
                index += num * 5;
                if (count == 0) {
                    break;
                }
            }
            index++;
        }
        return list;
    }

    /**
     * Records are 5 bytes: a 4-byte date and a 1-byte rate. A count larger than the data can hold
     * yields an empty list, not null. A smaller count is accepted, and extra records are ignored.
     */
    public static List<HeartRateInfo> getHeartRateData(byte[] data) {
        int count = (int) data[2] & 0xff;
        if (count > (data.length - 3) / 5) {
            Logger.d("心率数据错误");
            return new ArrayList<>();
        }
        List<HeartRateInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int date = bytesToIntLittle(data, i * 5 + 3);
            int rate = (int) data[i * 5 + 7] & 0xff;
            HeartRateInfo item = new HeartRateInfo(date, rate);
            list.add(item);
        }
        return list;
    }

    /**
     * Splits a run of entries into a map from function id to payload. Each entry starts with a
     * 2-byte little-endian length that counts its own 3-byte header, then an id byte. For example,
     * a length of 5 at index 3 stores data[6..7] under id data[5], and the next entry starts at 8.
     */
    @SuppressLint("UseSparseArrays")
    public static Map<Integer, byte[]> getDeviceSyncData(byte[] data) {
        Map<Integer, byte[]> map = new HashMap<>();
        int functionCount = (int) data[2] & 0xff;
        // The bound index + 3 <= length makes sure a full entry header can be read before the next
        // entry is parsed.
        for (int i = 0, index = 3; i < functionCount && index + 3 <= data.length; i++) {
            int dataLen = bytesToIntLittle(data, index, 2);
            // A length under 3 would give a negative copy size, and one past the end would overrun
            // the array. Either case stops parsing and keeps the entries already read.
            if (dataLen < 3 || dataLen > data.length - index) {
                break;
            }
            int functionId = (int) data[index + 2] & 0xff;
            byte[] tempData = new byte[dataLen - 3];
            System.arraycopy(data, index + 3, tempData, 0, tempData.length);
            // A repeated function id replaces the earlier payload.
            map.put(functionId, tempData);
            index += dataLen;
        }
        return map;
    }


    /**
     * Records are 37 bytes, but only offsets 0–26 of each are read. A count too large for the data
     * returns null, while a smaller one is accepted.
     */
    public static List<SportModeInfo> getSportModeData(byte[] data) {
        int count = (int) data[2] & 0xff;
        if (count > (data.length - 3) / 37) {
            return null;
        }
        List<SportModeInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int index = i * 37 + 3;
            int sportType = (int) data[index] & 0xff;
            int startDate = bytesToIntLittle(data, index + 1);
            int endDate = bytesToIntLittle(data, index + 5);
            int distance = bytesToIntLittle(data, index + 9);
            int avgHeartRate = (int) data[index + 13] & 0xff;
            int maxHeartRate = (int) data[index + 14] & 0xff;
            int stepCount = bytesToIntLittle(data, index + 15);
            int calorie = bytesToIntLittle(data, index + 19);
            // The pace fields are 2 bytes each, unlike the 4-byte fields before them.
            int avgPace = bytesToIntLittle(data, index + 23, 2);
            int maxPace = bytesToIntLittle(data, index + 25, 2);
            SportModeInfo info = new SportModeInfo();
            info.setSportType(sportType);
            info.setStartTime(startDate);
            info.setEndTime(endDate);
            info.setDistance(distance);
            info.setAvgHeartRate(avgHeartRate);
            info.setMaxHeartRate(maxHeartRate);
            info.setStepNumber(stepCount);
            info.setCalories(calorie);
            info.setAvgPace(avgPace);
            info.setMaxPace(maxPace);
            list.add(info);
        }
        return list;
    }

    public static int getMusicControlType(byte[] data) {
        return (int) data[0] & 0xff;
    }

    public static int getCallControlType(byte[] data) {
        return (int) data[0] & 0xff;
    }

    /**
     * Records are 6 bytes: a 4-byte time, then one unsigned byte each for systolic and diastolic
     * pressure. It returns null unless the count equals the number of whole records.
     */
    public static List<BloodPressureInfo> getBloodPressureData(byte[] data) {
        int count = (int) data[2] & 0xff;
        if (count != (data.length - 3) / 6) {
            return null;
        }
        List<BloodPressureInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int index = i * 6 + 3;
            int date = bytesToIntLittle(data, index);
            int systolic = (int) data[index + 4] & 0xff;
            int diastolic = (int) data[index + 5] & 0xff;
            BloodPressureInfo info = new BloodPressureInfo();
            info.setTime(date);
            info.setSystolic(systolic);
            info.setDiastolic(diastolic);
            list.add(info);
        }
        return list;
    }

    public static List<EcgInfo> getEcgData(byte[] data) {

        return new ArrayList<>();
    }

    /**
     * Records are 5 bytes: a 4-byte time and a one-byte reading. It returns null on a count
     * mismatch.
     */
    public static List<BloodOxygenInfo> getBloodOxygenData(byte[] data) {
        int count = (int) data[2] & 0xff;
        if (count != (data.length - 3) / 5) {
            return null;
        }
        List<BloodOxygenInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int index = i * 5 + 3;
            int date = bytesToIntLittle(data, index);
            int bloodOxygen = (int) data[index + 4] & 0xff;
            BloodOxygenInfo info = new BloodOxygenInfo(date, bloodOxygen);
            list.add(info);
        }
        return list;
    }

    /**
     * Low nibble of the first byte. For example, 0x21 gives 1 here and 2 from
     * getSensorDataControlType.
     */
    public static int getSensorDataControlSwitch(byte[] data) {
        return (int) data[0] & 0xf;
    }

    public static int getSensorDataControlType(byte[] data) {
        // The high nibble is masked and then shifted down, so the result is 0–15.
        return ((int) data[0] & 0xf0) >> 4;
    }

    public static int getFunctionControl(byte[] data) {
        return bytesToIntLittle(data, 0);
    }

    /**
     * This reads the field that follows the one read by getFunctionControl, four bytes later.
     */
    public static int getFunctionControlClose(byte[] data) {
        return bytesToIntLittle(data, 4);
    }

    /**
     * Turns the first six payload bytes into a colon-separated hex string. For example,
     * "A1B2C3D4E5F6" becomes "A1:B2:C3:D4:E5:F6".
     */
    public static String getAudioBluetoothMac(byte[] data) {
        byte[] mac = new byte[6];
        System.arraycopy(data, 0, mac, 0, mac.length);
        String strMac = DataConvertUtils.bytesToHexString(mac);
        StringBuilder stringBuilder = new StringBuilder(strMac);
        // Colons are inserted from the right end back to the left. Each insert then leaves the
        // earlier positions unshifted; inserting at 2 first would move every later offset by one.
        stringBuilder.insert(10, ":");
        stringBuilder.insert(8, ":");
        stringBuilder.insert(6, ":");
        stringBuilder.insert(4, ":");
        stringBuilder.insert(2, ":");
        return stringBuilder.toString();
    }

    /**
     * Records are 8 bytes when skin temperature is present and 6 otherwise. Both kinds carry a
     * 4-byte time and a 2-byte body temperature. The count is not checked against the data length,
     * so the caller must pass the right flag for the payload.
     */
    public static List<TempInfo> getTempData(byte[] data, boolean skinTemp) {
        int count = (int) data[2] & 0xff;
        int unitLength = skinTemp ? 8 : 6;
        List<TempInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int index = i * unitLength + 3;
            int date = bytesToIntLittle(data, index);
            int temp = bytesToIntLittle(data, index + 4, 2);
            TempInfo info = new TempInfo();
            info.setTime(date);
            info.setBodyTemp(temp);
            if (skinTemp) {
                int skinTempValue = bytesToIntLittle(data, (index + 6), 2);
                info.setSkinTemp(skinTempValue);
            }
            list.add(info);
        }
        return list;
    }

    public static int getRestoreFactorySettingTime(byte[] data) {
        return bytesToIntLittle(data, 0);
    }

    /**
     * Records are 6 bytes: a 4-byte time and a 2-byte value. It returns null on a count mismatch.
     */
    public static List<BloodSugarInfo> getBloodSugarData(byte[] data) {
        int count = (int) data[2] & 0xff;
        if (count != (data.length - 3) / 6) {
            return null;
        }
        List<BloodSugarInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int index = i * 6 + 3;
            int date = bytesToIntLittle(data, index);
            int value = bytesToIntLittle(data, (index + 4), 2);
            list.add(new BloodSugarInfo(date, value));
        }
        return list;
    }

    /**
     * Records are 12 bytes: a 4-byte time followed by four 2-byte values. It returns null on a
     * count mismatch.
     */
    public static List<BloodLipidsInfo> getBloodLipidsData(byte[] data) {
        int count = (int) data[2] & 0xff;
        if (count != (data.length - 3) / 12) {
            return null;
        }
        List<BloodLipidsInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int index = i * 12 + 3;
            int date = bytesToIntLittle(data, index);
            int cholesterol = bytesToIntLittle(data, (index + 4), 2);
            int triglycerides = bytesToIntLittle(data, (index) + 6, 2);
            int highLipoprotein = bytesToIntLittle(data, index + 8, 2);
            int lowLipoprotein = bytesToIntLittle(data, (index + 10), 2);
            BloodLipidsInfo info = new BloodLipidsInfo(date, cholesterol, triglycerides, highLipoprotein, lowLipoprotein);
            list.add(info);
        }
        return list;
    }

    /**
     * Same 6-byte layout and null-on-mismatch rule as getBloodSugarData.
     */
    public static List<UricAcidInfo> getUricAcidData(byte[] data) {
        int count = (int) data[2] & 0xff;
        if (count != (data.length - 3) / 6) {
            return null;
        }
        List<UricAcidInfo> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            int index = i * 6 + 3;
            int date = bytesToIntLittle(data, index);
            int value = bytesToIntLittle(data, (index) + 4, 2);
            list.add(new UricAcidInfo(date, value));
        }
        return list;
    }

    public static int getLanguageType(byte[] data) {
        return (int) data[0] & 0xff;
    }

    /**
     * Byte 8 is turned into an 8-character binary string, and only its last character is kept.
     * That character is the lowest bit, so 0x05 ("00000101") gives 1 and 0x04 gives 0.
     */
    public static int getTimeFormat(byte[] data) {
        int data1 = (int) data[8] & 0xff;
        String binary = DataConvertUtils.toBinary(data1, 8);
        return Integer.parseInt(binary.substring(binary.length() - 1));
    }

    /**
     * Here the count is at offset 0 and each alarm is 5 bytes from offset 1: type, repeat days,
     * hour, minute and state. The count is not checked against the length.
     */
    public static List<AlarmInfo> getAlarmInfo(byte[] data) {
        int count = (int) data[0] & 0xff;
        List<AlarmInfo> list = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            AlarmInfo info = new AlarmInfo();
            info.setType((int) data[i * 5 + 1] & 0xff);
            info.setRepeatWeek((int) data[i * 5 + 2] & 0xff);
            info.setHour((int) data[i * 5 + 3] & 0xff);
            info.setMinute((int) data[i * 5 + 4] & 0xff);
            info.setState((int) data[i * 5 + 5] & 0xff);
            list.add(info);
        }

        return list;
    }

    public static int getFindPhoneState(byte[] data) {
        return (int) data[0] & 0xff;
    }

    public static int getSedentaryRemindSwitch(byte[] data) {
        return (int) data[0] & 0xff;
    }

    public static int getSedentaryRemindSiestaSwitch(byte[] data) {
        return (int) data[1] & 0xff;
    }

    public static int getSedentaryRemindWeekRepeat(byte[] data) {
        return (int) data[2] & 0xff;
    }

    /**
     * The period is read from bytes 3–6, after the three single-byte settings read by the methods
     * above.
     */
    public static TimePeriod getSedentaryRemindTime(byte[] data) {
        TimePeriod timePeriod = new TimePeriod();
        timePeriod.setStartHour((int) data[3] & 0xff);
        timePeriod.setStartMinute((int) data[4] & 0xff);
        timePeriod.setEndHour((int) data[5] & 0xff);
        timePeriod.setEndMinute((int) data[6] & 0xff);
        return timePeriod;
    }

    public static int getNotDisturbModeSwitch(byte[] data) {
        return (int) data[0] & 0xff;
    }

    /**
     * The count is at offset 1, and each period is 4 bytes from offset 2: start hour, start
     * minute, end hour and end minute.
     */
    public static List<TimePeriod> getNotDisturbModeTime(byte[] data) {
        int count = (int) data[1] & 0xff;
        List<TimePeriod> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            TimePeriod timePeriod = new TimePeriod();
            timePeriod.setStartHour((int) data[i * 4 + 2] & 0xff);
            timePeriod.setStartMinute((int) data[i * 4 + 3] & 0xff);
            timePeriod.setEndHour((int) data[i * 4 + 4] & 0xff);
            timePeriod.setEndMinute((int) data[i * 4 + 5] & 0xff);
            list.add(timePeriod);
        }
        return list;
    }

    public static int getPhotographState(byte[] data) {
        return (int) data[0] & 0xff;
    }

    /**
     * Weight unit from the first byte, with the distance flag (16) removed.
     */
    public static int getWeightUnit(byte[] data) {
        // Only one flag value is taken off, so 17 gives 1 and 16 gives 0.
        int bytesToInt = (int) data[0] & 0xff;
        if (bytesToInt >= 16) {
            bytesToInt -= 16;
        }
        return bytesToInt;
    }

    /**
     * Distance unit flag from the first byte: 16 when set, otherwise 0.
     */
    public static int getDistanceUnit(byte[] data) {
        int bytesToInt = (int) data[0] & 0xff;
        // Any value at or above the MILE constant maps to MILE, and anything lower maps to METER.
        // Weight bits sharing the byte therefore don't change the result.
        if (bytesToInt >= DataEnum.UnitDistanceType.MILE) {
            bytesToInt = DataEnum.UnitDistanceType.MILE;
        } else {
            bytesToInt = DataEnum.UnitDistanceType.METER;
        }
        return bytesToInt;
    }

    /**
     * Bytes 1–4 of the units payload each hold one unit setting.
     */
    public static int getTempUnit(byte[] data) {
        return data[1] & 0xff;
    }

    public static int getGluUnit(byte[] data) {
        return data[2] & 0xff;
    }

    public static int getUaUnit(byte[] data) {
        return data[3] & 0xff;
    }

    public static int getTcUnit(byte[] data) {
        return data[4] & 0xff;
    }

    public static int getCallRemind(byte[] data) {
        return data[0] & 0xff;
    }

    public static int getSmsRemind(byte[] data) {
        return data[0] & 0xff;
    }

    public static int getMessageSwitchState(byte[] data) {
        return data[0] & 0xff;
    }

    public static int getMessageSwitch(byte[] data) {
        // This field starts at offset 1, right after the state byte read by getMessageSwitchState.
        return bytesToIntLittle(data, 1);
    }

    public static int getTargetRemind(byte[] data) {
        return data[0] & 0xff;
    }

    public static int getDrinkRemindSwitch(byte[] data) {
        return data[0] & 0xff;
    }

    /**
     * Byte 0 is the switch read by getDrinkRemindSwitch, and bytes 1–4 hold the start and end
     * times.
     */
    public static TimePeriod getDrinkRemindTime(byte[] data) {
        TimePeriod timePeriod = new TimePeriod();
        timePeriod.setStartHour(data[1] & 0xff);
        timePeriod.setStartMinute(data[2] & 0xff);
        timePeriod.setEndHour(data[3] & 0xff);
        timePeriod.setEndMinute(data[4] & 0xff);
        return timePeriod;
    }

    public static int getHandRiseSwitch(byte[] data) {
        return data[0] & 0xff;
    }

    /**
     * Same layout as getDrinkRemindTime, applied to the raise-hand payload.
     */
    public static TimePeriod getHandRiseTime(byte[] data) {
        TimePeriod timePeriod = new TimePeriod();
        timePeriod.setStartHour(data[1] & 0xff);
        timePeriod.setStartMinute(data[2] & 0xff);
        timePeriod.setEndHour(data[3] & 0xff);
        timePeriod.setEndMinute(data[4] & 0xff);
        return timePeriod;
    }

    public static int getHeartAutoSwitch(byte[] data) {
        return data[0] & 0xff;
    }

    public static int getSportState(byte[] data) {
        return data[1] & 0xff;
    }

    public static int getTempSettingSwitch(byte[] data) {
        return data[0] & 0xff;
    }

    public static int getTempSettingTime(byte[] data) {
        // The interval is 2 bytes little-endian, right after the switch byte.
        return bytesToIntLittle(data, 1, 2);
    }

    public static int getSosNumberSwitch(byte[] data) {
        return data[0] & 0xff;
    }

    /**
     * Bytes from offset 1 are appended one char per byte until a zero byte or the end of the
     * payload.
     */
    public static String getSosNumber(byte[] data) {
        StringBuilder sosNumber = new StringBuilder();
        for (int i = 1; i < data.length; i++) {
            byte c = data[i];
            if (c == 0) {
                break;
            }
            sosNumber.append((char) c);
        }
        return sosNumber.toString();
    }

    /**
     * The raw packet is passed so its declared length can be checked. A fourth payload byte is
     * read only when that length is above 3. For example, a length of 3 leaves measureResult at 0.
     */
    public static PrivateBloodPressure getPrivateBloodPressure(byte[] pMPackage, byte[] data) {
        int pState = data[0] & 0xff;
        int pStatus = data[1] & 0xff;
        int progress = data[2] & 0xff;
        int measureResult = 0;
        if (getDataLength(pMPackage) > 3) {
            measureResult = data[3] & 0xff;
        }
        return new PrivateBloodPressure(pState, pStatus, progress, measureResult);
    }

    public static PrivateBloodSugar getPrivateBloodSugar(byte[] pMPackage, byte[] data) {
        int pState = data[0] & 0xff;
        // The measured value is 2 bytes at offsets 1–2. The result byte at offset 3 follows the
        // same length rule as getPrivateBloodPressure.
        int value = bytesToIntLittle(data, 1, 2);
        int measureResult = 0;
        if (getDataLength(pMPackage) > 3) {
            measureResult = data[3] & 0xff;
        }
        return new PrivateBloodSugar(pState, value, measureResult);
    }

    public static int getTotalPmPkgSize(byte[] data) {
        // Byte 10 of the raw packet is written as hex, and its first digit is parsed as a decimal
        // number. For example, 0x31 gives "31", so this returns 3 and getCurrentPmPkgIndex returns
        // 1.
        return Integer.valueOf(Integer.toHexString(data[10]).substring(0, 1));
    }

    public static int getCurrentPmPkgIndex(byte[] data) {
        return Integer.valueOf(Integer.toHexString(data[10]).substring(1, 2));
    }

    public static int getPmOrWaveDataLength(byte[] data) {
        // Same low-byte-first 2-byte length at offsets 8–9 as getDataLength, built by hand with a
        // shift.
        int pDataLen = data[8] & 0xff;
        pDataLen |= (data[9] & 0xff) << 8;
        return pDataLen;
    }

    /**
     * Reads 2-byte little-endian samples and keeps those that are positive as a signed 16-bit
     * value. For example, 0x10 0x00 gives 16, which is kept, while 0x00 0x80 becomes a negative
     * short and is dropped, as is zero. An odd-length payload returns an empty list.
     */
    public static List<Integer> getEcgOrWaveData(byte[] data) {
        List<Integer> resultList = new ArrayList<>();
        if (data.length % 2 == 0) {
            for (int i = 0; i < data.length / 2; i++) {
                int value = DataConvertUtils.bytesToIntLittle(data, i * 2, 2);
                if ((short) (value) > 0) {
                    resultList.add(value);
                }
            }
        }
        return resultList;
    }
}
