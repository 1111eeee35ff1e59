/*
 * Runs an outdoor run on SportActivity, fed by simulated GPS fixes and accelerometer swings. The
 * workout's Rx timers run on a TestScheduler, which the seconds() helper advances together with
 * the main looper. The first test pauses the run, sends a fix and steps while paused, resumes and
 * stops. It then checks the saved record's distance, steps, duration, pace and track against what
 * the moves that counted produce. The second test stops a run of about 55 m, confirms the dialog,
 * and checks that the page closes with no record saved.
 */
package com.braviza.vfitpro.ui.module.main.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.data.SportData;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.health.sport.details.SportDetailsGaoDeFragment;
import com.braviza.vfitpro.ui.module.main.sport.start.StartSportGaoDeFragment;
import com.braviza.vfitpro.utils.FragmentUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * An outdoor run started from the app's sport tab: the phone's GPS fixes make the track and
 * distance, its accelerometer the steps; the run is paused, resumed and stopped, and the record is
 * saved and listed with the sport records.
 */
@RunWith(RobolectricTestRunner.class)
public class SportWorkoutTest {
    /**
     * Records are read back by this user id, which setUp sets on UserManager.
     */
    private static final long USER = 8001;

    /** The workout's one-second timers run on this clock. */
    private final TestScheduler timers = new TestScheduler();
    private LocationManager locationManager;
    /**
     * The Robolectric shadow, used to register the accelerometer and to push its events to
     * listeners.
     */
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() {
        // Installed before the activity starts, so the workout's timers are created on the test
        // clock.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
        Application app = RuntimeEnvironment.getApplication();
        locationManager = app.getSystemService(LocationManager.class);
        sensors = shadowOf(app.getSystemService(SensorManager.class));
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Registers an accelerometer so the workout has one to listen to.
        sensors.addSensor(accelerometer);
        UserManager.getInstance().setUserId(USER);
        // The track goes to a file in the external cache, which a phone has mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        // Removes the computation scheduler handler so other tests get the usual schedulers.
        RxJavaPlugins.reset();
    }

    @Test
    public void runWithPauseEndsInASavedRecordMeasuredFromTheFixes() throws Exception {
        SportActivity activity = startWorkout();
        StartSportGaoDeFragment workout = (StartSportGaoDeFragment) FragmentUtil.getVisibleFragment(activity);
        // After five seconds, the start view is still the visible one.
        seconds(5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_start_sport).getVisibility());

        LatLng[] track = {new LatLng(22.5400, 113.9500), new LatLng(22.5415, 113.9500),
                new LatLng(22.5430, 113.9510)};
        // Each fix follows the steps and time before it, so every segment is covered by running
        // time and steps.
        fix(track[0]);
        walk(4);
        seconds(60);
        fix(track[1]);
        walk(3);
        seconds(60);
        fix(track[2]);

