/*
 * Walks through forgot password in the UI for an account created directly through the server. The
 * code read from the server's outbox leads to the new-password page. A mismatched confirmation is
 * refused with a toast first. Matching passwords then return to the login page, where the old
 * password fails and the new one opens MainActivity.
 */
package com.braviza.vfitpro.ui.module.account;

import static com.braviza.vfitpro.ui.module.account.AccountScreens.await;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.awaitNextScreen;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.code;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.launch;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.page;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.prepare;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.tap;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.toast;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.account.login.LoginFragment;
import com.braviza.vfitpro.ui.module.account.password.FindPasswordFragment;
import com.braviza.vfitpro.ui.module.account.password.changepsw.ConfirmPasswordFragment;
import com.braviza.vfitpro.ui.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Forgot password: the mailed code opens setting a new one, after which login takes only the new
 * password.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    @Test
    public void mailedCodeSetsANewPasswordThatLogsIn() throws Exception {
        prepare();
        // Signing up also logs in, so the logout is needed for the splash to hand over to the
        // login page.
        StandInServer.signUp("forgetful@example.com", "oldsecret");
        UserManager.getInstance().logout();

        SplashActivity splash = launch();
        tap(page(splash, LoginFragment.class), R.id.tv_login_forget_psw);
        FindPasswordFragment find = page(splash, FindPasswordFragment.class);
        type(find, R.id.et_account_email, "forgetful@example.com");
        type(find, R.id.medt_input_code, code(find, "forgetful@example.com"));
        tap(find, R.id.mbtn_next);

        ConfirmPasswordFragment confirm = await(splash, ConfirmPasswordFragment.class);
        type(confirm, R.id.medt_psw1, "newsecret");
        // The confirmation differs by one letter, so the first confirm tap must stop at the
        // two_psw_diff toast and stay on this page.
        type(confirm, R.id.medt_psw2, "newsecrets");
        tap(confirm, R.id.mbtn_confirm);
        assertEquals(splash.getString(R.string.two_psw_diff), toast());
        type(confirm, R.id.medt_psw2, "newsecret");
        tap(confirm, R.id.mbtn_confirm);

        LoginFragment login = await(splash, LoginFragment.class);
        assertEquals(splash.getString(R.string.toast_password_update_success), toast());
        type(login, R.id.et_account_email, "forgetful@example.com");
        type(login, R.id.medt_input_psw, "oldsecret");
        tap(login, R.id.mbtn_login);
        // The refusal appears as a toast only after the server has answered, so the test waits for
        // its text instead of asserting right after the tap.
        StandInServer.await(() -> toast().startsWith("Request failed"));
        type(login, R.id.medt_input_psw, "newsecret");
        tap(login, R.id.mbtn_login);
        // The login page lives inside the splash activity, so reaching the main screen shows up as
        // the next activity the splash started.
        assertEquals(MainActivity.class.getName(), awaitNextScreen(splash).getComponent().getClassName());
    }
}
