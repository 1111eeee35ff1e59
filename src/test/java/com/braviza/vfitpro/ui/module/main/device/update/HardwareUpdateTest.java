package com.braviza.vfitpro.ui.module.main.device.update;

import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.stubs.watch.WatchStandIn;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.JLWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/**
 * Firmware update from the device tab's version row of a watch bound there: the server names a
 * newer version for the watch's id than the watch reported, its file is downloaded and sent to a JL
 * watch with progress, or to a non-JL watch in its upgrade commands; without the file the update
 * fails.
 */
@RunWith(RobolectricTestRunner.class)
public class HardwareUpdateTest {

    /**
     * The served file's name, the version shown on the device tab, and the downloaded file's name
     * all come from this one string.
     */
    private static final String NEW_VERSION = "100.04.81.11.07";
    private final byte[] served;
    /** The command that carries a piece of the image to a non-JL watch. */
    private static final int OTA_PACKET = 202;
    private WatchStandIn watch;
    private DeviceActivity update;

    /**
     * Each test gets its own instance, so the expected image is read once per test from the same
     * file the server hands out.
     */
    public HardwareUpdateTest() throws Exception {
        served = Files.readAllBytes(new File("stubs/server-data/files/firmware/" + NEW_VERSION + ".bin").toPath());
    }

    /**
     * The update page from the device tab of the watch of this name, once it named the new version
     * and downloaded it (a JL watch's file ends in .ufw, another's in .img).
     */
    private File open(String name, String extension) throws Exception {
        File downloaded = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(),
                "ota/100/" + NEW_VERSION + extension);
        // A file left by an earlier test would already have the full length and let the download
        // wait below pass at once.
        downloaded.delete();
        watch = JLWatch.watchNamed(name, "/CLASSIC BLACK");
        MainActivity main = JLWatch.bindFromDeviceTab();
        // The update row is tapped only after the tab shows the new version, which means the
        // server's answer has arrived.
        StandInServer.await(() -> NEW_VERSION.equals(text(main, R.id.tv_device_version)));
        tap(main.findViewById(R.id.tv_device_version_update));
        update = DeviceScreens.follow(main).get();
        // The download counts as done only when its length equals the served file's length, not
        // merely when the file exists.
        StandInServer.await(() -> downloaded.length() == served.length);
        assertEquals(update.getString(R.string.update_version, NEW_VERSION), text(update, R.id.tv_new_version));
        return downloaded;
    }

    @After
    public void tearDown() {
        JLWatch.disconnect();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void newFirmwareGoesToTheWatchWithProgress() throws Exception {
        // The page finishing is taken as the end of the update; flash and progress are checked
        // only after that.
        open(JLWatch.NAME, ".ufw");
        tap(update.findViewById(R.id.btn_update));
        StandInServer.await(update::isFinishing);

        assertArrayEquals(served, watch.getFlash().getFirmware());
        assertEquals("100%", text(update, R.id.tv_progress_value));
    }

    @Test
    public void newFirmwareGoesToANonJLWatchInItsUpgradeCommands() throws Exception {
        open("HW16", ".img");
        tap(update.findViewById(R.id.btn_update));
        StandInServer.await(update::isFinishing);

        // 300 bytes of the image in each, each confirmed by the watch
        assertEquals((served.length + 299) / 300, Collections.frequency(watch.getCommands(), OTA_PACKET));
    }

    @Test
    public void missingFirmwareFileFailsTheUpdate() throws Exception {
        // delete() returning true proves the download really existed before it was removed, so the
        // failure comes from the missing file.
        assertTrue(open(JLWatch.NAME, ".ufw").delete());

        tap(update.findViewById(R.id.btn_update));
        StandInServer.await(() -> text(update, R.id.tv_new_version).equals(update.getString(R.string.update_failed)));

        assertEquals(update.getString(R.string.retry), ((Button) update.findViewById(R.id.btn_update)).getText().toString());
        // A failed update writes nothing to the watch's flash.
        assertEquals(0, watch.getFlash().getFirmware().length);
    }
}
