/*
 * Covers login from the page the splash screen shows: by mail, by phone under the Chinese locale,
 * and the input checks made before any request. The two successful cases create their account
 * through the server and log out first. They then inspect the intent that opens MainActivity and
 * the user state held by UserManager. setUp starts the server for every test, and tearDown
 * restores the default locale that the phone test changes.
 */
package com.braviza.vfitpro.ui.module.account;

import static com.braviza.vfitpro.ui.module.account.AccountScreens.awaitNextScreen;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.launch;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.page;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.prepare;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.tap;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.toast;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.account.login.LoginFragment;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.utils.MD5Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Read when the test instance is built, before any test changes the default.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        prepare();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void emailAndPasswordLogInAndOpenTheMainScreen() throws Exception {
        StandInServer.signUp("walker@example.com", "secret12");
        UserManager.getInstance().logout();

        SplashActivity splash = launch();
        LoginFragment login = page(splash, LoginFragment.class);
        // Under the locale this test runs with, the phone field is hidden, so the account goes
        // into the mail field.
        assertEquals(View.GONE, login.requireView().findViewById(R.id.et_account_phone).getVisibility());
        type(login, R.id.et_account_email, "walker@example.com");
        type(login, R.id.medt_input_psw, "secret12");
        tap(login, R.id.mbtn_login);

        Intent next = awaitNextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After login the intent carries is_login, and UserManager holds a token, the account, and
        // the password as its MD5 digest rather than as typed.
        assertTrue(next.getBooleanExtra("is_login", false));
        assertFalse(UserManager.getInstance().getAccessToken().isEmpty());
        assertEquals("walker@example.com", UserManager.getInstance().getAccount());
        assertEquals(MD5Utils.stringToMD5("secret12"), UserManager.getInstance().getPassword());
    }

    @Test
    public void phoneNumberLogsInWhereChinesePhoneAccountsAreOffered() throws Exception {
        // Set before signing up and before launch, so the login page is built with the phone field
        // visible.
        Locale.setDefault(Locale.CHINA);
        StandInServer.signUpByPhone("13800138000", "secret12");
        UserManager.getInstance().logout();
        UserManager.getInstance().setAccount("");

        SplashActivity splash = launch();
        LoginFragment login = page(splash, LoginFragment.class);
        assertEquals(View.VISIBLE, login.requireView().findViewById(R.id.et_account_phone).getVisibility());
        type(login, R.id.et_account_phone, "13800138000");
        type(login, R.id.medt_input_psw, "secret12");
        tap(login, R.id.mbtn_login);

        assertEquals(MainActivity.class.getName(), awaitNextScreen(splash).getComponent().getClassName());
        assertEquals("13800138000", UserManager.getInstance().getAccount());
    }

    @Test
    public void emptyOrMalformedAccountAndShortPasswordAreRefusedBeforeAnyRequest() {
        SplashActivity splash = launch();
        LoginFragment login = page(splash, LoginFragment.class);
        View button = login.requireView().findViewById(R.id.mbtn_login);
        type(login, R.id.medt_input_psw, "secret12");
        // With a password but no account the button stays off. Any account text, even one with no
        // @, turns it on, and the format is only checked on tap.
        assertFalse(button.isEnabled());

        type(login, R.id.et_account_email, "walker.example.com");
        assertTrue(button.isEnabled());
        tap(button);
        assertEquals(splash.getString(R.string.account_error), toast());

        type(login, R.id.et_account_email, "walker@example.com");
        // A three-character password is refused with psw_error. The empty dialog list and the
        // login page still on screen show the tap went no further.
        type(login, R.id.medt_input_psw, "123");
        tap(button);
        assertEquals(splash.getString(R.string.psw_error), toast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        page(splash, LoginFragment.class);
    }
}
