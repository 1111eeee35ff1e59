/*
 * Opens the sport tab through SportScreens and the settings SportActivity from its button, turns
 * on the voice and screen-light switches and checks the stored values in DeviceManager. A second
 * settings page built from a new intent must show the same states. Then MediaPlayer sources are
 * recorded and Rx computation timers are replaced by a TestScheduler before the workout is
 * started, so the countdown moves only when the test advances the clock.
 */
package com.braviza.vfitpro.ui.module.main.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.WindowManager;
import android.widget.Switch;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.module.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The sport settings page, opened from the sport tab, stores its switches, shows them again when
 * reopened, and a workout started from the tab follows them: the screen stays on and the
 * countdown is spoken.
 */
@RunWith(RobolectricTestRunner.class)
public class SportSettingTest {
    @After
    public void tearDown() {
        // Removes the TestScheduler handler so later tests in the same JVM get the normal
        // computation scheduler again.
        RxJavaPlugins.reset();
    }

    @Test
    public void switchesAreStoredReadBackAndFollowedByTheWorkout() {
        MainActivity main = SportScreens.sportTab();
        SportActivity settings = SportScreens.tap(main, R.id.iv_sport_setting);
        toggle(settings, R.id.lrtv_sport_voice);
        toggle(settings, R.id.lrtv_screen_light_up);
        // Switched on, voice and screen light are stored as 1; auto-pause was not touched and
        // stays 0.
        assertEquals(1, DeviceManager.getInstance().getSportVoice());
        assertEquals(1, DeviceManager.getInstance().getScreenLight());
        assertEquals(0, DeviceManager.getInstance().getSportAutoPause());

        // A new SportActivity from the next started intent, so the switch states must come from
        // storage, not from the first page.
        SportActivity reopened = SportScreens.tap(main, R.id.iv_sport_setting);
        assertTrue(switchOf(reopened, R.id.lrtv_sport_voice).isChecked());
        assertTrue(switchOf(reopened, R.id.lrtv_screen_light_up).isChecked());
        assertEquals(false, switchOf(reopened, R.id.lrtv_sport_auto_pause).isChecked());

        List<DataSource> spoken = new ArrayList<>();
        // Records each MediaPlayer data source as the player asks for its media info;
        // MediaInfo(200, 0) gives each clip 200 ms of duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            spoken.add(source);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        TestScheduler timers = new TestScheduler();
        // Installed before the workout starts, so any Rx timer on the computation scheduler runs
        // on this TestScheduler and moves only when advanced.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
        SportActivity workout = SportScreens.tap(main, R.id.iv_sport_start);
        // FLAG_KEEP_SCREEN_ON is one bit of the window flags, so it is tested by mask.
        assertTrue((workout.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Five one-second steps, each followed by draining the main looper, so work a timer posts
        // there runs before the next second.
        for (int second = 0; second < 5; second++) {
            timers.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 3, 2, 1 and the start prompt
        assertEquals(4, spoken.size());
    }

    /**
     * Every row holds its switch under the same id, so the lookup goes through the row view first.
     */
    private static Switch switchOf(SportActivity activity, int row) {
        return activity.findViewById(row).findViewById(R.id.btn_lrtv_right);
    }

    private static void toggle(SportActivity activity, int row) {
        // performClick toggles the switch, and idling the main looper lets the change be handled
        // before the stored values are read.
        switchOf(activity, row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
