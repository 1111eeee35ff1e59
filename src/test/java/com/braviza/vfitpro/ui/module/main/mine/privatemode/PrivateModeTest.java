package com.braviza.vfitpro.ui.module.main.mine.privatemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.ble.WatchLink;
import com.braviza.vfitpro.entity.health.pressure.PrivateBloodPressure;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.protocol.DeviceDataHandler;
import com.braviza.vfitpro.stubs.watch.WatchStandIn;
import com.braviza.vfitpro.ui.module.main.mine.RecordingView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A private blood pressure reference made on its screen goes to the connected watch, and once the
 * watch takes it, is kept for that watch.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateModeTest {

    private static final String MAC = "C4:7C:8D:6A:21:10";

    @After
    public void tearDown() {
        BleManager.getInstance().close();
    }

    @Test
    public void referenceReachesWatchAndIsKept() {
        GreenDaoManager.init(RuntimeEnvironment.getApplication());
        DeviceManager.getInstance().init(RuntimeEnvironment.getApplication());
        DeviceDataHandler.getInstance().init();
        WatchStandIn watch = new WatchStandIn("HW16", MAC, 0x2A07);
        WatchLink.attach(WatchLink.bluetoothOn(), watch);
        DeviceManager.getInstance().bindDevice(4711, "HW16_2A07", MAC, true);
        BleManager.getInstance().connect(MAC);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(BleManager.getInstance().isConnected(MAC));

        Screen screen = new Screen();
        PrivateModePresenter presenter = new PrivateModePresenter(screen);
        presenter.setPrivateBloodPressure(new PrivateBloodPressure(1, 135, 85, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertTrue(watch.getCommands().contains(149));
        assertEquals(1, screen.successes);
        PrivateBloodPressure kept = presenter.getPrivateBloodPressure();
        assertEquals(4711, kept.getDeviceId());
        assertEquals(135, kept.getSystolic());
        assertEquals(85, kept.getDiastolic());
        assertEquals(1, kept.getState());
        presenter.close();
    }

    private static class Screen extends RecordingView implements PrivateModeContract.IPrivateModeView {
        int successes;

        @Override
        public void setSuccess() {
            successes++;
        }

        @Override
        public void setFail() {
        }
    }
}
