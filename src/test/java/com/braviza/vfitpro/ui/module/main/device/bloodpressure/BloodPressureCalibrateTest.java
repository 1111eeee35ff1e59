package com.braviza.vfitpro.ui.module.main.device.bloodpressure;

import static com.braviza.vfitpro.ui.module.main.device.SettingsWatch.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.eventbus.CalibratePmEvent;
import com.braviza.vfitpro.eventbus.CalibrateStatusEvent;
import com.braviza.vfitpro.eventbus.CalibrateWaveEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.protocol.ProtocolAppToServer;
import com.braviza.vfitpro.stubs.algorithm.AlgorithmServer;
import com.braviza.vfitpro.ui.module.main.device.ScreenView;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;
import com.braviza.vfitpro.utils.PrefUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/**
 * Blood pressure calibration against the algorithm server's stand-in: sign in, calibrate on the
 * watch, submit the readings, read the calibration back and send it to the watch, delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureCalibrateTest {

    private static String algorithmServer;
    private BloodPressureCalibratePresenter presenter;

    static class Screen extends ScreenView implements BloodPressureCalibrateContract.IBloodPressureCalibrateView,
            BloodPressureCalibrateContract.BloodPressureServerLoginListener,
            BloodPressureCalibrateContract.BloodPressureCalibrateParamsCommitListener,
            BloodPressureCalibrateContract.OnCalibrateParamsReadListener,
            BloodPressureCalibrateContract.OnCalibrateParamsDeleteListener {
        volatile boolean started, enoughReadings, applied, loggedIn, committed, deleted;
        volatile String co;
        volatile int failure;

        @Override public void onGetUserInfoFailed(int errorCode) { }
        @Override public void onGetUserInfoSuccess() { }
        @Override public void onStartCalibrateSuccess() { started = true; }
        @Override public void onCalibrateWaveRead(CalibrateWaveEvent event) { }
        @Override public void onCalibratePmSizeOutSkirtStandard() { enoughReadings = true; }
        @Override public void onDeviceCoDataApplySuccess() { applied = true; }
        @Override public void onCalibrateStatusRead(CalibrateStatusEvent event) { }
        @Override public void onLoginSuccess() { loggedIn = true; }
        @Override public void onLoginFail(String errorMsg, int errorCode) { failure = errorCode; }
        @Override public void onCommitSuccess() { committed = true; }
        @Override public void onCommitFail(String errorMsg, int errorCode) { failure = errorCode; }
        @Override public void onCalibrateReadSuccess(String co, String id) { this.co = co; }
        @Override public void onCalibrateReadFail(String errorMsg, int errorCode) { failure = errorCode; co = ""; }
        @Override public void onCalibrateDeleteSuccess() { deleted = true; }
        @Override public void onCalibrateDeleteFail(String errorMsg, int errorCode) { failure = errorCode; }
    }

    @After
    public void tearDown() {
        presenter.close();
        SettingsWatch.disconnect();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void calibrationIsKeptOnServerAndReachesWatch() throws IOException, InterruptedException {
        if (algorithmServer == null) {
            algorithmServer = new AlgorithmServer().start(0);
        }
        PrefUtil.setStringValue(RuntimeEnvironment.getApplication(), ProtocolAppToServer.PREF_KEY_ALGORITHM_SERVER,
                algorithmServer);
        SettingsWatch watch = SettingsWatch.connect();
        long userId = watch.deviceId;
        UserManager.getInstance().setUserId(userId);
        UserManager.getInstance().setPassword("secret");
        UserManager.getInstance().setCalibratePid(-1);
        GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().insertOrReplace(
                new UserInfo(userId, "0", "1980", "178", "74", 0, "Bo", "", "", 0, 0));
        DeviceManager.getInstance().setDeviceSn("SN" + userId);
        Screen screen = new Screen();
        presenter = new BloodPressureCalibratePresenter(screen);

        presenter.loginBloodPressureServer(screen);
        await(() -> screen.loggedIn);
        assertNotEquals(-1, UserManager.getInstance().getCalibratePid());

        presenter.startOrStopCalibrate(true);
        idle();
        assertArrayEquals(ProtocolAppToDevice.startOrStopCalibrate(true), watch.frame(138));
        assertTrue(screen.started);
        // the watch's readings; a sixth one is more than the calibration takes
        for (int i = 0; i < 6; i++) {
            EventBus.getDefault().post(new CalibratePmEvent("10203040506070", 7));
        }
        await(() -> screen.enoughReadings);

        presenter.commitCalibrateParams(121, 79, 0, 0, screen);
        await(() -> screen.committed);
        presenter.queryCurrentUserCalibrateParams(screen);
        await(() -> screen.co != null);
        assertEquals(UserManager.getInstance().getCoData(), screen.co);

        presenter.pushCalibrateParams(ProtocolAppToDevice.pushCalibrateParams(screen.co));
        idle();
        assertArrayEquals(ProtocolAppToDevice.pushCalibrateParams(screen.co), watch.frame(139));
        assertTrue(screen.applied);

        presenter.deleteCurrentUserCalibrateParams(screen);
        await(() -> screen.deleted);
        screen.co = null;
        presenter.queryCurrentUserCalibrateParams(screen);
        await(() -> screen.co != null);
        assertEquals("", screen.co);
        // none left: "not found" comes as code -1
        assertEquals(-1, screen.failure);
    }
}