        hold(activity, R.id.view_start_sport_pause);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linear_start_sport_continue).getVisibility());
        // This fix and these steps come while paused: the fix is left out of the distance and the
        // track, and the steps are not counted.
        fix(new LatLng(22.6000, 114.0000));
        walk(2);
        // Five paused minutes must not enter the duration that the page shows.
        seconds(300);
        activity.findViewById(R.id.iv_start_sport_continue).performClick();
        idle();
        LatLng last = new LatLng(22.5445, 113.9510);
        fix(last);
        seconds(30);
        hold(activity, R.id.view_start_sport_pause);
        // The duration text is read while paused, before the stop, so it matches the time stored
        // in the record.
        String shown = ((TextView) activity.findViewById(R.id.tv_start_sport_duration)).getText().toString();
        hold(activity, R.id.view_start_sport_stop);

        // Only fixes made while running count: track[0] to track[1] to track[2], then after
        // resuming to last. Each segment is rounded as metres() does.
        int metres = metres(track[0], track[1]) + metres(track[1], track[2]) + metres(track[2], last);
        List<SportModeInfo> records = SportData.getInstance().getSportMode(USER, DeviceManager.getInstance().getDeviceId());
        assertEquals(1, records.size());
        SportModeInfo record = records.get(0);
        assertEquals(DataEnum.SportType.RUN, record.getSportType());
        // Allows one metre of difference for rounding between the sum above and the stored
        // distance.
        assertEquals(metres, record.getDistance(), 1);
        // 4 + 3 steps walked while running; the 2 taken while paused are left out.
        assertEquals(7, record.getStepNumber());
        int duration = record.getEndTime() - record.getStartTime();
        // Formats the stored duration as the page shows it, hours fixed at 00; for example, 150 s
        // becomes 00:02:30.
        assertEquals(shown, String.format(Locale.ROOT, "00:%02d:%02d", duration / 60, duration % 60));
        assertTrue(duration > 120);
        // Pace in seconds per kilometre: for example, 150 s over 500 m gives 300.
        assertEquals(duration * 1000.0 / record.getDistance(), record.getAvgPace(), 2);
        JSONArray locus = new JSONArray(new String(Files.readAllBytes(new File(record.getTrack()).toPath()), StandardCharsets.UTF_8))
                .getJSONObject(0).getJSONArray("locus");
        // Three fixes before the pause plus the one after resuming; the fix made while paused is
        // not in the track.
        assertEquals(4, locus.length());
        assertEquals(last.latitude, locus.getJSONObject(3).getDouble("latitude"), 1e-9);
        // After saving, the workout fragment is hidden and the details page is the visible one.
        assertTrue(workout.isHidden());
        assertTrue(FragmentUtil.getVisibleFragment(activity) instanceof SportDetailsGaoDeFragment);
    }

    @Test
    public void runUnder200MetresStoppedAnywayIsNotSaved() throws Exception {
        // A different user id, so only this test's records are looked up.
        UserManager.getInstance().setUserId(USER + 1);
        SportActivity activity = startWorkout();
        seconds(5);
        fix(new LatLng(22.5400, 113.9500));
        seconds(60);
        // 0.0005 degrees of latitude is about 55 m, under 200 m.
        fix(new LatLng(22.5405, 113.9500));
        hold(activity, R.id.view_start_sport_pause);
        hold(activity, R.id.view_start_sport_stop);
        // The page asks first: continue, or end without a record.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm).performClick();
        // Runs the work the confirm click posts, so the activity is finishing before it is
        // checked.
        idle();

        assertTrue(activity.isFinishing());
        // Nothing is stored for this user on the current device.
        assertTrue(SportData.getInstance().getSportMode(USER + 1, DeviceManager.getInstance().getDeviceId()).isEmpty());
    }

    /** From the launcher: the sport tab, its outdoor run picked, and the workout its start button opens. */
    private static SportActivity startWorkout() {
        // The sport tab is reached from the launcher, then the outdoor run is chosen on it.
        MainActivity main = SportScreens.sportTab();
        SportScreens.pick(main, "Outdoor running");
        return SportScreens.tap(main, R.id.iv_sport_start);
    }

    private void seconds(long seconds) {
        // The Rx clock moves first, so timer ticks post their work before the looper drains it.
        timers.advanceTimeBy(seconds, TimeUnit.SECONDS);
        idle();
    }

    private void fix(LatLng point) {
        // Moves the main looper's clock three seconds before every fix, so each fix carries a
        // later elapsed realtime than the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(point.latitude);
        location.setLongitude(point.longitude);
        // An accuracy of 5 m is set on every fix.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        idle();
    }

    /** Steps as the accelerometer sees them: a swing of the acceleration's size, one per 0.3 s. */
    private void walk(int steps) throws InterruptedException {
        // Each step sends eight z-axis values, rising from 9.8 to 16, dropping to 4 and coming
        // back; seven steps produce the count of 7 checked on the record.
        float[] swing = {9.8f, 13f, 16f, 12f, 9.8f, 6f, 4f, 7f};
        for (int step = 0; step < steps; step++) {
            for (float value : swing) {
                sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                        .setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(new float[]{0f, 0f, value}).build());
            }
            // A real 300 ms sleep between steps, in wall-clock time.
            Thread.sleep(300);
        }
    }

    /** Holds a long-press button until its ring closes. */
    private void hold(SportActivity activity, int id) {
        View button = activity.findViewById(id);
        // Down, then three seconds on the main looper clock, then up, so the press lasts long
        // enough for the ring to close.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        idle();
    }

    /** A segment as the workout counts it: kilometres to three places. */
    private static int metres(LatLng from, LatLng to) {
        // The line distance in metres is turned into kilometres, rounded half up to three places
        // and moved back to whole metres. For example, 166.7449 m becomes 0.167 km and then 167.
        return new BigDecimal(AMapUtils.calculateLineDistance(from, to) / 1000.0)
                .setScale(3, RoundingMode.HALF_UP).movePointRight(3).intValue();
    }

    private static void idle() {
        // Runs the main looper tasks due now, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
