/*
 * Checks the per-metric data singletons against the real database file. Each test inserts watch
 * readings stamped in seconds, then reads back per-day records with their averages, minima, maxima
 * and reading lists. It also checks range and month queries and the last-reading lookup. The sec
 * helper builds those stamps from readable day and time strings, so the expected days follow the
 * clock the tests run under. The averages asserted are whole numbers, and one test shows a .5
 * result being cut down.
 */
package com.braviza.vfitpro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.braviza.vfitpro.data.greendao.DaoMaster;
import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;
import com.braviza.vfitpro.entity.health.heart.HeartRateRecord;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsInfo;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsRecord;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenInfo;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenRecord;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureInfo;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureRecord;
import com.braviza.vfitpro.entity.health.sleep.SleepInfo;
import com.braviza.vfitpro.entity.health.sleep.SleepRecord;
import com.braviza.vfitpro.entity.health.sport.SportInfo;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.entity.health.sport.SportRecord;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarInfo;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarRecord;
import com.braviza.vfitpro.entity.health.temp.TempInfo;
import com.braviza.vfitpro.entity.health.temp.TempRecord;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidInfo;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidRecord;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.utils.DateUtils;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Each data class stores readings from the watch in HaiFit.db (opened by GreenDaoManager as the
 * app does) and reads them back by day. Every test uses its own device id, as the database stays
 * open for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDataTest {

    /**
     * Two consecutive days, so a DAY1 to DAY2 range covers both.
     */
    private static final String DAY1 = "2024-03-05";
    private static final String DAY2 = "2024-03-06";

    @Before
    public void setUp() {
        // the application does this in onCreate; repeated here so the test doesn't rest on it
        GreenDaoManager.init(RuntimeEnvironment.getApplication());
    }

    /** seconds of a local "yyyy-MM-dd HH:mm" time, as the watch sends them */
    private static int sec(String day, String time) {
        // The timestamp comes back in milliseconds; dividing by 1000 gives the seconds the
        // entities store.
        return (int) (DateUtils.stringTimeToTimeStamp(day + " " + time, "yyyy-MM-dd HH:mm") / 1000);
    }

    @Test
    public void appStartCreatesEveryTableInHaiFitDb() {
        DaoSession session = GreenDaoManager.getInstance().getDaoSession();
        // The raw handle is cast to the platform SQLiteDatabase so its file path can be read.
        SQLiteDatabase database = (SQLiteDatabase) session.getDatabase().getRawDatabase();
        assertTrue(database.getPath(), database.getPath().endsWith("/HaiFit.db"));
        List<String> tables = new ArrayList<>();
        // sqlite_master also lists tables no DAO owns; the loop only requires every DAO's table to
        // be present.
        try (Cursor cursor = session.getDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (cursor.moveToNext()) tables.add(cursor.getString(0));
        }
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // The table name is the failure message, so a failing assertion names the missing
            // table.
            assertTrue(dao.getTablename(), tables.contains(dao.getTablename()));
        }
        assertEquals(32, session.getAllDaos().size());
        assertEquals(1, DaoMaster.SCHEMA_VERSION);
    }

    @Test
    public void heartRateIsKeptPerDayAndMergedWithLaterReadings() {
        HeartRateData data = HeartRateData.getInstance();
        data.insertHeartRateData(11, new ArrayList<>(Arrays.asList(new HeartRateInfo(sec(DAY1, "08:00"), 60),
                new HeartRateInfo(sec(DAY1, "09:00"), 80), new HeartRateInfo(sec(DAY2, "08:00"), 70))));
        HeartRateRecord day1 = data.getHeartRateRecord(11, DAY1);
        // (60 + 80) / 2 = 70. The DAY2 reading of 70 is kept in its own record.
        assertEquals(70, day1.getAvgHeartRate());
        assertEquals(60, day1.getMinHeartRate());
        assertEquals(80, day1.getMaxHeartRate());
        assertEquals(2, day1.getListHeartRate().size());
        // Range and month queries each return one record per day: DAY1 and DAY2.
        assertEquals(2, data.getHeartRateRecord(11, DAY1, DAY2).size());
        assertEquals(2, data.getHeartRateRecord(11, 2024, 3).size());

        // a later sync of the same day joins the stored record
        data.insertHeartRateData(11, Collections.singletonList(new HeartRateInfo(sec(DAY1, "10:00"), 100)));
        day1 = data.getHeartRateRecord(11, DAY1);
        assertEquals(3, day1.getListHeartRate().size());
        // (60 + 80 + 100) / 3 = 80. The new 10:00 reading also becomes the maximum.
        assertEquals(80, day1.getAvgHeartRate());
        assertEquals(100, day1.getMaxHeartRate());
        // The latest reading by time is DAY2 08:00 (70), not the DAY1 10:00 reading added last.
        assertEquals(70, data.getLastTimeHeartRate(11).getHeartRate());
        // Records are kept per device id, so device 12 sees none.
        assertNull(data.getHeartRateRecord(12, DAY1));
    }

    @Test
    public void bloodPressureIsKeptPerDay() {
        BloodPressureData data = BloodPressureData.getInstance();
        BloodPressureInfo first = new BloodPressureInfo();
        first.setTime(sec(DAY1, "08:00"));
        first.setSystolic(120);
        first.setDiastolic(80);
        BloodPressureInfo second = new BloodPressureInfo();
        second.setTime(sec(DAY1, "20:00"));
        second.setSystolic(130);
        second.setDiastolic(70);
        data.insertBloodPressureData(21, Arrays.asList(first, second));
        BloodPressureRecord record = data.getBloodPressureRecord(21, DAY1);
        // (120 + 130) / 2 = 125 and (80 + 70) / 2 = 75.
        assertEquals(125, record.getAvgSystolic());
        assertEquals(75, record.getAvgDiastolic());
        assertEquals(130, record.getMaxSystolic());
        assertEquals(70, record.getMinDiastolic());
        assertEquals(2, record.getListBloodPressure().size());
        // Both readings fall on DAY1, so the range query holds one record.
        assertEquals(1, data.getBloodPressureRecord(21, DAY1, DAY2).size());
        // The latest reading is the 20:00 one.
        assertEquals(sec(DAY1, "20:00"), data.getLastTimeBloodPressure(21).getTime());
    }

    @Test
    public void bloodOxygenIsKeptPerDay() {
        BloodOxygenData data = BloodOxygenData.getInstance();
        data.insertBloodOxygenData(31, Arrays.asList(new BloodOxygenInfo(sec(DAY1, "08:00"), 96),
                new BloodOxygenInfo(sec(DAY1, "09:00"), 99)));
        BloodOxygenRecord record = data.getBloodOxygenRecord(31, DAY1);
        // (96 + 99) / 2 = 97.5 is stored as 97, so averages are rounded down.
        assertEquals(97, record.getAvgBloodOxygen());
        assertEquals(96, record.getMinBloodOxygen());
        assertEquals(99, record.getMaxBloodOxygen());
        assertEquals(1, data.getBloodOxygenRecord(31, DAY1, DAY2).size());
    }

    @Test
    public void bloodSugarIsKeptPerDay() {
        BloodSugarData data = BloodSugarData.getInstance();
        data.insertBloodSugarData(41, Arrays.asList(new BloodSugarInfo(sec(DAY2, "07:00"), 500),
                new BloodSugarInfo(sec(DAY2, "12:00"), 700)));
        BloodSugarRecord record = data.getBloodSugarRecord(41, DAY2);
        assertEquals(600, record.getAvgBloodSugar());
        assertEquals(2, record.getListBloodSugar().size());
        // The month query finds the single DAY2 record.
        assertEquals(1, data.getBloodSugarRecord(41, 2024, 3).size());
    }

    @Test
    public void uricAcidIsKeptPerDay() {
        UricAcidData data = UricAcidData.getInstance();
        data.insertUricAcidData(51, Arrays.asList(new UricAcidInfo(sec(DAY1, "07:00"), 300),
                new UricAcidInfo(sec(DAY2, "07:00"), 400)));
        UricAcidRecord record = data.getUricAcidRecord(51, DAY2);
        // DAY2 holds only the 400 reading; DAY1's 300 is in its own record.
        assertEquals(400, record.getAvgUricAcid());
        assertEquals(1, record.getListUricAcid().size());
        assertEquals(2, data.getUricAcidRecord(51, DAY1, DAY2).size());
    }

    @Test
    public void temperatureIsKeptPerDay() {
        TempData data = TempData.getInstance();
        data.insertTempData(61, Arrays.asList(new TempInfo(null, 0, 0, sec(DAY1, "08:00"), 365, 330),
                new TempInfo(null, 0, 0, sec(DAY1, "09:00"), 371, 340)));
        TempRecord record = data.getTempRecord(61, DAY1);
        // (365 + 371) / 2 = 368. The highest of the last values, 330 and 340, is 340.
        assertEquals(368, record.getAvgBodyTemp());
        assertEquals(340, record.getMaxSkinTemp());
        assertEquals(2, record.getListTemp().size());
    }

    @Test
    public void bloodLipidsAreKeptPerDayAndMovedToANewDevice() {
        BloodLipidsData data = BloodLipidsData.getInstance();
        data.insertBloodLipidsData(71, Arrays.asList(new BloodLipidsInfo(sec(DAY1, "08:00"), 40, 10, 12, 20),
                new BloodLipidsInfo(sec(DAY1, "18:00"), 60, 20, 14, 30),
                new BloodLipidsInfo(sec(DAY2, "08:00"), 50, 15, 13, 25)));
        BloodLipidsRecord record = data.getBloodLipidsRecord(71, DAY1);
        // Only DAY1 counts here. Cholesterol (40 + 60) / 2 = 50, triglycerides min(10, 20) = 10,
        // HDL max(12, 14) = 14, LDL (20 + 30) / 2 = 25.
        assertEquals(50, record.getAvgBloodCholesterol());
        assertEquals(10, record.getMinBloodTriglycerides());
        assertEquals(14, record.getMaxBloodHighlipoprotein());
        assertEquals(25, record.getAvgBloodLowlipoprotein());
        assertEquals(2, record.getListBloodLipids().size());
        assertEquals(2, data.getBloodLipidsRecord(71, DAY1, DAY2).size());
        // The DAY2 08:00 reading is the latest.
        assertEquals(sec(DAY2, "08:00"), data.getLastTimeBloodLipids(71).getTime());

        // the readings move to the new device id, as when a device is bound after use without one
        data.updateBloodLipidsData(71, 72);
        // The old id is left with no records, and the query returns an empty list rather than
        // null.
        assertTrue(data.getBloodLipidsRecord(71).isEmpty());
        assertEquals(2, data.getBloodLipidsRecord(72, 2024, 3).size());
        // Both days moved, and DAY1 keeps its two readings.
        assertEquals(2, data.getBloodLipidsRecord(72, DAY1).getListBloodLipids().size());
        data.deleteBloodLipidsData(72);
        // Once deleted, there is no last reading, so the lookup returns null.
        assertNull(data.getLastTimeBloodLipids(72));
    }

    @Test
    public void sleepAfterEightPmCountsForTheNextDay() {
        SleepData data = SleepData.getInstance();
        // light from 22:00, deep from 23:00, awake at 01:00, up at 02:00
        data.insertSleepData(81, Arrays.asList(new SleepInfo(sec(DAY1, "22:00"), 1),
                new SleepInfo(sec(DAY1, "23:00"), 2), new SleepInfo(sec(DAY2, "01:00"), 4),
                new SleepInfo(sec(DAY2, "02:00"), 0)));
        // Nothing is stored under DAY1, even though the sleep began on it at 22:00.
        assertNull(data.getSleepRecord(81, DAY1));
        SleepRecord record = data.getSleepRecord(81, DAY2);
        // Light sleep runs 22:00 to 23:00 = 3600 s, and deep sleep 23:00 to 01:00 = 7200 s.
        assertEquals(3600, record.getLightSleepTime());
        assertEquals(7200, record.getDeepSleepTime());
        // Sleep time 10800 s is light plus deep; the 01:00 to 02:00 awake hour is not counted.
        assertEquals(10800, record.getSleepTime());
        // The single awake segment counts as one wake.
        assertEquals(1, record.getWakeFrequency());
        assertEquals(4, record.getListSleep().size());
        // The last sleep's time is a day string, not a seconds value.
        assertEquals(DAY2, data.getLastTimeSleep(81).getTime());
    }

    @Test
    public void stepsAndSportsAreKeptPerDay() {
        SportData data = SportData.getInstance();
        data.insertSportRecord(91, Collections.singletonList(new SportInfo(4000, 150, 2800, 1800, sec(DAY1, "10:40"))));
        SportRecord record = data.getSportRecord(91, DAY1);
        assertEquals(4000, record.getTotalSteps());
        assertEquals(2800, record.getTotalDistance());
        assertEquals(1800, record.getTotalTime());
        // The 10:40 reading is filed under the 10:30 slot.
        assertEquals(DAY1 + " 10:30", record.getListSportDetails().get(0).getTime());
        assertEquals(4000, record.getListSportDetails().get(0).getStepNumber());

        SportModeInfo ride = new SportModeInfo();
        ride.setSportType(DataEnum.SportType.CYCLING);
        ride.setStartTime(sec(DAY1, "18:00"));
        ride.setEndTime(sec(DAY1, "18:30"));
        ride.setDistance(5000);
        data.insertSportMode(91, Collections.singletonList(ride));
        // A one-day range of DAY1 includes the 18:00 ride.
        List<SportModeInfo> sports = data.getSportMode(5, 91, DAY1, DAY1);
        assertEquals(1, sports.size());
        assertEquals(5000, sports.get(0).getDistance());
        // A day with no sport returns an empty list, not null.
        assertTrue(data.getSportMode(5, 91, DAY2, DAY2).isEmpty());
        assertEquals(sec(DAY1, "18:00"), data.getLastTimeSport(5, 91).getStartTime());
    }
}
