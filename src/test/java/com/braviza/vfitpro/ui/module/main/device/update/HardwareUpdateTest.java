package com.braviza.vfitpro.ui.module.main.device.update;

import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.stubs.watch.WatchFlash;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.JLWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Firmware update of a JL watch from the device tab's version row: the server names a newer
 * version than the watch reported, its file is downloaded and sent to the watch with progress;
 * without the file the update fails.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareUpdateTest {

    private static final String NEW_VERSION = "100.04.81.11.07";
    private final byte[] served;
    private final File downloaded = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(),
            "ota/100/" + NEW_VERSION + ".ufw");
    private WatchFlash flash;
    private DeviceActivity update;

    public HardwareUpdateTest() throws Exception {
        served = Files.readAllBytes(new File("stubs/server-data/files/firmware/" + NEW_VERSION + ".bin").toPath());
    }

    /** The update page from the device tab, once it named the new version and downloaded it. */
    @Before
    public void setUp() throws Exception {
        downloaded.delete();
        flash = JLWatch.watch("/CLASSIC BLACK").getFlash();
        MainActivity main = JLWatch.bindFromDeviceTab();
        assertEquals(NEW_VERSION, text(main, R.id.tv_device_version));
        tap(main.findViewById(R.id.tv_device_version_update));
        update = DeviceScreens.follow(main).get();
        StandInServer.await(() -> downloaded.length() == served.length);
        assertEquals(update.getString(R.string.update_version, NEW_VERSION), text(update, R.id.tv_new_version));
    }

    @After
    public void tearDown() {
        JLWatch.disconnect();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newFirmwareGoesToTheWatchWithProgress() {
        tap(update.findViewById(R.id.btn_update));
        StandInServer.await(update::isFinishing);

        assertArrayEquals(served, flash.getFirmware());
        assertEquals("100%", text(update, R.id.tv_progress_value));
    }

    @Test
    public void missingFirmwareFileFailsTheUpdate() {
        assertTrue(downloaded.delete());

        tap(update.findViewById(R.id.btn_update));
        StandInServer.await(() -> text(update, R.id.tv_new_version).equals(update.getString(R.string.update_failed)));

        assertEquals(update.getString(R.string.retry), ((Button) update.findViewById(R.id.btn_update)).getText().toString());
        assertEquals(0, flash.getFirmware().length);
    }
}
