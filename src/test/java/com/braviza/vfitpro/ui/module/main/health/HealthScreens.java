package com.braviza.vfitpro.ui.module.main.health;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.health.HealthCardInfo;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;
import com.braviza.vfitpro.ui.module.main.mine.MineScreens;
import com.braviza.vfitpro.utils.DateUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

/**
 * What the health screen tests share: a logged-in user with a bound watch, the detail screen
 * HealthActivity opens by name, and reading and tapping its views.
 */
public final class HealthScreens {

    public static final long USER = 70_007;
    /**
     * The bound watch's id, new at each login: the app's database outlives a test.
     */
    public static long DEVICE;

    private HealthScreens() {
    }

    /** The user as after logging in: its id, its daily targets and the bound watch's id. */
    public static void login() {
        releaseClickDebounce();
        // The id is between 0 and 999,999. Two logins in one run are unlikely to share it, so old
        // rows in the shared database stay unmatched.
        DEVICE = System.nanoTime() % 1_000_000;
        UserManager.getInstance().setUserId(USER);
        DeviceManager.getInstance().setDeviceId(DEVICE);
        GreenDaoManager.getInstance().getDaoSession().getTargetInfoDao()
                .insertOrReplace(new TargetInfo(USER, 8, 0, 8000, 5000, 1, 0, 300));
    }

    /** HealthActivity showing the screen the health tab opens by this fragment name. */
    public static Activity open(Class<? extends Fragment> screen, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // HealthActivity picks its screen from the fragment's simple class name, so renaming a
        // fragment changes what is opened.
        intent.putExtra("fragment_name", screen.getSimpleName());
        Activity activity = Robolectric.buildActivity(HealthActivity.class, intent).setup().get();
        // Work posted while the screen was created, such as database reads, only shows once the
        // main looper runs.
        idle();
        return activity;
    }

    /**
     * Butter Knife ignores clicks until a main-looper task re-arms them; a test that ended right
     * after a click dropped that task with its looper, so it is re-armed here.
     */
    public static void releaseClickDebounce() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so it is set with a null receiver.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the health tab's card of this detail page; the detail screen it starts. */
    public static Activity card(MainActivity main, Class<?> page) {
        RecyclerView cards = main.findViewById(R.id.rv_status_list);
        List<?> data = ((BaseQuickAdapter<?, ?>) cards.getAdapter()).getData();
        // The card is looked up by the detail page's name alone; the assertion turns a missing
        // card into a clear failure instead of index -1.
        int position = data.indexOf(new HealthCardInfo(page.getSimpleName()));
        assertTrue("no card for " + page.getSimpleName(), position >= 0);
        return detail(main, cards.getLayoutManager().findViewByPosition(position));
    }

    /** HealthActivity as tapping this view of the health tab starts it. */
    public static Activity detail(MainActivity main, View view) {
        // A tap made just before would otherwise leave the debounce shut, and this tap would be
        // ignored.
        releaseClickDebounce();
        MineScreens.tap(view);
        // The tap only records the intent; the detail activity is built here from the intent the
        // tab started.
        Activity detail = Robolectric.buildActivity(HealthActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        SettingsWatch.idle();
        return detail;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    /** Seconds of today's (days = 0) or an earlier day's local time "HH:mm", as the watch sends. */
    public static int sec(int daysAgo, String time) {
        String day = DateUtils.getBeforeDay(DateUtils.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd", daysAgo);
        return (int) (DateUtils.stringTimeToTimeStamp(day + " " + time, "yyyy-MM-dd HH:mm") / 1000);
    }
}
