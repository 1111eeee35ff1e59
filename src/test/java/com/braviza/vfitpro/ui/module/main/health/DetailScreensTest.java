/*
 * Seeds readings for one detail screen through its data singleton under DEVICE, opens
 * HealthActivity on that screen's fragment with HealthScreens.open, and reads the figures the
 * screen shows. Times come from sec, so each reading falls on today or on a day before it,
 * whatever day the test runs. Every test inserts before opening, because the expected figures are
 * checked as soon as the screen has started.
 */
package com.braviza.vfitpro.ui.module.main.health;

import static com.braviza.vfitpro.ui.module.main.health.HealthScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.data.BloodLipidsData;
import com.braviza.vfitpro.data.BloodOxygenData;
import com.braviza.vfitpro.data.BloodPressureData;
import com.braviza.vfitpro.data.BloodSugarData;
import com.braviza.vfitpro.data.HeartRateData;
import com.braviza.vfitpro.data.SleepData;
import com.braviza.vfitpro.data.TempData;
import com.braviza.vfitpro.data.UricAcidData;
import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsInfo;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenInfo;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureInfo;
import com.braviza.vfitpro.entity.health.sleep.SleepInfo;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarInfo;
import com.braviza.vfitpro.entity.health.temp.TempInfo;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidInfo;
import com.braviza.vfitpro.ui.module.main.health.heart.HeartFragment;
import com.braviza.vfitpro.ui.module.main.health.lipids.BloodLipidsFragment;
import com.braviza.vfitpro.ui.module.main.health.oxygen.BloodOxygenFragment;
import com.braviza.vfitpro.ui.module.main.health.pressure.BloodPressureFragment;
import com.braviza.vfitpro.ui.module.main.health.sleep.SleepFragment;
import com.braviza.vfitpro.ui.module.main.health.sugar.BloodSugarFragment;
import com.braviza.vfitpro.ui.module.main.health.temperature.TemperatureFragment;
import com.braviza.vfitpro.ui.module.main.health.uricacid.UricAcidFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Each health detail screen shows the day's readings the watch's sync stored, and "--" for a day
 * without any.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    @Before
    public void setUp() {
        // login makes a fresh DEVICE id, so readings that other tests stored under earlier ids
        // don't enter this screen's figures.
        login();
    }

    @Test
    public void heartRate() {
        // Two readings today, 60 and 80 bpm: the expected headline 70 is their mean, and the low
        // figure is the smaller one, 60.
        HeartRateData.getInstance().insertHeartRateData(DEVICE, Arrays.asList(
                new HeartRateInfo(sec(0, "08:00"), 60), new HeartRateInfo(sec(0, "09:00"), 80)));
        Activity activity = open(HeartFragment.class, null);
        assertEquals("70", text(activity, R.id.tv_total_data));
        // trim drops the padding around the low value's text before it is compared.
        assertEquals("60 bpm", text(activity, R.id.tv_heart_low).trim());
    }

    @Test
    public void sleep() {
        // The night straddles midnight: the first two records are dated yesterday (daysAgo 1) and
        // the last two today, and the screen is expected to total 3 h 30 min for today.
        SleepData.getInstance().insertSleepData(DEVICE, Arrays.asList(new SleepInfo(sec(1, "22:00"), 1),
                new SleepInfo(sec(1, "23:00"), 2), new SleepInfo(sec(0, "01:30"), 4),
                new SleepInfo(sec(0, "02:00"), 0)));
        Activity activity = open(SleepFragment.class, null);
        assertEquals("3 h", text(activity, R.id.tv_sleep_hour));
        assertEquals("30 min", text(activity, R.id.tv_sleep_minute));
    }

    @Test
    public void bloodPressureWithTheDaysReadings() {
        // Two readings on one day; the headline is expected as the mean of each part: (120 + 130)
        // / 2 = 125 and (80 + 70) / 2 = 75.
        BloodPressureInfo morning = new BloodPressureInfo();
        morning.setTime(sec(0, "08:00"));
        morning.setSystolic(120);
        morning.setDiastolic(80);
        BloodPressureInfo evening = new BloodPressureInfo();
        evening.setTime(sec(0, "20:00"));
        evening.setSystolic(130);
        evening.setDiastolic(70);
        BloodPressureData.getInstance().insertBloodPressureData(DEVICE, Arrays.asList(morning, evening));
        Activity activity = open(BloodPressureFragment.class, null);
        assertEquals("125/75", text(activity, R.id.tv_total_data));
        // The list has one row for each stored reading of the day, here two.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_pressure_list)).getAdapter().getItemCount());
    }

    @Test
    public void bloodOxygenAndAnEmptyDay() {
        // Both readings are dated yesterday, so today's screen starts with nothing to show.
        BloodOxygenData.getInstance().insertBloodOxygenData(DEVICE, Arrays.asList(
                new BloodOxygenInfo(sec(1, "08:00"), 96), new BloodOxygenInfo(sec(1, "09:00"), 99)));
        Activity activity = open(BloodOxygenFragment.class, null);
        assertEquals("--", text(activity, R.id.tv_total_data));
        // The left arrow moves the screen back one day, where the mean of 96 and 99, which is
        // 97.5, is expected to show as 97.
        click(activity, R.id.iv_switch_date_left_day);
        assertEquals("97", text(activity, R.id.tv_total_data));
    }

    @Test
    public void bloodSugar() {
        // The stored values 500 and 700 have a mean of 600, and the screen is expected to show 6,
        // a hundredth of it.
        BloodSugarData.getInstance().insertBloodSugarData(DEVICE, Arrays.asList(
                new BloodSugarInfo(sec(0, "07:00"), 500), new BloodSugarInfo(sec(0, "12:00"), 700)));
        Activity activity = open(BloodSugarFragment.class, null);
        assertEquals("6", text(activity, R.id.tv_total_data));
    }

    @Test
    public void bloodLipids() {
        // Four values per reading: their means 500, 150, 130 and 250 are expected as 5, 1.5, 1.3
        // and 2.5, each a hundredth.
        BloodLipidsData.getInstance().insertBloodLipidsData(DEVICE, Arrays.asList(
                new BloodLipidsInfo(sec(0, "08:00"), 400, 100, 120, 200),
                new BloodLipidsInfo(sec(0, "18:00"), 600, 200, 140, 300)));
        Activity activity = open(BloodLipidsFragment.class, null);
        assertEquals("5", text(activity, R.id.tv_total_data1));
        assertEquals("1.5", text(activity, R.id.tv_total_data2));
        assertEquals("1.3", text(activity, R.id.tv_total_data3));
        assertEquals("2.5", text(activity, R.id.tv_total_data4));
    }

    @Test
    public void uricAcid() {
        UricAcidData.getInstance().insertUricAcidData(DEVICE, Arrays.asList(
                new UricAcidInfo(sec(0, "07:00"), 300), new UricAcidInfo(sec(0, "19:00"), 400)));
        Activity activity = open(UricAcidFragment.class, null);
        // The expected 350 is the mean of 300 and 400.
        assertEquals("350", text(activity, R.id.tv_total_data));
    }

    @Test
    public void temperature() {
        // The headline is expected from the fifth argument only: the mean of 3650 and 3710 is
        // 3680, shown as 36.8. The sixth argument's values, 3300 and 3400, would give 33.5
        // instead.
        TempData.getInstance().insertTempData(DEVICE, Arrays.asList(
                new TempInfo(null, 0, 0, sec(0, "08:00"), 3650, 3300),
                new TempInfo(null, 0, 0, sec(0, "09:00"), 3710, 3400)));
        Activity activity = open(TemperatureFragment.class, null);
        assertEquals("36.8", text(activity, R.id.tv_total_data));
    }
}
