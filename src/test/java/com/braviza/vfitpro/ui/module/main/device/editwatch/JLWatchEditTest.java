package com.braviza.vfitpro.ui.module.main.device.editwatch;

import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.data.greendao.DialInfoDao;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.stubs.watch.WatchFlash;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.JLWatch;
import com.braviza.vfitpro.ui.module.main.device.editwatch.jl.CropPhotoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Editing a JL watch's dial from the device tab's dial list: the dial is set on the watch, a
 * photo picked and cut to the dial by CropPhotoActivity goes to the watch as its background, and
 * restoring the default deletes that background there.
 */
@RunWith(RobolectricTestRunner.class)
public class JLWatchEditTest {

    @After
    public void tearDown() {
        JLWatch.disconnect();
    }

    /**
     * Reads the single DialInfo row for the bound device; greenDAO's unique() gives null when
     * there is none and throws when there are several.
     */
    private static DialInfo kept() {
        return GreenDaoManager.getInstance().getDaoSession().getDialInfoDao().queryBuilder()
                .where(DialInfoDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceId())).unique();
    }

    /** The dial editor, from the edit mark of the tab's first dial. */
    private static DeviceActivity editor(MainActivity main) {
        RecyclerView dials = main.findViewById(R.id.rv_default_watch_list);
        // The watch was given two dials, so two rows mean the list has loaded and its first row
        // can be tapped.
        StandInServer.await(() -> dials.getChildCount() == 2);
        tap(dials.getChildAt(0).findViewById(R.id.fl_edit_watch));
        return DeviceScreens.follow(main).get();
    }

    @Test
    public void photoCutToTheDialBecomesItsBackgroundUntilTheDefaultIsRestored() throws Exception {
        WatchFlash flash = JLWatch.watch("/CLASSIC WHITE", "/CLASSIC BLACK").getFlash();
        // Granted ahead of time so the editor's album pick goes ahead, and a red 480 by 320 PNG is
        // written for that pick to return.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity main = JLWatch.bindFromDeviceTab();
        DeviceActivity editor = editor(main);
        // Waits until the watch's current dial is the one whose background is checked later.
        StandInServer.await(() -> flash.getCurrentDial().equals("/CLASSIC BLACK"));

        // the album's pick, then the crop of it
        tap(editor.findViewById(R.id.tv_select_pic));
        ShadowActivity screen = shadowOf(editor);
        // The pick must be answered before the crop intent exists, because the editor starts the
        // crop only after it receives the picked file's URI.
        Intent pick = screen.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = screen.getNextStartedActivityForResult().intent;
        assertEquals(CropPhotoActivity.class.getName(), crop.getComponent().getClassName());
        // Robolectric records started activities without running them, so the cropper is built
        // from the recorded intent and its result is handed back to the editor by hand.
        Activity cropper = Robolectric.buildActivity(CropPhotoActivity.class, crop).setup().get();
        tap(cropper.findViewById(R.id.tv_crop_confirm));
        screen.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        StandInServer.await(editor::isFinishing);

        String background = flash.getBackgroundOf("/CLASSIC BLACK");
        int[] pixels = flash.getBackground(background);
        // The background is read as two leading entries, both 240, followed by rows of 240 pixels;
        // index 2 + 120 * 240 + 120 is the pixel at row 120, column 120, which is red because the
        // whole photo was red.
        assertEquals(240, pixels[0]);
        assertEquals(240, pixels[1]);
        assertEquals(Color.RED, pixels[2 + 120 * 240 + 120]);
        String edited = kept().getEditImagePath();
        assertTrue(new File(edited).exists());

        // Opens a new editor for the same dial; restoring must undo what the first pass left on
        // both the watch and the phone.
        DeviceActivity again = editor(main);
        tap(again.findViewById(R.id.tv_restore_default));
        StandInServer.await(again::isFinishing);

        assertNull(flash.getBackgroundOf("/CLASSIC BLACK"));
        assertNull(flash.getBackground(background));
        assertFalse(new File(edited).exists());
        assertEquals("", kept().getEditImagePath());
    }
}
