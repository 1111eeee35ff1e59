package com.braviza.vfitpro.ui.module.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.account.login.LoginFragment;
import com.braviza.vfitpro.ui.module.account.verify.VerifyCodeFragment;
import com.braviza.vfitpro.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.braviza.vfitpro.ui.module.main.health.HealthScreens;
import com.braviza.vfitpro.utils.FragmentUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/**
 * Drives the account pages as a user does: the app starts at its launcher screen (SplashActivity)
 * against the app-server stand-in, pages are reached by tapping, fields filled in by typing.
 */
final class AccountScreens {

    /**
     * Static helpers only; never instantiated.
     */
    private AccountScreens() {
    }

    /**
     * The stand-in server answers; the user agreement was accepted on an earlier start.
     */
    static void prepare() throws IOException {
        StandInServer.start();
        UserManager.getInstance().setIsFirst(false);
    }

    /**
     * Starts the app and waits out the 3 s splash.
     */
    static SplashActivity launch() {
        // Clears the click debounce left from an earlier launch, so the first tap of this one is
        // not dropped.
        HealthScreens.releaseClickDebounce();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The clock moves the full 3 s. With less, the splash is still on screen and page() fails.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    /**
     * The page on screen, which must be of the given type.
     */
    static <T extends Fragment> T page(SplashActivity splash, Class<T> type) {
        // Idles first so pending fragment transactions are committed before the check.
        idle();
        Fragment fragment = FragmentUtil.getVisibleFragment(splash);
        // The message names whatever fragment is shown, null included.
        assertTrue("on screen: " + fragment, type.isInstance(fragment));
        return type.cast(fragment);
    }

    static void type(Fragment page, int id, String text) {
        ((EditText) page.requireView().findViewById(id)).setText(text);
    }

    static void tap(Fragment page, int id) {
        tap(page.requireView().findViewById(id));
    }

    /**
     * The looper runs before and after, as the click listeners drop taps in a row.
     */
    static void tap(View view) {
        idle();
        view.performClick();
        idle();
    }

    /**
     * Waits for the server's answer to reach the page on screen.
     */
    static <T extends Fragment> T await(SplashActivity splash, Class<T> type) {
        // The server's reply arrives at no fixed time, so the condition is polled. page() then
        // idles and checks the type again.
        StandInServer.await(() -> type.isInstance(FragmentUtil.getVisibleFragment(splash)));
        return page(splash, type);
    }

    /**
     * Waits until the splash screen hands over to another screen, and returns the intent.
     */
    static Intent awaitNextScreen(SplashActivity splash) {
        // An array, because the lambda cannot assign a local. getNextStartedActivity removes the
        // intent from the queue, so it is kept here rather than read twice.
        Intent[] next = new Intent[1];
        StandInServer.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Taps the page's Get code button and returns the code then found in the stand-in's outbox.
     */
    static String code(Fragment page, String account) {
        // The account is passed so the code is looked up for that account only.
        return StandInServer.getCode(page.requireView().findViewById(R.id.bt_send_verify_code), account);
    }

    /**
     * Registers a new mail account from the login page and returns on the personal data page.
     */
    static PersonInfoFragment register(SplashActivity splash, String email) {
        tap(page(splash, LoginFragment.class), R.id.tv_login_register);
        // The account is typed before Get code is tapped, and the code is typed before Register.
        VerifyCodeFragment register = page(splash, VerifyCodeFragment.class);
        type(register, R.id.et_account_email, email);
        type(register, R.id.medt_input_code, code(register, email));
        type(register, R.id.medt_input_psw, "secret12");
        tap(register, R.id.mbtn_register);
        return await(splash, PersonInfoFragment.class);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Runs only work due now. Unlike launch and the BLE idle, it does not move the clock.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
