package com.braviza.vfitpro.ui.module.main.device.morewatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialTheme;
import com.braviza.vfitpro.jl.watch.WatchInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * The watch-face market through WatchMarketModel against the app-server stand-in: the dial groups
 * of the watch model, one group's dials, and the download of a chosen dial's file.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchMarketModelTest {

    private List<DialTheme> themes;
    private List<DialDetails> dials;
    private volatile byte[] dialFile;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.signUp("jack@example.com", "secret");
    }

    @Test
    public void dialOfAGroupIsDownloaded() throws Exception {
        WatchMarketModel model = new WatchMarketModel(new Presenter());
        model.getDialTheme("100");
        StandInServer.await(() -> themes != null);
        List<String> groups = new ArrayList<>();
        themes.forEach(theme -> groups.add(theme.getName()));
        assertEquals(List.of("Classic", "Sport"), groups);

        model.getDialList(0, 10, "100", themes.get(1).getId());
        StandInServer.await(() -> dials != null);
        List<String> names = new ArrayList<>();
        dials.forEach(dial -> names.add(dial.getDialName()));
        assertEquals(List.of("Runner", "Pulse"), names);

        model.downDialFile(dials.get(0).getDialFile());
        StandInServer.await(() -> dialFile != null);
        assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/files/dial/D2001.bin").toPath()), dialFile);
    }

    private class Presenter implements WatchMarketContract.IWatchMarketPresenter {
        @Override
        public void setDialTheme(List<DialTheme> listTheme) {
            themes = listTheme;
        }

        @Override
        public void setDialList(List<DialDetails> listWatch) {
            dials = listWatch;
        }

        @Override
        public void onDialFile(ResponseBody responseBody) {
            try {
                dialFile = responseBody.bytes();
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }

        @Override
        public void onRequestFail(int code, boolean show) {
            throw new AssertionError("market refused: " + code);
        }

        @Override
        public void setJLWatchList(List<WatchInfo> listJLWatch) {
        }

        @Override
        public void savePreviewImg(ResponseBody responseBody) {
        }

        @Override
        public void onDeleteResult() {
        }

        @Override
        public void onRequestSuccess() {
        }
    }
}
