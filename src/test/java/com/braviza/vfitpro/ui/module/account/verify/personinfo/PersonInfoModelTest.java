/*
 * Saves a profile and uploads a portrait through PersonInfoModel against StandInServer, then
 * fetches the profile and compares it with what was sent. Each step uses a fresh model and waits
 * on the presenter field its callback sets: kept after saving, saved after the upload, read after
 * the fetch. The portrait is then downloaded from the returned URL and compared byte for byte with
 * the file sent.
 */
package com.braviza.vfitpro.ui.module.account.verify.personinfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/**
 * The profile and its portrait, kept on the app-server stand-in through PersonInfoModel and read
 * back by a new model.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoModelTest {

    private final Presenter presenter = new Presenter();

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        // Sign-up runs before each test and leaves the new user's id in UserManager, and the
        // profile is saved under that id.
        StandInServer.signUp("carol@example.com", "secret");
    }

    @Test
    public void profileAndPortraitAreKept() throws Exception {
        UserInfo info = new UserInfo();
        info.setUserId(UserManager.getInstance().getUserId());
        info.setName("Carol");
        info.setGender("1");
        info.setAge("1992");
        info.setHeight("165");
        info.setWeight("55");
        info.setTargetSteps("9000");
        info.setHeadPath("");
        new PersonInfoModel(presenter).keepPersonInfo(info);
        StandInServer.await(() -> presenter.kept);

        File portrait = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        // The portrait is a PNG copied from the stub data folder into the app's cache directory,
        // so the upload reads a real file path.
        byte[] image = Files.readAllBytes(new File("stubs/server-data/files/tips/heart.png").toPath());
        Files.write(portrait.toPath(), image);
        new PersonInfoModel(presenter).upHeadPortrait(portrait.getPath());
        // The wait is on onRequestSuccess, not on uploadImageResult, yet uploaded is compared with
        // the fetched head path below.
        StandInServer.await(() -> presenter.saved);

        new PersonInfoModel(presenter).getPersonInfo();
        StandInServer.await(() -> presenter.read != null);
        assertEquals(0, presenter.failure);
        assertEquals("Carol", presenter.read.getName());
        assertEquals("165", presenter.read.getHeight());
        assertEquals("9000", presenter.read.getTargetSteps());
        // The fetched head path must equal the remote path the upload reported, and that URL must
        // serve the same bytes that were written.
        assertEquals(presenter.uploaded, presenter.read.getHeadPath());
        try (InputStream served = new URL(presenter.read.getHeadPath()).openStream()) {
            assertArrayEquals(image, served.readAllBytes());
        }
    }

    private static class Presenter implements PersonInfoContract.IPersonInfoPresenter {
        boolean kept;
        boolean saved;
        String uploaded;
        UserInfo read;
        int failure;

        @Override
        public void onKeepPersonInfoResult() {
            kept = true;
        }

        @Override
        public void uploadImageResult(String remotePath) {
            uploaded = remotePath;
        }

        @Override
        public void onRequestSuccess() {
            saved = true;
        }

        @Override
        public void onGetPersonInfoResult(UserInfo userInfo) {
            read = userInfo;
        }

        /**
         * Keeps the code, then throws an AssertionError naming it. The later check that failure is
         * zero also reads this field.
         */
        @Override
        public void onRequestFail(int code, boolean show) {
            failure = code;
            throw new AssertionError("refused: " + code);
        }

        @Override
        public void onUnitSetting(UnitSetting unitSetting) {
        }
    }
}
