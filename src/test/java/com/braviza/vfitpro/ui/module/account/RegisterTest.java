/*
 * Drives the register page, reached from the login page's register link, with JUnit under
 * Robolectric, and checks the session that UserManager holds afterwards. Each test starts the
 * splash screen and walks to VerifyCodeFragment through the shared AccountScreens helpers. The
 * email and phone cases must end on PersonInfoFragment with a stored token. The refusal case must
 * leave the user on the register page with no token.
 */
package com.braviza.vfitpro.ui.module.account;

import static com.braviza.vfitpro.ui.module.account.AccountScreens.await;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.code;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.launch;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.page;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.prepare;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.tap;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.toast;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.account.login.LoginFragment;
import com.braviza.vfitpro.ui.module.account.verify.VerifyCodeFragment;
import com.braviza.vfitpro.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.braviza.vfitpro.utils.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Register from the login page: account, the page's Get code and the code from the stand-in's
 * outbox, password; the new user is logged in and fills in the profile.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each of the three tests, so all of them start from the same AccountScreens
        // setup.
        prepare();
    }

    @Test
    public void emailRegistrationLogsInAndAsksForThePersonalData() throws Exception {
        SplashActivity splash = launch();
        tap(page(splash, LoginFragment.class), R.id.tv_login_register);
        VerifyCodeFragment register = page(splash, VerifyCodeFragment.class);
        type(register, R.id.et_account_email, "newcomer@example.com");
        // The code typed is the one code() returns for this same email, so registration is
        // attempted with a valid code.
        type(register, R.id.medt_input_code, code(register, "newcomer@example.com"));
        type(register, R.id.medt_input_psw, "secret12");
        tap(register, R.id.mbtn_register);

        // The wait for the profile page comes before the asserts, so UserManager is read only
        // after registration has moved the app on.
        await(splash, PersonInfoFragment.class);
        assertEquals("newcomer@example.com", UserManager.getInstance().getAccount());
        assertFalse(UserManager.getInstance().getAccessToken().isEmpty());
        assertNotEquals(0, UserManager.getInstance().getUserId());
        // The password is kept as the MD5 of what was typed, not as plain text.
        assertEquals(MD5Utils.stringToMD5("secret12"), UserManager.getInstance().getPassword());
    }

    /**
     * The zh-rCN qualifier runs this test under a Chinese locale, where the page must preselect
     * the +86 area code checked below.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void phoneRegistrationOnAChinesePhoneWithItsAreaCode() throws Exception {
        SplashActivity splash = launch();
        tap(page(splash, LoginFragment.class), R.id.tv_login_register);
        VerifyCodeFragment register = page(splash, VerifyCodeFragment.class);
        assertEquals("+86", ((TextView) register.requireView().findViewById(R.id.tv_country_code)).getText().toString());
        type(register, R.id.et_account_phone, "13900139000");
        type(register, R.id.medt_input_code, code(register, "13900139000"));
        type(register, R.id.medt_input_psw, "secret12");
        tap(register, R.id.mbtn_register);

        await(splash, PersonInfoFragment.class);
        assertEquals("13900139000", UserManager.getInstance().getAccount());
        assertFalse(UserManager.getInstance().getAccessToken().isEmpty());
    }

    @Test
    public void wrongCodeOrMalformedAccountIsRefusedOnTheRegisterPage() throws Exception {
        SplashActivity splash = launch();
        tap(page(splash, LoginFragment.class), R.id.tv_login_register);
        VerifyCodeFragment register = page(splash, VerifyCodeFragment.class);
        // An address with no at sign is refused, and the account_error string is shown as a toast.
        type(register, R.id.et_account_email, "late.example.com");
        type(register, R.id.medt_input_code, "123456");
        type(register, R.id.medt_input_psw, "secret12");
        tap(register, R.id.mbtn_register);
        assertEquals(splash.getString(R.string.account_error), toast());

        // The same page is reused: the email is corrected and a real code is fetched for it.
        type(register, R.id.et_account_email, "late@example.com");
        String code = code(register, "late@example.com");
        // The ternary guarantees a wrong code. If the real code is 000000 the test types 111111;
        // otherwise it types 000000.
        type(register, R.id.medt_input_code, code.equals("000000") ? "111111" : "000000");
        tap(register, R.id.mbtn_register);
        // The refusal comes back asynchronously, so the test waits for a toast starting with
        // Request failed. The access token then stays empty and the register page is still found.
        StandInServer.await(() -> toast().startsWith("Request failed"));
        assertEquals("", UserManager.getInstance().getAccessToken());
        page(splash, VerifyCodeFragment.class);
    }
}
