package com.braviza.vfitpro.ui.module.main.device;

import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.ble.WatchLink;
import com.braviza.vfitpro.jl.bluetooth.BluetoothHelper;
import com.braviza.vfitpro.jl.watch.WatchManager;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.stubs.watch.WatchFlash;
import com.braviza.vfitpro.stubs.watch.WatchStandIn;
import com.braviza.vfitpro.ui.module.main.device.morewatch.watchdownload.WatchDownloadContract;
import com.braviza.vfitpro.ui.module.main.device.morewatch.watchdownload.WatchDownloadPresenter;

import java.io.IOException;
import java.lang.reflect.Constructor;

/**
 * The bound JL watch for the watch face and firmware tests: a signed-up user of the app-server
 * stand-in, and the watch stand-in (model 100, named as a JL watch) bound and connected over the
 * shadowed BLE until its dial system is ready.
 */
public final class JLWatch {

    public static final String NAME = "Smart Watch";

    private JLWatch() {
    }

    /** Connects a new watch at mac, with the factory dials given by their paths on it. */
    public static WatchFlash connect(String mac, String... dials) throws IOException {
        StandInServer.start();
        StandInServer.signUp("dial" + System.nanoTime() + "@example.com", "secret12");
        WatchStandIn watch = new WatchStandIn(NAME, mac, 0x6001);
        for (String dial : dials) {
            watch.getFlash().addDial(dial, ("factory dial " + dial).getBytes());
        }
        WatchLink.attach(WatchLink.bluetoothOn(), watch);
        DeviceManager.getInstance().bindDevice(System.nanoTime() % 1_000_000, NAME, mac, true);
        DeviceManager.getInstance().setWatchId("100");
        DeviceManager.getInstance().setBatteryPower(80);
        BluetoothDevice device = BleManager.getInstance().getBluetoothDevice(mac);
        WatchManager.getInstance();
        BluetoothHelper.getInstance().connectDevice(device);
        StandInServer.await(() -> WatchManager.getInstance().isWatchSystemInit(device));
        assertTrue(BleManager.getInstance().isConnected(mac));
        return watch.getFlash();
    }

    /** The download screen's presenter, made as WatchDownloadFragment makes it. */
    public static WatchDownloadPresenter downloadPresenter(WatchDownloadContract.IWatchDownloadView view) {
        try {
            Constructor<WatchDownloadPresenter> constructor =
                    WatchDownloadPresenter.class.getDeclaredConstructor(WatchDownloadContract.IWatchDownloadView.class);
            constructor.setAccessible(true);
            return constructor.newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void disconnect() {
        BleManager.getInstance().close();
    }
}
