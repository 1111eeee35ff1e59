package com.braviza.vfitpro.ui.module.main.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.entity.device.DeviceCardInfo;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.MainActivityTest;
import com.braviza.vfitpro.utils.FragmentUtil;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Opens a settings page from the app's start: the launcher, the main screen's device tab, the
 * card (or view) that opens the page, and the DeviceActivity that the tab starts; taps views on it.
 */
public final class DeviceScreens {

    /**
     * Holds static helpers only.
     */
    private DeviceScreens() {
    }

    /**
     * The main screen from the launcher, on its device tab, which connects to the bound watch and
     * syncs with it as the app does at its start.
     */
    public static MainActivity deviceTab() {
        // Drops any link first, so the tab itself connects and syncs.
        SettingsWatch.disconnect();
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.rb_main_device).performClick();
        // The battery value appears once connected and synced, as at the app's start.
        StandInServer.await(() -> ((TextView) main.findViewById(R.id.tv_battery_power_value)).getText().length() > 0);
        return main;
    }

    /**
     * The page that the device tab's card of this fragment name opens. The watch's reports rebuild
     * the cards, so the card is looked for among those laid out after the last rebuild.
     */
    public static ActivityController<DeviceActivity> open(String fragmentName) {
        MainActivity main = deviceTab();
        RecyclerView cards = main.findViewById(R.id.rv_device_set_list);
        // The card data, which maps a child's adapter position to its fragment name.
        List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) cards.getAdapter()).getData();
        // Up to 10 rounds of idling and looking; then it fails.
        for (int round = 0; round < 10; round++) {
            SettingsWatch.idle();
            for (int i = 0; i < cards.getChildCount(); i++) {
                View card = cards.getChildAt(i);
                // A child being removed by a rebuild has position -1 and is skipped.
                int position = cards.getChildAdapterPosition(card);
                if (position >= 0 && fragmentName.equals(((DeviceCardInfo) data.get(position)).getFragmentName())) {
                    // The tap goes to the card's content view.
                    card.findViewById(R.id.tv_item_content).performClick();
                    SettingsWatch.idle();
                    return follow(main);
                }
            }
        }
        throw new AssertionError("the device tab shows no card for " + fragmentName);
    }

    /** The page that this view of the device tab opens. */
    public static ActivityController<DeviceActivity> open(int viewId) {
        MainActivity main = deviceTab();
        tap(main.findViewById(viewId));
        return follow(main);
    }

    /** DeviceActivity as the main screen last started it. */
    public static ActivityController<DeviceActivity> follow(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DeviceActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the page through create, start and resume.
        ActivityController<DeviceActivity> controller = Robolectric.buildActivity(DeviceActivity.class, intent).setup();
        // Lets the page's first exchange with the watch run.
        SettingsWatch.idle();
        return controller;
    }

    public static Fragment visible(DeviceActivity activity) {
        return FragmentUtil.getVisibleFragment(activity);
    }

    /** Taps the view; the looper runs before and after, as the click listeners drop taps in a row. */
    public static void tap(View view) {
        SettingsWatch.idle();
        view.performClick();
        SettingsWatch.idle();
    }
}
