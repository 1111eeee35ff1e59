/*
 * Connects the settings watch, grants camera access and opens the take-pictures screen. Opening
 * that screen must send photograph(1) under command 116. A shutter press from the watch must add
 * one file to the app's Photo folder under Downloads, and the phone album must list it. Pausing
 * the screen must send photograph(0) under the same command.
 */
package com.braviza.vfitpro.ui.module.main.device.picture;

import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.tap;
import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.visible;
import static com.braviza.vfitpro.ui.module.main.device.SettingsWatch.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;
import com.braviza.vfitpro.ui.module.main.device.picture.album.PhoneAlbumFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/**
 * Take pictures and the phone album: the watch is told the camera is open, its shutter takes a
 * picture into the album's folder, the album lists it, and leaving the camera tells the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class TakePicturesTest {

    @After
    public void tearDown() {
        SettingsWatch.disconnect();
    }

    @Test
    public void watchShutterTakesPictureShownInAlbum() throws InterruptedException {
        SettingsWatch watch = SettingsWatch.connect();
        // Granted before the screen opens, so the camera screen starts with the permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The folder the pictures are expected in: the app's name, then "/Photo", under the public
        // Downloads directory.
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                RuntimeEnvironment.getApplication().getString(R.string.app_name) + "/Photo");
        ActivityController<DeviceActivity> controller = DeviceScreens.open(TakePicturesFragment.class.getSimpleName());
        DeviceActivity activity = controller.get();
        // The frame is already sent by the time open returns, before any looper run in this test.
        assertArrayEquals(ProtocolAppToDevice.photograph(1), watch.frame(116));

        watch.pressShutter();
        idle();
        // Exactly one file: the single shutter press took exactly one picture.
        assertEquals(1, album.listFiles().length);

        tap(activity.findViewById(R.id.iv_take_pictures_album));
        assertTrue(visible(activity) instanceof PhoneAlbumFragment);
        RecyclerView pictures = activity.findViewById(R.id.rv_picture_list);
        // The album fills from work that idling the main looper alone may not finish, so this loop
        // sleeps and idles up to 100 times, 20 ms each, about 2 seconds, before counting.
        for (int i = 0; i < 100 && pictures.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, pictures.getAdapter().getItemCount());

        // Pausing the activity counts as leaving the camera, and the message is sent once the
        // looper runs.
        controller.pause();
        idle();
        // frame(116) returns the newest frame of that command, so this check sees the message sent
        // on leaving, not the one sent on opening.
        assertArrayEquals(ProtocolAppToDevice.photograph(0), watch.frame(116));
    }
}
