package com.braviza.vfitpro.ui.module.main.device.morewatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialTheme;
import com.braviza.vfitpro.ui.module.main.device.JLWatch;
import com.braviza.vfitpro.ui.module.main.device.ScreenView;
import com.braviza.vfitpro.ui.module.main.device.morewatch.watchdownload.WatchDownloadContract;
import com.braviza.vfitpro.ui.module.main.device.morewatch.watchdownload.WatchDownloadPresenter;
import com.braviza.vfitpro.stubs.watch.WatchFlash;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The watch face market with a JL watch: dial groups from the server, a dial downloaded, sent to
 * the watch's flash and shown there; a dial of the same name already on the watch is deleted
 * first.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchMarketTest {

    static class Market extends ScreenView implements WatchMarketContract.IWatchMarketView {
        List<DialTheme> themes;
        DialDetails downloaded;

        @Override
        public void showDialTheme(List<DialTheme> dialThemeList) {
            themes = dialThemeList;
        }

        @Override
        public void showDialList(List<DialDetails> dialDetailsList) {
        }

        @Override
        public void setDialData(DialDetails dialDetails, byte[] data) {
            assertNull(data);
            downloaded = dialDetails;
        }
    }

    static class Download extends ScreenView implements WatchDownloadContract.IWatchDownloadView {
        final List<Integer> progress = new ArrayList<>();
        boolean complete;

        @Override
        public void showSyncProgress(int value) {
            progress.add(value);
        }

        @Override
        public void onSyncComplete() {
            complete = true;
        }

        @Override
        public void onSyncJLFail() {
            throw new AssertionError("sending the dial failed");
        }
    }

    private final Market market = new Market();
    private final Download download = new Download();
    private WatchMarketPresenter marketPresenter;
    private WatchDownloadPresenter downloadPresenter;

    @After
    public void tearDown() {
        marketPresenter.close();
        if (downloadPresenter != null) {
            downloadPresenter.close();
        }
        JLWatch.disconnect();
    }

    private DialDetails sportDial(String name) {
        for (DialTheme theme : market.themes) {
            for (DialDetails dial : theme.getListDialDetails()) {
                if (theme.getName().equals("Sport") && dial.getDialName().equals(name)) {
                    return dial;
                }
            }
        }
        throw new AssertionError("no dial " + name + " in the Sport group");
    }

    @Test
    public void dialFromTheServerIsSentToTheWatchAndShown() throws Exception {
        WatchFlash flash = JLWatch.connect("/CLASSIC BLACK");
        marketPresenter = new WatchMarketPresenter(market);

        marketPresenter.getDialTheme();
        StandInServer.await(() -> market.themes != null);
        marketPresenter.getDialData(sportDial("Runner"));
        StandInServer.await(() -> market.downloaded != null);
        downloadPresenter = JLWatch.downloadPresenter(download);
        JLWatch.call(downloadPresenter, "syncJLWatch", market.downloaded);
        StandInServer.await(() -> download.complete);

        assertEquals(List.of("/CLASSIC BLACK", "/RUNNER"), flash.getDials());
        assertEquals("/RUNNER", flash.getCurrentDial());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/files/dial/D2001.bin").toPath()),
                flash.getDial("/RUNNER"));
        assertEquals(100, (int) download.progress.get(download.progress.size() - 1));
        assertFalse("the downloaded file is removed once on the watch", new File(market.downloaded.getDialFile()).exists());
    }

    @Test
    public void dialAlreadyOnTheWatchIsDeletedBeforeItComesAgain() throws Exception {
        WatchFlash flash = JLWatch.connect("/CLASSIC BLACK", "/PULSE");
        marketPresenter = new WatchMarketPresenter(market);
        marketPresenter.getDialTheme();
        StandInServer.await(() -> market.themes != null);

        marketPresenter.getDialData(sportDial("Pulse"));
        StandInServer.await(() -> market.downloaded != null);

        assertEquals(List.of("/CLASSIC BLACK"), flash.getDials());
        assertTrue(new File(market.downloaded.getDialFile()).exists());
    }
}
