/*
 * Checks that the health pages show readings that come from the watch, along two paths. In the
 * first, a JL watch is filled with one record of each kind and bound from the device tab. Opening
 * the health tab then syncs it, after which the watch must hold no records and each card must show
 * the converted value. In the second, a SettingsWatch is given readings up front, and each "Start
 * measuring" tap must show the matching reading; reopening a page must show it again, because the
 * reading was stored.
 */
package com.braviza.vfitpro.ui.module.main.health;

import static com.braviza.vfitpro.ui.module.main.health.HealthScreens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.protocol.DeviceDataHandler;
import com.braviza.vfitpro.stubs.watch.WatchStandIn;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.JLWatch;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;
import com.braviza.vfitpro.ui.module.main.health.heart.HeartFragment;
import com.braviza.vfitpro.ui.module.main.health.lipids.BloodLipidsFragment;
import com.braviza.vfitpro.ui.module.main.health.oxygen.BloodOxygenFragment;
import com.braviza.vfitpro.ui.module.main.health.pressure.BloodPressureFragment;
import com.braviza.vfitpro.ui.module.main.health.sleep.SleepFragment;
import com.braviza.vfitpro.ui.module.main.health.sugar.BloodSugarFragment;
import com.braviza.vfitpro.ui.module.main.health.temperature.TemperatureFragment;
import com.braviza.vfitpro.ui.module.main.health.uricacid.UricAcidFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The watch's own readings on the health pages, from the app's start: a JL watch's stored records
 * of every kind once the health tab syncs, and the reading a watch measures when a page asks.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchReadingsTest {

    /** The function switches of a watch that measures blood pressure and oxygen, temperature, sugar, uric acid, lipids. */
    private static final int MEASURES_ALL = DataEnum.FunctionType.BLOOD_PRESSURE | DataEnum.FunctionType.BLOOD_OXYGEN
            | DataEnum.FunctionType.TEMP | DataEnum.FunctionType.BLOOD_SUGAR | DataEnum.FunctionType.URIC_ACID | DataEnum.FunctionType.BLOOD_LIPIDS;

    @After
    public void tearDown() {
        // Both tests leave a connection behind; disconnecting keeps it from reaching the next
        // test.
        SettingsWatch.disconnect();
    }

    @Test
    public void jlWatchRecordsOfEveryKindShowOnEachPageAfterTheTabSyncs() throws Exception {
        WatchStandIn watch = JLWatch.watch();
        // The function switches are set before binding, so the bound watch reports all six
        // measured kinds.
        watch.setFunctionControl(MEASURES_ALL);
        watch.addHeartRate(sec(0, "00:00"), 72);
        watch.addSteps(sec(0, "00:00"), 6543, 210000, 4200);
        watch.addSleep(sec(1, "23:00"), 2);
        // The two sleep points run from 23:00 to 06:30, which is 7 h 30 min; the sleep card's hour
        // field is expected to read "7 h".
        watch.addSleep(sec(0, "06:30"), 0);
        watch.addSportMode(DataEnum.SportType.RUN, sec(0, "00:00"), sec(0, "00:30"), 5000, 140, 165, 6200, 350000, 0, 0);
        watch.addBloodPressure(sec(0, "00:00"), 120, 80);
        watch.addBloodOxygen(sec(0, "00:00"), 97);
        // The temperature is given in hundredths: 3680 is shown as "36.8".
        watch.addTemperature(sec(0, "00:00"), 3680);
        // 600 is shown as "6" on the sugar card, and each of the four lipid values below is also
        // divided by 100 (500 becomes 5, 150 becomes 1.5).
        watch.addBloodSugar(sec(0, "00:00"), 600);
        watch.addUricAcid(sec(0, "00:00"), 350);
        watch.addBloodLipids(sec(0, "00:00"), 500, 150, 130, 250);
        MainActivity main = JLWatch.bindFromDeviceTab();
        // Called right before the tab click, as measure() does before each button.
        releaseClickDebounce();
        click(main, R.id.rb_main_health);
        // Lets the sync with the watch run to the end; only after that is the watch's store
        // expected to be empty.
        SettingsWatch.idle();
        // Zero records left means the sync took every record added above.
        assertEquals(0, watch.storedRecordCount());

        assertEquals("72", text(card(main, HeartFragment.class), R.id.tv_total_data));
        assertEquals("7 h", text(card(main, SleepFragment.class), R.id.tv_sleep_hour));
        assertEquals("120/80", text(card(main, BloodPressureFragment.class), R.id.tv_total_data));
        assertEquals("97", text(card(main, BloodOxygenFragment.class), R.id.tv_total_data));
        assertEquals("36.8", text(card(main, TemperatureFragment.class), R.id.tv_total_data));
        assertEquals("6", text(card(main, BloodSugarFragment.class), R.id.tv_total_data));
        assertEquals("350", text(card(main, UricAcidFragment.class), R.id.tv_total_data));
        Activity lipids = card(main, BloodLipidsFragment.class);
        // The four lipid fields are joined with spaces so that a single assertion compares all of
        // them.
        assertEquals("5 1.5 1.3 2.5", String.join(" ", text(lipids, R.id.tv_total_data1), text(lipids, R.id.tv_total_data2),
                text(lipids, R.id.tv_total_data3), text(lipids, R.id.tv_total_data4)));
        // Steps and the last sport have no card of their own; detail() opens the page behind the
        // tapped row.
        assertEquals("6543", text(detail(main, main.findViewById(R.id.ll_steps)), R.id.tv_total_data));
        // The sport record's 350000 calories show as "350" in the sport list's total.
        assertEquals("350", text(detail(main, main.findViewById(R.id.ll_last_sport)), R.id.tv_all_sport_total_calories));
    }

    @Test
    public void startMeasuringShowsAndStoresTheWatchReading() {
        // Logs in before connecting, so the readings are stored for a user.
        login();
        SettingsWatch watch = SettingsWatch.connect(MEASURES_ALL);
        // These are the values the watch sends back once a page starts a measurement.
        watch.setReading(DeviceDataHandler.BLOOD_PRESSURE, 130, 85);
        watch.setReading(DeviceDataHandler.BLOOD_LIPIDS, 500, 150, 130, 250);
        watch.setReading(DeviceDataHandler.URIC_ACID, 420);
        MainActivity main = DeviceScreens.deviceTab();
        click(main, R.id.rb_main_health);

        Activity pressure = card(main, BloodPressureFragment.class);
        // Before any measurement the pressure card shows placeholders.
        assertEquals("--/--", text(pressure, R.id.tv_total_data));
        measure(pressure, R.id.btn_blood_pressure_test);
        assertEquals("130/85", text(pressure, R.id.tv_total_data));
        Activity lipids = card(main, BloodLipidsFragment.class);
        measure(lipids, R.id.btn_blood_lipids_test);
        // Only the first lipid field is checked here; 500 shows as "5".
        assertEquals("5", text(lipids, R.id.tv_total_data1));
        Activity uricAcid = card(main, UricAcidFragment.class);
        measure(uricAcid, R.id.btn_uric_acid_test);
        assertEquals("420", text(uricAcid, R.id.tv_total_data));
        // stored: the page opened again shows it
        assertEquals("420", text(card(main, UricAcidFragment.class), R.id.tv_total_data));
    }

    /** Taps "Start measuring"; the watch answers and sends its reading. */
    private static void measure(Activity page, int button) {
        // measure() runs several times in a row, so the debounce is released before each click.
        releaseClickDebounce();
        click(page, button);
        // Lets the watch's answer and its reading reach the page before the caller reads the text.
        SettingsWatch.idle();
    }
}
