package com.braviza.vfitpro.ui.module.main.mine;

import static org.junit.Assert.assertEquals;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.entity.AppVersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The mine page's profile summary and update check, through MinePresenter against the app server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

    @Test
    public void showsProfileNameAndNewerVersion() throws Exception {
        StandInServer.start();
        StandInServer.signUp("mia@example.com", "secret1");
        Page page = new Page();
        MinePresenter presenter = new MinePresenter(page);
        presenter.getUserInfo(true);
        presenter.checkAppVersion(RuntimeEnvironment.getApplication());
        StandInServer.await(() -> page.name != null && page.version != null || page.failure != 0);
        assertEquals(0, page.failure);
        // a new account has no name yet: the page shows the app's
        assertEquals("VfitPro", page.name);
        // the installed version (2.2.89, the manifest's) is the server's newest
        assertEquals(0, page.version.getFlag());
    }

    private static class Page extends RecordingView implements MineContract.IMineView {
        String name;
        AppVersionInfo version;

        @Override
        public void getPersonInfoSuccess(String userName, String imgUrl) {
            name = userName;
        }

        @Override
        public void showAppVersionInfo(AppVersionInfo appVersionInfo) {
            version = appVersionInfo;
        }
    }
}
