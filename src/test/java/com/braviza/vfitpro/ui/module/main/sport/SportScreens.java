package com.braviza.vfitpro.ui.module.main.sport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.MainActivityTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The sport screens as the app reaches them: the main screen's sport tab, on a phone whose user
 * allowed location and activity recognition and has GPS on, and SportActivity as its buttons open it.
 */
final class SportScreens {

    /**
     * Static helpers only.
     */
    private SportScreens() {
    }

    /** The launcher screen, the main screen it opens for the logged-in user, then its sport tab. */
    static MainActivity sportTab() {
        // Location is allowed before the main screen starts, so the sport tab first opens on a
        // phone that already grants it.
        locationOn();
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.rb_main_sport).performClick();
        // Runs the tab switch's posted work before the screen is returned.
        idle();
        return main;
    }

    /** The phone's location allowed (with activity recognition) and its GPS on; returns its manager. */
    static LocationManager locationOn() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return locationManager;
    }

    /** Taps the row of the tab's sport list that shows this sport. */
    static void pick(MainActivity main, String sport) {
        RecyclerView list = main.findViewById(R.id.rv_sport_type);
        // Only rows that are laid out are searched. A sport scrolled off the list is not found and
        // ends in the AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals, because getText gives a CharSequence that is not always a String.
            if (sport.contentEquals(((TextView) row.findViewById(R.id.rb_sport_type)).getText())) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError(sport + " is not on the sport tab");
    }

    /** Taps a button of the tab and opens the SportActivity it starts. */
    static SportActivity tap(MainActivity main, int button) {
        main.findViewById(button).performClick();
        idle();
        // Robolectric records the intent without starting the activity. getNextStartedActivity
        // takes that intent, and it is null if the tap started nothing.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SportActivity.class.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume with the tab's own intent, so
        // its extras reach it.
        SportActivity activity = Robolectric.buildActivity(SportActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
