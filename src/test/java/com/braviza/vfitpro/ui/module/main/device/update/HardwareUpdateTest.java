package com.braviza.vfitpro.ui.module.main.device.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.stubs.watch.WatchFlash;
import com.braviza.vfitpro.ui.module.main.device.JLWatch;
import com.braviza.vfitpro.ui.module.main.device.ScreenView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Firmware update of a JL watch: the server names a newer version, its file is downloaded and
 * sent to the watch with progress; without the file the update fails.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareUpdateTest {

    static class Update extends ScreenView implements HardwareUpdateContract.IHardwareUpdateView {
        String newVersion;
        final List<Double> progress = new ArrayList<>();
        boolean complete;
        boolean failed;

        @Override
        public void showCurrentVersion() {
        }

        @Override
        public void showNewVersion(String systemVersion, String upgradeDescription) {
            newVersion = systemVersion;
        }

        @Override
        public void showStartUpgrade() {
        }

        @Override
        public void showUpgradeFailed() {
            failed = true;
        }

        @Override
        public void showSyncProgress(double value) {
            progress.add(value);
        }

        @Override
        public void onSyncComplete() {
            complete = true;
        }
    }

    private static final String NEW_VERSION = "100.04.81.11.07";
    private final Update view = new Update();
    private WatchFlash flash;
    private HardwareUpdatePresenter presenter;
    private File firmwareFile;

    @Before
    public void setUp() throws Exception {
        flash = JLWatch.connect("/CLASSIC BLACK");
        DeviceManager.getInstance().setHardwareVersion("100.04.81.11.06");
        firmwareFile = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(),
                "ota/100/" + NEW_VERSION + ".ufw");
        firmwareFile.delete();
        presenter = new HardwareUpdatePresenter(view);
        presenter.getVersionInfo();
        StandInServer.await(() -> view.newVersion != null && firmwareFile.length() > 0);
    }

    @After
    public void tearDown() {
        presenter.close();
        JLWatch.disconnect();
    }

    @Test
    public void newFirmwareGoesToTheWatchWithProgress() throws Exception {
        assertEquals(NEW_VERSION, view.newVersion);

        presenter.startUpgrade();
        StandInServer.await(() -> view.complete);

        byte[] served = Files.readAllBytes(new File("stubs/server-data/files/firmware/" + NEW_VERSION + ".bin").toPath());
        assertArrayEquals(served, flash.getFirmware());
        assertEquals(100.0, view.progress.get(view.progress.size() - 1), 0.001);
        assertFalse(view.failed);
    }

    @Test
    public void missingFirmwareFileFailsTheUpdate() {
        assertTrue(firmwareFile.delete());

        presenter.startUpgrade();
        StandInServer.await(() -> view.failed);

        assertEquals(0, flash.getFirmware().length);
        assertFalse(view.complete);
    }
}
