package com.braviza.vfitpro.ui.module.main.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.MainActivityTest;
import com.braviza.vfitpro.utils.FragmentUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens a page of the mine tab the way MineFragment does (MineActivity with the page's name) and
 * taps views on it.
 */
public final class MineScreens {

    private MineScreens() {
    }

    /**
     * Use start() instead when the test needs the controller to drive the activity's lifecycle.
     */
    public static MineActivity open(String fragmentName) {
        return start(fragmentName).get();
    }

    /**
     * The page that this row of the mine tab opens, from the app's start: the launcher, the main
     * screen's mine tab, the row, and the MineActivity the tab starts.
     */
    public static MineActivity fromTab(int rowId) {
        // This starts a main screen of its own first, which the caller never sees.
        return fromTab(MainActivityTest.start(), rowId);
    }

    /** The same from this main screen, which stays for the test to go on with. */
    public static MineActivity fromTab(MainActivity main, int rowId) {
        tap(main.findViewById(R.id.rb_main_mine));
        tap(main.findViewById(rowId));
        // The tab's start of MineActivity is only recorded, not launched, so it is built here from
        // that intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), intent.getComponent().getClassName());
        // Building from the recorded intent keeps the extras the row put in, which include the
        // page to show.
        MineActivity activity = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    public static ActivityController<MineActivity> start(String fragmentName) {
        Bundle bundle = new Bundle();
        // MineActivity picks the page by this extra. Callers pass the fragment's simple class
        // name.
        bundle.putString("fragment_name", fragmentName);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineActivity.class).putExtras(bundle);
        ActivityController<MineActivity> controller = Robolectric.buildActivity(MineActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Taps the view; the looper runs before and after, as the click listeners drop taps in a row. */
    public static void tap(View view) {
        // Taps already queued run first, so this tap is not dropped as coming right after them.
        idle();
        view.performClick();
        idle();
    }

    public static Fragment visible(MineActivity activity) {
        // This returns whichever page is on top after a tap replaced the earlier one.
        return FragmentUtil.getVisibleFragment(activity);
    }

    public static void idle() {
        // Runs only the messages due now. Delayed ones need idleFor, as MineTabTest does.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
