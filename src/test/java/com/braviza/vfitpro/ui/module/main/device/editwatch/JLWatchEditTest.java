package com.braviza.vfitpro.ui.module.main.device.editwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.data.greendao.DialInfoDao;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.jl.util.HealthUtil;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.stubs.watch.WatchFlash;
import com.braviza.vfitpro.ui.module.main.device.JLWatch;
import com.braviza.vfitpro.ui.module.main.device.ScreenView;
import com.braviza.vfitpro.ui.module.main.device.editwatch.jl.CropPhotoActivity;
import com.braviza.vfitpro.ui.module.main.device.morewatch.watchdownload.WatchDownloadContract;
import com.braviza.vfitpro.ui.module.main.device.morewatch.watchdownload.WatchDownloadPresenter;
import com.yalantis.ucrop.UCrop;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Editing a JL watch's dial (the steps of JLWatchEditFragment and WatchDownloadFragment): a
 * picture cut to the dial by CropPhotoActivity goes to the watch as the dial's background; the
 * dial is set on the watch and restoring the default deletes the background there.
 */
@RunWith(RobolectricTestRunner.class)
public class JLWatchEditTest {

    static class Edit extends ScreenView implements WatchEditContract.IWatchEditView {
        boolean goDownload;
        boolean complete;

        @Override
        public void showDialInfo(DialInfo dialInfo) {
        }

        @Override
        public void readyGoDownload() {
            goDownload = true;
        }

        @Override
        public void onSyncComplete() {
            complete = true;
        }
    }

    static class Download extends ScreenView implements WatchDownloadContract.IWatchDownloadView {
        boolean complete;

        @Override
        public void showSyncProgress(int progress) {
        }

        @Override
        public void onSyncComplete() {
            complete = true;
        }

        @Override
        public void onSyncJLFail() {
            throw new AssertionError("sending the background failed");
        }
    }

    private final Edit edit = new Edit();
    private WatchEditPresenter presenter;
    private WatchDownloadPresenter downloadPresenter;

    @After
    public void tearDown() {
        presenter.close();
        if (downloadPresenter != null) {
            downloadPresenter.close();
        }
        JLWatch.disconnect();
    }

    /** The server's editable default dial, as the device page hands it on with its watch file. */
    private static DialDetails classicWhite() {
        DialDetails dial = new DialDetails("/CLASSIC WHITE", "D1002", "http://localhost/D1002.png", "240*240", 0);
        dial.setDialName("Classic White");
        dial.setDialOrder(2);
        dial.setEditor(1);
        return dial;
    }

    private static DialInfo storedDialInfo() {
        return GreenDaoManager.getInstance().getDaoSession().getDialInfoDao().queryBuilder()
                .where(DialInfoDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceId())).unique();
    }

    /** CropPhotoActivity run on the photo, its confirm pressed; the cut picture's path. */
    private static String crop(File photo, String outputPath) {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, CropPhotoActivity.class)
                .putExtra("crop_type", 2)
                .putExtra("resource_uri", Uri.fromFile(photo))
                .putExtra("output_path", outputPath)
                .putExtra("width", 240)
                .putExtra("height", 240);
        Activity activity = Robolectric.buildActivity(CropPhotoActivity.class, intent).setup().get();
        activity.findViewById(com.braviza.vfitpro.R.id.tv_crop_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return UCrop.getOutput(shadowOf(activity).getResultIntent()).getPath();
    }

    @Test
    public void croppedPhotoIsSentAsTheDialBackground() throws IOException {
        WatchFlash flash = JLWatch.connect("/CLASSIC BLACK", "/CLASSIC WHITE");
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DialDetails dial = classicWhite();
        presenter = new WatchEditPresenter(edit);
        presenter.getLocalDialInfo(dial);
        String name = presenter.getJLCustomBgName();
        String watchSavePath = HealthUtil.createFilePath(context, "watch") + File.separator + name;

        String cropped = crop(photo, HealthUtil.createFilePath(context, "UCrop") + File.separator + name);
        presenter.setImage(cropped);
        presenter.syncDial(dial);
        presenter.deleteDial();
        StandInServer.await(() -> edit.goDownload);
        Download download = new Download();
        downloadPresenter = JLWatch.downloadPresenter(download);
        JLWatch.call(downloadPresenter, "syncJLWatch", presenter.getDialInfo(), watchSavePath);
        StandInServer.await(() -> download.complete);

        assertEquals("/CLASSIC WHITE", flash.getCurrentDial());
        assertEquals("/BGP_W000", flash.getBackgroundOf("/CLASSIC WHITE"));
        int[] background = flash.getBackground("/BGP_W000");
        assertEquals(240, background[0]);
        assertEquals(240, background[1]);
        assertEquals(Color.RED, background[2 + 120 * 240 + 120]);
        assertEquals(watchSavePath, storedDialInfo().getEditImagePath());
        assertTrue(new File(watchSavePath).exists());
    }

    @Test
    public void dialIsSetAndRestoringTheDefaultDeletesItsBackground() throws IOException {
        WatchFlash flash = JLWatch.connect("/CLASSIC BLACK", "/CLASSIC WHITE");
        flash.addBackground("/CLASSIC WHITE", "/BGP_W000", 240, 240, Color.BLUE);
        File edited = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bgp_w000.jpg");
        assertTrue(edited.createNewFile());
        DialInfo kept = new DialInfo();
        kept.setDeviceId(DeviceManager.getInstance().getDeviceId());
        kept.setEditImagePath(edited.getPath());
        GreenDaoManager.getInstance().getDaoSession().getDialInfoDao().insertOrReplace(kept);
        DialDetails dial = classicWhite();
        presenter = new WatchEditPresenter(edit);
        presenter.getLocalDialInfo(dial);

        presenter.syncDial(dial);
        presenter.recoverDial();
        StandInServer.await(() -> edit.complete);

        assertEquals("/CLASSIC WHITE", flash.getCurrentDial());
        assertNull(flash.getBackgroundOf("/CLASSIC WHITE"));
        assertNull(flash.getBackground("/BGP_W000"));
        assertFalse(edited.exists());
        assertEquals("", storedDialInfo().getEditImagePath());
    }
}
