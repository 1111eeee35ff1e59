/*
 * Checks an older app version with MineModel and reads the offered update from the presenter
 * callback. The app name and the installed version 2.2.0 go to the server, which answers with
 * V2.2.89. The test polls until the callback stores that answer in version, and a refused check
 * throws with the server's code.
 */
package com.braviza.vfitpro.ui.module.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.entity.AppVersionInfo;
import com.braviza.vfitpro.entity.user.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The update check of the mine tab through MineModel: the app-server stand-in offers its newest
 * version to an older app.
 */
@RunWith(RobolectricTestRunner.class)
public class MineModelTest {

    private AppVersionInfo version;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.signUp("gina@example.com", "secret");
    }

    @Test
    public void newerAppVersionIsOffered() {
        new MineModel(new MineContract.IMinePresenter() {
            @Override
            public void onAppVersionInfoResult(AppVersionInfo appVersionInfo) {
                version = appVersionInfo;
            }

            @Override
            public void onGetPersonInfoResult(UserInfo userInfo) {
            }

            @Override
            public void onRequestFail(int code, boolean show) {
                throw new AssertionError("update check refused: " + code);
            }

            @Override
            public void onRequestSuccess() {
            }
        }).checkAppVersion("VfitPro", "2.2.0");
        StandInServer.await(() -> version != null);
        assertEquals("V2.2.89", version.getVersion());
        // Flag 3 is the value the test expects with this offer.
        assertEquals(3, version.getFlag());
        // Only the end of the install location is fixed by the test: the file under files/app,
        // named after the app and the offered version.
        assertTrue(version.getInstallLocation().endsWith("/files/app/VfitPro-2.2.89.apk"));
    }
}
