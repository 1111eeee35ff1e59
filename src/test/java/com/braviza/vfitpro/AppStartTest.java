/*
 * Checks that a fresh start with nobody logged in goes from the launcher entry to the splash
 * screen and then to the login page. It confirms the application class and which activity the
 * launcher resolves to, then builds that activity and moves the main looper's clock forward in two
 * steps around the moment the login page appears.
 */
package com.braviza.vfitpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.braviza.vfitpro.ui.module.account.SplashActivity;
import com.braviza.vfitpro.ui.module.account.login.LoginFragment;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.FragmentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashThenLoginWhenNobodyIsLoggedIn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof HaiFitApplication);
        // The intent is limited to this package, so the query returns this app's launcher activity
        // rather than any other app's.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), name);

        AppCompatActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing is shown after 2.9 s, and the login page is up 0.2 s later, so the splash hands
        // over between 2.9 s and 3.1 s. Moving that delay outside this window fails one of the two
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(FragmentUtil.getVisibleFragment(splash) == null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(FragmentUtil.getVisibleFragment(splash) instanceof LoginFragment);
    }
}
