/*
 * Calls LoginModel.login directly, with no screen, against StandInServer, and records its
 * callbacks in a local presenter. Each test signs up an account, logs out, then logs in with the
 * right or a wrong password and waits for either callback. The checks read the session that
 * UserManager holds afterwards.
 */
package com.braviza.vfitpro.ui.module.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.utils.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Logging in with an account made on the app-server stand-in, through LoginModel.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {

    private final Presenter presenter = new Presenter();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @Test
    public void accountMadeOnTheServerLogsIn() throws Exception {
        StandInServer.signUp("ann@example.com", "secret1");
        // The user id and token from sign-up are kept before logout, so the later login can be
        // compared with them: it must give the same user id but a new token.
        long userId = UserManager.getInstance().getUserId();
        String signUpToken = UserManager.getInstance().getAccessToken();
        UserManager.getInstance().logout();

        new LoginModel(presenter).login("ann@example.com", "secret1");
        // Login answers asynchronously. The wait ends on whichever comes first: success, or a
        // nonzero failure code.
        StandInServer.await(() -> presenter.loggedIn || presenter.failure != 0);

        assertEquals(0, presenter.failure);
        assertEquals(userId, UserManager.getInstance().getUserId());
        assertEquals("ann@example.com", UserManager.getInstance().getAccount());
        assertEquals(MD5Utils.stringToMD5("secret1"), UserManager.getInstance().getPassword());
        assertFalse(UserManager.getInstance().getAccessToken().isEmpty());
        assertNotEquals(signUpToken, UserManager.getInstance().getAccessToken());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        StandInServer.signUp("bob@example.com", "secret2");
        UserManager.getInstance().logout();

        new LoginModel(presenter).login("bob@example.com", "secret3");
        StandInServer.await(() -> presenter.loggedIn || presenter.failure != 0);

        // A wrong password must reach onRequestFail with code 1006. Login success never fires, and
        // the token stays empty.
        assertEquals(1006, presenter.failure);
        assertFalse(presenter.loggedIn);
        assertEquals("", UserManager.getInstance().getAccessToken());
    }

    /**
     * A presenter that only records results: loginSuccessResult sets loggedIn and onRequestFail
     * keeps the code. The other callbacks do nothing, so a call to them leaves the test's wait
     * unsatisfied.
     */
    private static class Presenter implements LoginContract.ILoginPresenter {
        boolean loggedIn;
        int failure;

        @Override
        public void loginSuccessResult() {
            loggedIn = true;
        }

        @Override
        public void onRequestFail(int code, boolean show) {
            failure = code;
        }

        @Override
        public void skipLoginSuccessResult() {
        }

        @Override
        public void loginFailedResult() {
        }

        @Override
        public void skipLoginFailedResult() {
        }

        @Override
        public void otherLoginSuccessResult() {
        }

        @Override
        public void otherLoginFailedResult() {
        }

        @Override
        public void onRequestSuccess() {
        }
    }
}
