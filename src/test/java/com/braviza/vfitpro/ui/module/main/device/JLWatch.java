package com.braviza.vfitpro.ui.module.main.device;

import android.bluetooth.BluetoothDevice;
import android.os.Environment;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.ble.WatchLink;
import com.braviza.vfitpro.jl.watch.WatchManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.stubs.watch.WatchStandIn;
import com.braviza.vfitpro.ui.module.main.MainActivity;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;

/**
 * The bound JL watch for the watch face and firmware tests: a signed-up user of the app-server
 * stand-in whose account holds the watch stand-in (named as a JL watch, of watch model 100 with
 * firmware 100.04.81.11.06, dials editable), the phone's storage mounted, and the watch on the
 * shadowed BLE; the main screen's device tab connects to it and syncs.
 */
public final class JLWatch {

    public static final String NAME = "Smart Watch";
    /** The function switch of a watch whose dial can be edited. */
    private static final int EDIT_DIAL = 131072;

    private JLWatch() {
    }

    private static int watches;

    /**
     * A new watch, at an address of its own (the app's managers outlive a test), with the factory
     * dials given by their paths on it, bound to a new account.
     */
    public static WatchStandIn bind(String... dials) throws IOException {
        String mac = String.format("C4:7C:8D:6A:%02X:%02X", 0x40 + watches / 256, watches++ % 256);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StandInServer.start();
        StandInServer.signUp("dial" + System.nanoTime() + "@example.com", "secret12");
        WatchStandIn watch = new WatchStandIn(NAME, mac, 0x6001);
        watch.setDeviceInfo(7, 100, 4, 81, 11, 6);
        watch.setFunctionControl(EDIT_DIAL);
        for (String dial : dials) {
            watch.getFlash().addDial(dial, ("factory dial " + dial).getBytes());
        }
        WatchLink.attach(WatchLink.bluetoothOn(), watch);
        // the account holds the watch, bound and activated from the device list earlier
        String user = ",\"userId\":" + UserManager.getInstance().getUserId() + "}";
        StandInServer.call("POST", "app-device/userBindDevice", "{\"macAddress\":\"" + mac + "\",\"name\":\"" + NAME + "\"" + user);
        StandInServer.call("PUT", "app-device/activationDevice", "{\"macAddress\":\"" + mac + "\",\"watchId\":\"100\"" + user);
        return watch;
    }

    /** The main screen on its device tab, connected to the watch until its dial system is ready. */
    public static MainActivity deviceTab() {
        MainActivity main = DeviceScreens.deviceTab();
        StandInServer.await(() -> {
            BluetoothDevice device = WatchManager.getInstance().getConnectedDevice();
            return device != null && WatchManager.getInstance().isWatchSystemInit(device);
        });
        SettingsWatch.idle();
        return main;
    }

    public static void disconnect() {
        BleManager.getInstance().close();
    }
}
