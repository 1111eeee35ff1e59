package com.braviza.vfitpro.ui.module.account.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.account.password.changepsw.ConfirmPasswordContract;
import com.braviza.vfitpro.ui.module.account.password.changepsw.ConfirmPasswordModel;
import com.braviza.vfitpro.ui.module.account.verify.VerifyCodeModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A forgotten password reset with a mailed code (FindPasswordModel, then ConfirmPasswordModel with
 * the token it gives): afterwards only the new password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordModelTest {

    private String resetToken;
    private boolean changed;
    private int failure;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.signUp("ivy@example.com", "old-secret");
        UserManager.getInstance().logout();
    }

    @Test
    public void passwordIsReset() throws Exception {
        String code = StandInServer.sendCode("ivy@example.com", 2);
        new FindPasswordModel(new Presenter()).forgetPassword("ivy@example.com", 2, "86", code);
        StandInServer.await(() -> resetToken != null || failure != 0);
        assertEquals(0, failure);

        new ConfirmPasswordModel(new ConfirmPasswordContract.IConfirmPasswordPresenter() {
            @Override
            public void changePasswordResult() {
                changed = true;
            }

            @Override
            public void onRequestFail(int code, boolean show) {
                failure = code;
            }

            @Override
            public void onRequestSuccess() {
            }
        }).changePassword(resetToken, "new-secret");
        StandInServer.await(() -> changed || failure != 0);
        assertEquals(0, failure);

        new VerifyCodeModel(new Presenter()).login("ivy@example.com", "old-secret");
        StandInServer.await(() -> failure != 0);
        assertEquals(1006, failure);
        new VerifyCodeModel(new Presenter()).login("ivy@example.com", "new-secret");
        StandInServer.await(() -> !UserManager.getInstance().getAccessToken().isEmpty());
        assertNotEquals(resetToken, UserManager.getInstance().getAccessToken());
    }

    private class Presenter implements FindPasswordContract.IFindPasswordPresenter {
        @Override
        public void forgetPasswordResult(String token) {
            resetToken = token;
        }

        @Override
        public void onRequestFail(int code, boolean show) {
            failure = code;
        }

        @Override
        public void getValidateCodeSuccess(int expiredPeriod) {
        }

        @Override
        public void getValidateCodeFailed() {
        }

        @Override
        public void onBindSuccessResult() {
        }

        @Override
        public void onRequestSuccess() {
        }
    }
}
