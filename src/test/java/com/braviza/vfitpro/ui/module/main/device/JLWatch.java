package com.braviza.vfitpro.ui.module.main.device;

import android.bluetooth.BluetoothDevice;
import android.os.Environment;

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

import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * The bound JL watch for the watch face and firmware tests: a signed-up user of the app-server
 * stand-in, the phone's storage mounted, and the watch stand-in (model 100, named as a JL watch)
 * bound and connected over the shadowed BLE until its dial system is ready.
 */
public final class JLWatch {

    public static final String NAME = "Smart Watch";

    private JLWatch() {
    }

    private static int watches;

    /**
     * Connects a new watch, at an address of its own (the app's managers outlive a test), with
     * the factory dials given by their paths on it.
     */
    public static WatchFlash connect(String... dials) throws IOException {
        String mac = String.format("C4:7C:8D:6A:%02X:%02X", 0x40 + watches / 256, watches++ % 256);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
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

    /**
     * Calls the presenter's member as its fragment (in the presenter's package) does: by name and
     * argument types.
     */
    public static void call(Object presenter, String name, Object... args) {
        for (Method method : presenter.getClass().getDeclaredMethods()) {
            Class<?>[] types = method.getParameterTypes();
            boolean fits = method.getName().equals(name) && types.length == args.length;
            for (int i = 0; fits && i < types.length; i++) {
                fits = types[i].isInstance(args[i]);
            }
            if (fits) {
                try {
                    method.setAccessible(true);
                    method.invoke(presenter, args);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no " + name + " in " + presenter.getClass().getSimpleName());
    }

    public static void disconnect() {
        BleManager.getInstance().close();
    }
}
