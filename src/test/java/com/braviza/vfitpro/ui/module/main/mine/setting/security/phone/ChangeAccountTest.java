package com.braviza.vfitpro.ui.module.main.mine.setting.security.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.main.mine.RecordingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Account security: the account's mail address or phone number changed with a code sent to the new
 * one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountTest {

    @Test
    public void mailChangesWithTheNewAddressCode() throws Exception {
        StandInServer.start();
        StandInServer.signUp("old@example.com", "secret1");
        String code = StandInServer.sendCode("new@example.com", 3);
        Screen screen = new Screen();
        new ChangePhonePresenter(screen).changeMail(code, "new@example.com");
        StandInServer.await(() -> screen.changed || screen.failure != 0);
        assertEquals(0, screen.failure);
        assertTrue(screen.toasts.contains(R.string.update_email_success));
        assertEquals("new@example.com", UserManager.getInstance().getAccount());
    }

    @Test
    public void phoneNumberChangesWithTheNewNumberCode() throws Exception {
        StandInServer.start();
        StandInServer.signUp("pat@example.com", "secret1");
        String code = StandInServer.sendCode("13800138000", 3);
        Screen screen = new Screen();
        new ChangePhonePresenter(screen).changePhone("86", code, "13800138000");
        StandInServer.await(() -> screen.changed || screen.failure != 0);
        assertEquals(0, screen.failure);
        assertTrue(screen.toasts.contains(R.string.update_phone_success));
        assertEquals("13800138000", UserManager.getInstance().getAccount());
    }

    private static class Screen extends RecordingView implements ChangePhoneContract.IChangePhoneView {
        boolean changed;

        @Override
        public void changeAccountSuccess() {
            changed = true;
        }

        @Override
        public void showVerifyView() {
        }

        @Override
        public void bindSuccess() {
        }

        @Override
        public void showResendVerifyCode() {
        }

        @Override
        public void showCountDownTime(int expiredPeriod) {
        }

        @Override
        public void validateCodeSuccess() {
        }
    }
}
