/*
 * Wraps one health reading for delivery as an event. An int data type tells which one of the
 * payload fields is set, and each typed constructor sets the matching type and payload while
 * leaving the other payloads null. Receivers read getDataType first, then call the matching
 * getter. Only the sleep-list constructor does real work: it folds a list of timed sleep entries
 * into per-day SleepRecord totals and keeps the record for the day of the last entry.
 */
package com.braviza.vfitpro.eventbus;

import androidx.annotation.IntDef;

import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsInfo;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenInfo;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureInfo;
import com.braviza.vfitpro.entity.health.sleep.SleepInfo;
import com.braviza.vfitpro.entity.health.sleep.SleepRecord;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarInfo;
import com.braviza.vfitpro.entity.health.temp.TempInfo;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidInfo;
import com.braviza.vfitpro.utils.DateUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class HealthDataEvent {

    /**
     * 数据类型
     */
    private int dataType;

    /**
     * 睡眠数据
     */
    private SleepRecord sleepRecord;

    /**
     * 心率
     */
    private HeartRateInfo heartRateInfo;

    /**
     * 血压
     */
    private BloodPressureInfo bloodPressureInfo;

    /**
     * 血氧
     */
    private BloodOxygenInfo bloodOxygenInfo;

    /**
     * 血糖
     */
    private BloodSugarInfo bloodSugarInfo;

    /**
     * 体温
     */
    private TempInfo tempInfo;

    /**
     * 尿酸
     */
    private UricAcidInfo uricAcidInfo;

    /**
     * 血脂
     */
    private BloodLipidsInfo lipidsInfo;

    /**
     * Sets only the type, so every payload field stays null. This is the only way to build STEP or
     * SPORT events, since no constructor takes their data.
     */
    public HealthDataEvent(int dataType) {
        this.dataType = dataType;
    }

    /**
     * A null list gives a SLEEP event with a null record. Otherwise, each gap is taken as the
     * current start minus the previous start, so the entries are expected in start-time order.
     */
    public HealthDataEvent(List<SleepInfo> sleepInfoList) {
        this.dataType = DataType.SLEEP;
        if (sleepInfoList == null) {
            this.sleepRecord = null;
            return;
        }
        SleepRecord sleepRecord = new SleepRecord();
        // The last entry's own length is never added, because only a following entry closes a gap.
        for (int i = 0; i < sleepInfoList.size(); i++) {
            SleepInfo sleepData = sleepInfoList.get(i);
            // Start times are in seconds. Multiplying by 1000L gives a long millisecond stamp for
            // DateUtils without int overflow.
            long curInfoTime = sleepData.getStartTime() * 1000L;
            String curRecordTime = DateUtils.stampToString(curInfoTime, "yyyy-MM-dd");
            int hour = Integer.parseInt(DateUtils.stampToString(curInfoTime, "HH"));
            // sleep starting from 20:00 counts towards the next day
            if (hour >= 20 && hour < 24) {
                // Example: an entry starting at 22:30 is counted toward the following day, so a
                // night that crosses midnight falls into one record.
                curRecordTime = DateUtils.getAfterDay(curRecordTime, "yyyy-MM-dd", 1);
            }
            // A new day starts a fresh record that replaces the stored one, so totals for earlier
            // days are dropped from this event. The gap from the previous day's last entry is not
            // counted.
            if (!curRecordTime.equals(sleepRecord.getTime())) {
                sleepRecord = new SleepRecord();
                sleepRecord.setTime(curRecordTime);
                this.sleepRecord = sleepRecord;
            } else {
                // The gap from the previous entry's start to this entry's start is credited to the
                // previous entry's type. Example: a type 2 entry at 1000 followed by an entry at
                // 1600 adds 600 to deep sleep and 600 to total sleep.
                SleepInfo lastSleepData = sleepInfoList.get(i - 1);
                int lastRecordType = lastSleepData.getSleepType();
                int lastInfoTime = lastSleepData.getStartTime();
                int time = sleepData.getStartTime() - lastInfoTime;
                // Types 1 and 3 both count as light sleep, and type 2 counts as deep sleep.
                if (lastRecordType == 1 || lastRecordType == 3) {
                    sleepRecord.setLightSleepTime(sleepRecord.getLightSleepTime() + time);
                } else if (lastRecordType == 2) {
                    sleepRecord.setDeepSleepTime(sleepRecord.getDeepSleepTime() + time);
                }
                // Types 0 and 4 add nothing to the total. Any other type, including one with no
                // light or deep bucket, still adds to total sleep.
                if (lastRecordType != 0 && lastRecordType != 4) {
                    sleepRecord.setSleepTime(sleepRecord.getSleepTime() + time);
                }
                this.sleepRecord = sleepRecord;
            }
        }
    }

    public HealthDataEvent(HeartRateInfo heartRateInfo) {
        this.dataType = DataType.HEART_RATE;
        this.heartRateInfo = heartRateInfo;
    }

    public HealthDataEvent(BloodPressureInfo bloodPressureInfo) {
        this.dataType = DataType.BLOOD_PRESSURE;
        this.bloodPressureInfo = bloodPressureInfo;
    }

    public HealthDataEvent(BloodOxygenInfo bloodOxygenInfo) {
        this.dataType = DataType.BLOOD_OXYGEN;
        this.bloodOxygenInfo = bloodOxygenInfo;
    }

    public HealthDataEvent(BloodSugarInfo bloodSugarInfo) {
        this.dataType = DataType.BLOOD_SUGAR;
        this.bloodSugarInfo = bloodSugarInfo;
    }

    public HealthDataEvent(TempInfo tempInfo) {
        this.dataType = DataType.TEMP;
        this.tempInfo = tempInfo;
    }

    public HealthDataEvent(UricAcidInfo uricAcidInfo) {
        this.dataType = DataType.URIC_ACID;
        this.uricAcidInfo = uricAcidInfo;
    }

    public HealthDataEvent(BloodLipidsInfo lipidsInfo) {
        this.dataType = DataType.BLOOD_LIPIDS;
        this.lipidsInfo = lipidsInfo;
    }

    public int getDataType() {
        return dataType;
    }

    public SleepRecord getSleepRecord() {
        return sleepRecord;
    }

    public HeartRateInfo getHeartRateInfo() {
        return heartRateInfo;
    }

    public BloodPressureInfo getBloodPressureInfo() {
        return bloodPressureInfo;
    }

    public BloodOxygenInfo getBloodOxygenInfo() {
        return bloodOxygenInfo;
    }

    public BloodSugarInfo getBloodSugarInfo() {
        return bloodSugarInfo;
    }

    public TempInfo getTempInfo() {
        return tempInfo;
    }

    public UricAcidInfo getUricAcidInfo() {
        return uricAcidInfo;
    }

    public BloodLipidsInfo getLipidsInfo() {
        return lipidsInfo;
    }

    /**
     * Source-only IntDef for lint. The values are not in declaration order (HEART_RATE is 2 and
     * SLEEP is 3), so compare by constant, not by position.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DataType.STEP, DataType.SPORT, DataType.SLEEP, DataType.HEART_RATE, DataType.BLOOD_PRESSURE,
            DataType.BLOOD_OXYGEN, DataType.BLOOD_SUGAR, DataType.TEMP, DataType.URIC_ACID, DataType.BLOOD_LIPIDS})
    public @interface DataType {
        int STEP = 0;
        int SPORT = 1;
        int SLEEP = 3;
        int HEART_RATE = 2;
        int BLOOD_PRESSURE = 4;
        int BLOOD_OXYGEN = 5;
        int BLOOD_SUGAR = 6;
        int TEMP = 7;
        int URIC_ACID = 8;
        int BLOOD_LIPIDS = 9;
    }

}
