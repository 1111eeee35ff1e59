/*
 * Opens the main screen the way the app does for a logged-in user. It checks the tabs, the health
 * cards built from stored records, and the weather shown for a given location. start() goes
 * through the launcher and follows the intent it fires, and DeviceScreens reuses it for its own
 * setup. The page helper returns the fragment behind the current tab.
 */
package com.braviza.vfitpro.ui.module.main;

import static com.braviza.vfitpro.ui.module.main.health.HealthScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.data.HeartRateData;
import com.braviza.vfitpro.data.SportData;
import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;
import com.braviza.vfitpro.entity.health.sport.SportInfo;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.account.SplashActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceFragment;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.HealthFragment;
import com.amap.api.location.AMapLocation;
import com.braviza.vfitpro.ui.module.main.health.heart.HeartFragment;
import com.braviza.vfitpro.ui.module.main.health.wether.WeatherFragment;
import com.braviza.vfitpro.ui.module.main.mine.MineFragment;
import com.braviza.vfitpro.ui.module.main.sport.SportGaoDeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/**
 * The main screen as the app opens it for a logged-in user: its four tabs, the health tab's cards
 * from the database, and the weather for the phone's location.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void fourTabs() {
        login();
        MainActivity main = start();
        ViewPager pages = main.findViewById(R.id.vp_main);
        // The adapter must hold four pages with health first. Each radio button switches the
        // pager, and the health button brings it back to item 0.
        assertEquals(4, pages.getAdapter().getCount());
        assertTrue(page(main) instanceof HealthFragment);
        click(main, R.id.rb_main_sport);
        assertTrue(page(main) instanceof SportGaoDeFragment);
        click(main, R.id.rb_main_device);
        assertTrue(page(main) instanceof DeviceFragment);
        click(main, R.id.rb_main_mine);
        assertTrue(page(main) instanceof MineFragment);
        click(main, R.id.rb_main_health);
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void healthTabShowsTodaysCards() {
        login();
        // One sport record and one heart-rate sample are stored for DEVICE before start(), so the
        // screen builds its cards from them when it opens.
        SportData.getInstance().insertSportRecord(DEVICE, Collections.singletonList(
                new SportInfo(6543, 210000, 4200, 2700, sec(0, "10:00"))));
        HeartRateData.getInstance().insertHeartRateData(DEVICE, Collections.singletonList(
                new HeartRateInfo(sec(0, "08:30"), 64)));
        MainActivity main = start();
        assertEquals("6543", text(main, R.id.tv_steps));
        RecyclerView cards = main.findViewById(R.id.rv_status_list);
        // The steps view must show the record's 6543 steps, and the first card's first result must
        // show the heart rate of 64.
        assertEquals("64", ((android.widget.TextView) cards.getChildAt(0).findViewById(R.id.tv_result1)).getText().toString());

        cards.getChildAt(0).performClick();
        // The looper runs after the card's click so the start of HealthActivity is recorded. Its
        // fragment_name extra must carry HeartFragment's simple name, which shows the first card
        // is the heart card.
        idle();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HealthActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(HeartFragment.class.getSimpleName(), detail.getStringExtra("fragment_name"));
    }

    @Test
    public void weatherForTheLocation() throws Exception {
        // This test signs up on StandInServer instead of calling login(), and sets DEVICE as the
        // device id before start().
        StandInServer.start();
        StandInServer.signUp("weather@example.com", "secret");
        DeviceManager.getInstance().setDeviceId(DEVICE);
        MainActivity main = start();
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(22.54);
        location.setLongitude(114.06);
        location.setCountry("China");
        location.setProvince("Guangdong");
        location.setCity("Shenzhen");
        location.setCityCode("0755");
        // The location is passed straight to onLocationChanged. The weather answers later, so the
        // test waits until the weather text is filled in.
        main.onLocationChanged(location);
        StandInServer.await(() -> text(main, R.id.tv_weather).length() > 0);
        assertEquals("25℃~31℃", text(main, R.id.tv_weather));

        click(main, R.id.fl_health_weather);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(WeatherFragment.class.getSimpleName(), intent.getStringExtra("fragment_name"));
        // The weather page is checked by building HealthActivity from the intent the click
        // started, then running the looper.
        Activity weather = Robolectric.buildActivity(HealthActivity.class, intent).setup().get();
        idle();
        assertEquals("Today 25℃~31℃", text(weather, R.id.tv_temperature_high_low));
    }

    /** The launcher screen, then the main screen it opens for a logged-in user. */
    public static MainActivity start() {
        // A token is set only when none is stored, so a session from login() or from a sign-up is
        // kept unchanged.
        if (UserManager.getInstance().getAccessToken() == null || UserManager.getInstance().getAccessToken().isEmpty()) {
            UserManager.getInstance().setAccessToken("token of the logged-in user");
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds on the main looper let the launcher's pending work run until it starts the
        // next screen. That screen must be MainActivity, and its intent is used to build it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Half a second more lets work the main screen posted finish before callers read its
        // views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return main;
    }

    /**
     * Returns the adapter's item at the pager's current index, so tab checks can compare fragment
     * types.
     */
    private static Fragment page(MainActivity main) {
        ViewPager pages = main.findViewById(R.id.vp_main);
        return ((MainFragmentPageAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
    }
}
