package com.braviza.vfitpro.ui.module.main.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.braviza.vfitpro.utils.FragmentUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens a settings page the way the device tab does (DeviceActivity with the page's name) and
 * taps views on it.
 */
public final class DeviceScreens {

    private DeviceScreens() {
    }

    public static ActivityController<DeviceActivity> open(String fragmentName) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", fragmentName);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceActivity.class).putExtras(bundle);
        ActivityController<DeviceActivity> controller = Robolectric.buildActivity(DeviceActivity.class, intent).setup();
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
