/*
 * Checks the splash screen's delayed routing with the main looper's virtual clock: a token or the
 * skip-login flag sends the user to MainActivity once 3 s have passed, and leaving the splash
 * before then starts nothing. The shared helper idles to 2900 ms and then to 3100 ms, so it checks
 * both sides of the delay.
 */
package com.braviza.vfitpro.ui.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The splash screen sends a user who is logged in (or went on as a guest) to the main screen
 * after 3 s; the way to login when nobody is is AppStartTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    @Test
    public void loggedInUserGoesToTheMainScreenAfterThreeSeconds() {
        UserManager.getInstance().setAccessToken("token-of-an-earlier-login");
        assertMainScreenAfterSplash();
    }

    @Test
    public void guestWithoutTokenAlsoGoesToTheMainScreen() {
        UserManager.getInstance().setIsSkipLogin(true);
        assertMainScreenAfterSplash();
    }

    @Test
    public void leavingTheSplashBeforeThreeSecondsOpensNothing() {
        UserManager.getInstance().setAccessToken("token-of-an-earlier-login");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Destroyed well before the 3 s mark, so the pending route must not start anything
        // afterwards.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    private static void assertMainScreenAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 100 ms short of the delay, so nothing may have started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // 3100 ms in total, past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself, so going back does not return to it.
        assertTrue(splash.isFinishing());
    }
}
