/*
 * Measures an ECG on a SettingsWatch that has only the ECG function, from the ECG page of the
 * health tab. The page's Rx timers are switched to a TestScheduler, and measuringMinute() advances
 * them together with the main looper. The first run ends with result 5, which must show the
 * failure view and store nothing. A remeasure with result 1 must store one EcgInfo with the
 * averaged heart rate and a non-empty recording file, and must show its details. The back key then
 * returns to the list, which must hold that one record.
 */
package com.braviza.vfitpro.ui.module.main.health.ecg;

import static com.braviza.vfitpro.ui.module.main.health.HealthScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.data.greendao.EcgInfoDao;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.EcgInfo;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * An ECG measured on the connected watch from the health tab's ECG page: the watch's wave, heart
 * rates and result make a stored record, shown in its details and then in the list; a failed
 * result stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class EcgTest {

    private SettingsWatch watch;
    private final TestScheduler timers = new TestScheduler();

    @After
    public void tearDown() {
        // Disconnects the watch before the scheduler reset, which undoes the handler set in the
        // test.
        SettingsWatch.disconnect();
        RxJavaPlugins.reset();
    }

    @Test
    public void failureThenMeasureThenDetailsThenList() {
        // the phone's shared storage, where the recording is written
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        watch = SettingsWatch.connect(DataEnum.FunctionType.ECG);
        MainActivity main = DeviceScreens.deviceTab();
        click(main, R.id.rb_main_health);
        Activity activity = card(main, EcgFragment.class);
        // No records exist before the first measurement, so the list starts empty.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_ecg)).getAdapter().getItemCount());
        // Installed after the page is open and before the measure button, so the measurement's
        // timers run on the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);

        // a result above 3 is a failed measurement: shown, nothing stored
        watch.setEcg(new int[]{2000, 2100, 1900}, new int[]{73, 71}, 5);
        // The wave, heart rates and result set on the watch above are what it replies with during
        // this measurement.
        click(activity, R.id.btn_ecg_measure);
        measuringMinute();
        assertTrue(activity.findViewById(R.id.linear_ecg_measure_fail).isShown());
        assertTrue(records().isEmpty());

        // Same wave and heart rates, but result 1, which counts as a success and is stored.
        watch.setEcg(new int[]{2000, 2100, 1900}, new int[]{73, 71}, 1);
        // The remeasure button is on the failure view shown by the first attempt.
        click(activity, R.id.bt_ecg_remeasure);
        measuringMinute();
        List<EcgInfo> stored = records();
        assertEquals(1, stored.size());
        // The average of the heart rates 73 and 71 is 72.
        assertEquals(72, stored.get(0).getAvgHeartRate());
        // The recording is written as a file, which needs the mounted storage set at the start; a
        // length above zero shows data was written.
        assertTrue(new File(stored.get(0).getEcgFile()).length() > 0);
        assertEquals("Result: Tachycardia", text(activity, R.id.tv_ecg_details_type));
        assertEquals("Abnormal", text(activity, R.id.tv_ecg_details_state));
        assertTrue(text(activity, R.id.tv_ecg_details_avg_heart_rate).contains("72"));

        // Back from the details view goes to the list; idle() lets it reload before the count is
        // read.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rv_ecg)).getAdapter().getItemCount());
    }

    /** The page's timers and the watch's readings for the measurement's minute and its result. */
    private void measuringMinute() {
        // Runs 64 one-second steps, a few past the minute, so the result that follows the
        // measurement also arrives. Each step moves the Rx test clock and the main looper by the
        // same second.
        for (int second = 0; second < 64; second++) {
            timers.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private List<EcgInfo> records() {
        // Only this watch's records are read, using the deviceId that connect gave it.
        return GreenDaoManager.getInstance().getDaoSession().getEcgInfoDao().queryBuilder()
                .where(EcgInfoDao.Properties.DeviceId.eq(watch.deviceId)).list();
    }
}
