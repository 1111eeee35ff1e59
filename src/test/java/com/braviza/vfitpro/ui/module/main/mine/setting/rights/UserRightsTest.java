package com.braviza.vfitpro.ui.module.main.mine.setting.rights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.main.mine.RecordingView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * User rights: clearing the data and deleting the account against the app server stand-in, each
 * only with the account's password.
 */
@RunWith(RobolectricTestRunner.class)
public class UserRightsTest {

    private final Screen screen = new Screen();
    private long userId;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.signUp("ann" + System.nanoTime() + "@example.com", "secret1");
        userId = UserManager.getInstance().getUserId();
        TargetInfo target = new TargetInfo();
        target.setUserId(userId);
        GreenDaoManager.getInstance().getDaoSession().getTargetInfoDao().insertOrReplace(target);
    }

    @Test
    public void clearDataRemovesTheLocalCopy() {
        new UserRightsPresenter(screen).clearData("secret1");
        StandInServer.await(() -> screen.done != 0 || screen.failure != 0);
        assertEquals(R.string.clear_data_success, screen.done);
        GreenDaoManager.getInstance().getDaoSession().clear();
        assertNull(GreenDaoManager.getInstance().getDaoSession().getTargetInfoDao().load(userId));
    }

    @Test
    public void deleteAccountForgetsTheAccount() {
        new UserRightsPresenter(screen).clearAccount("secret1");
        StandInServer.await(() -> screen.done != 0 || screen.failure != 0);
        assertEquals(R.string.clear_account_success, screen.done);
        assertEquals("", UserManager.getInstance().getAccount());
    }

    @Test
    public void wrongPasswordClearsNothing() {
        new UserRightsPresenter(screen).clearData("secret2");
        StandInServer.await(() -> !screen.toasts.isEmpty() || screen.failure != 0);
        assertTrue(screen.toasts.contains(R.string.toast_password_error));
        assertEquals(0, screen.done);
        GreenDaoManager.getInstance().getDaoSession().clear();
        assertEquals(userId, GreenDaoManager.getInstance().getDaoSession().getTargetInfoDao().load(userId).getUserId());
    }

    private static class Screen extends RecordingView implements UserRightsContract.IUserRightsView {
        int done;

        @Override
        public void showClearDataSuccess() {
            done = R.string.clear_data_success;
        }

        @Override
        public void showClearAccountSuccess() {
            done = R.string.clear_account_success;
        }
    }
}
