/*
 * Installs a Robolectric shadow for Geocoder, binds a watch through JLWatch from the device tab
 * and waits until the version check's answer shows on the device page, while the server still
 * lists the device as not activated. It then switches to the sport tab and feeds one GPS fix
 * through the shadow LocationManager. The test polls the server's device list until activation
 * reads 1 and checks the watch id recorded there.
 */
package com.braviza.vfitpro.ui.module.main.sport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.TextView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.device.JLWatch;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A (non-JL) watch bound from the device tab: the version check names the firmware for the watch
 * id it reports, and the sport tab's first location fix activates it on the server with that id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WatchActivationTest.PhoneGeocoder.class)
public class WatchActivationTest {

    /** The phone's geocoder, which places every point in China. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        /**
         * Reporting the geocoder as present lets code that checks isPresent go on to call
         * getFromLocation.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults, and returns one address carrying only a
            // locale and a country name.
            Address address = new Address(Locale.CHINESE);
            address.setCountryName("中国");
            return Collections.singletonList(address);
        }
    }

    @After
    public void tearDown() {
        // Disconnects the watch bound in the test, so its connection does not carry into a later
        // test.
        JLWatch.disconnect();
    }

    /** The account's first watch as the server lists it. */
    private static JsonObject listed() {
        // Page 0 with size 1 asks for a single device, read as element 0 of data; an empty list
        // would throw here.
        return StandInServer.call("GET", "app-device/getUserDeviceList?currentPage=0&pageSize=1", null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void firstFixOnTheSportTabActivatesTheWatchWithItsOwnId() throws Exception {
        // Location is allowed and GPS on before binding, and the returned manager is kept to
        // inject the fix later.
        LocationManager locationManager = SportScreens.locationOn();
        JLWatch.watchNamed("HW16");
        MainActivity main = JLWatch.bindFromDeviceTab();
        TextView version = main.findViewById(R.id.tv_device_version);
        StandInServer.await(() -> "100.04.81.11.07".contentEquals(version.getText()));
        // Activation is still 0 after binding, so the 1 awaited below comes from the sport tab's
        // fix.
        assertEquals(0, listed().get("activation").getAsInt());

        main.findViewById(R.id.rb_main_sport).performClick();
        SportScreens.idle();
        // Time, elapsed-realtime and accuracy are filled in; the coordinates do not affect the
        // geocoder's answer, which ignores them.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(113.95);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(fix);
        StandInServer.await(() -> listed().get("activation").getAsInt() == 1);

        assertEquals("100", listed().get("watchId").getAsString());
    }
}
