package com.braviza.vfitpro.ui.module.main.device.bloodpressure;

import static com.braviza.vfitpro.api.StandInServer.await;
import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.protocol.ProtocolAppToServer;
import com.braviza.vfitpro.stubs.algorithm.AlgorithmServer;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;
import com.braviza.vfitpro.utils.PrefUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

/**
 * Blood pressure calibration from its page, against the algorithm server's stand-in and the watch:
 * sign in, calibrate on the watch, submit the readings, send the kept calibration to the watch
 * that asks for it, delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodPressureCalibrateTest {

    /**
     * SettingsWatch.connect and disconnect are static calls, so the watch is released here even
     * when an assertion stops the test midway.
     */
    @After
    public void tearDown() {
        SettingsWatch.disconnect();
    }

    @Test
    public void calibrationIsKeptOnServerAndReachesWatch() throws IOException {
        PrefUtil.setStringValue(RuntimeEnvironment.getApplication(), ProtocolAppToServer.PREF_KEY_ALGORITHM_SERVER,
                new AlgorithmServer().start(0));
        SettingsWatch watch = SettingsWatch.connect();
        UserManager.getInstance().setUserId(watch.deviceId);
        UserManager.getInstance().setPassword("secret");
        // -1 marks the calibration id as not yet known; the wait below depends on the page
        // replacing it once its server call returns.
        UserManager.getInstance().setCalibratePid(-1);
        // The user row is stored under the same id that was set as the user id, so a lookup by the
        // current user finds it.
        GreenDaoManager.getInstance().getDaoSession().getUserInfoDao().insertOrReplace(
                new UserInfo(watch.deviceId, "0", "1980", "178", "74", 0, "Bo", "", "", 0, 0));
        // Clearing the serial first lets the later assertion prove that the watch set it on
        // entering calibration, rather than it being left over.
        DeviceManager.getInstance().setDeviceSn("");
        MainActivity main = DeviceScreens.deviceTab();
        // the tab never shows this card (DevicePresenter.setFunctionControl): opened as the card would
        DeviceActivity page = Robolectric.buildActivity(DeviceActivity.class, new Intent(main, DeviceActivity.class)
                .putExtra("fragment_name", BloodPressureCalibrateFragment.class.getSimpleName())).setup().get();
        // Tapping ready before the pid arrives would act on the -1 placeholder, so the test waits
        // for the server round trip first.
        await(() -> UserManager.getInstance().getCalibratePid() != -1);
        tap(page.findViewById(R.id.ready_for_calibrate));

        TextView startStop = page.findViewById(R.id.start_stop_calibrate);
        // The button text switching to the stop label is the page's sign that calibration began.
        tap(startStop);
        assertEquals(page.getString(R.string.stop_calibrate), startStop.getText().toString());
        // the watch entering calibration told its serial number, its address's digits
        assertEquals("C47C8D6A3001", DeviceManager.getInstance().getDeviceSn());
        // the watch's readings, a PM packet a second: a sixth one is more than the calibration takes
        for (int second = 0; second < 10 && !(inputShown() && startStop.getText().equals(page.getString(R.string.start_calibrate))); second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            SettingsWatch.idle();
        }
        // the PM packets reach the page through a background thread
        await(() -> inputShown() && startStop.getText().equals(page.getString(R.string.start_calibrate)));
        assertTrue(inputShown());
        assertEquals(page.getString(R.string.start_calibrate), startStop.getText().toString());

        // The latest dialog is the one that inputShown just confirmed, holding the systolic and
        // diastolic fields.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_sync_sys)).setText("121");
        ((EditText) input.findViewById(R.id.et_sync_dia)).setText("79");
        tap(input.findViewById(R.id.btn_ok));
        // kept on the server, read back, and sent to the watch, which did not hold it
        String applied = page.getString(R.string.device_apply_co_data_success);
        // The success toast is the only sign that the server kept the data and the watch got it,
        // so the checks after it wait for the toast.
        await(() -> applied.equals(ShadowToast.getTextOfLatestToast()));
        // the entered pressures (121, 79), then the mean and count of the watch's PM bytes
        assertEquals("794f610028", UserManager.getInstance().getCoData());
        // pushCalibrateParams is built from the kept string itself, so the frame recorded under
        // 139 must match that packet byte for byte.
        assertArrayEquals(ProtocolAppToDevice.pushCalibrateParams(UserManager.getInstance().getCoData()),
                watch.frame(139));

        // On this page the query button leads to deleting the kept calibration; the delete toast
        // confirms that the round trip finished.
        tap(page.findViewById(R.id.query_calibrate_status));
        String deleted = page.getString(R.string.delete_calibrate_success);
        await(() -> deleted.equals(ShadowToast.getTextOfLatestToast()));
        // The listener cannot assign a local variable, so it writes into a one-element array. 0
        // means no answer yet, 1 means the read succeeded, and any other value is the failure
        // code.
        int[] failure = {0};
        ProtocolAppToServer.getCalibrateParams(new BloodPressureCalibrateContract.OnCalibrateParamsReadListener() {
            @Override public void onCalibrateReadSuccess(String co, String id) { failure[0] = 1; }
            @Override public void onCalibrateReadFail(String errorMsg, int errorCode) { failure[0] = errorCode; }
        });
        // none left: "not found" comes as code -1
        await(() -> failure[0] != 0);
        assertEquals(-1, failure[0]);
    }

    /**
     * Checking for the systolic field tells the calibration input dialog apart from any other
     * dialog shown earlier; a dialog that has been dismissed does not count.
     */
    private static boolean inputShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.et_sync_sys) != null;
    }
}
