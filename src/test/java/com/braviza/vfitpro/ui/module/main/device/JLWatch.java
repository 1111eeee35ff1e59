/*
 * Sets up a JL watch for the dial and firmware tests and binds it as a user would. watchNamed
 * prepares the shared state (mounted storage, a running StandInServer, a new signed-up account)
 * and attaches a WatchStandIn with device info, the dial-edit function and factory dials in its
 * flash. bindFromDeviceTab then goes through the UI from the device tab, across the scan list, to
 * a synced connection. Call watch or watchNamed before bindFromDeviceTab, and disconnect
 * afterwards, since BleManager outlives the test.
 */
package com.braviza.vfitpro.ui.module.main.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.ble.WatchLink;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.jl.watch.WatchManager;
import com.braviza.vfitpro.stubs.watch.WatchStandIn;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.MainActivityTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;

/**
 * The watch for the watch face and firmware tests: a signed-up user of the app-server stand-in,
 * the phone's storage mounted, and the watch stand-in on the shadowed BLE (of watch model 100 with
 * firmware 100.04.81.11.06, dials editable), which the user binds from the device tab.
 */
public final class JLWatch {

    /** A JL watch's name; a watch of another name is bound as a non-JL one. */
    public static final String NAME = "Smart Watch";

    /**
     * Only static helpers, so there are no instances.
     */
    private JLWatch() {
    }

    /**
     * Counts every watch made in the run, so each gets its own address.
     */
    private static int watches;

    /** A JL watch with the factory dials given by their paths on it. */
    public static WatchStandIn watch(String... dials) throws IOException {
        return watchNamed(NAME, dials);
    }

    /**
     * A new watch of this name, at an address of its own (the app's managers outlive a test), with
     * the factory dials given by their paths on it, and a new account, signed in.
     */
    public static WatchStandIn watchNamed(String name, String... dials) throws IOException {
        // Octet five is 0x40 plus the counter divided by 256, and octet six is the remainder;
        // counter 300 gives 41 and 2C.
        String mac = String.format("C4:7C:8D:6A:%02X:%02X", 0x40 + watches / 256, watches++ % 256);
        // The shadow's storage state is set to mounted before any app code checks it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StandInServer.start();
        StandInServer.signUp("dial" + System.nanoTime() + "@example.com", "secret12");
        WatchStandIn watch = new WatchStandIn(name, mac, 0x6001);
        watch.setDeviceInfo(7, 100, 4, 81, 11, 6);
        watch.setFunctionControl(DataEnum.FunctionType.EDIT_DIAL);
        for (String dial : dials) {
            // Each dial's content is the text "factory dial " plus its path, so dials can be told
            // apart by their bytes.
            watch.getFlash().addDial(dial, ("factory dial " + dial).getBytes());
        }
        WatchLink.attach(WatchLink.bluetoothOn(), watch);
        return watch;
    }

    /**
     * The main screen from the launcher on its device tab, where the user adds the watch: the
     * device list's scan shows it, a tap on its row binds it; the tab then connects to it and
     * syncs (a JL watch until its dial system is ready).
     */
    public static MainActivity bindFromDeviceTab() {
        MainActivity main = MainActivityTest.start();
        main.findViewById(R.id.rb_main_device).performClick();
        DeviceScreens.tap(main.findViewById(R.id.iv_device_add));
        // The add button starts the device list for a result; its Intent is kept so the list can
        // be built from it.
        Intent add = shadowOf(main).getNextStartedActivityForResult().intent;
        // Robolectric does not run a started activity by itself, so the list is built from that
        // Intent.
        DeviceActivity list = Robolectric.buildActivity(DeviceActivity.class, add).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_ble_device_list);
        // Rows appear once the scan finds the attached watch.
        StandInServer.await(() -> rows.getChildCount() > 0);
        DeviceScreens.tap(rows.getChildAt(0));
        StandInServer.await(list::isFinishing);
        ShadowActivity shadowList = shadowOf(list);
        // Robolectric does not pass results between activities built separately, so the list's
        // result code and Intent are handed to main by hand.
        shadowOf(main).receiveResult(add, shadowList.getResultCode(), shadowList.getResultIntent());
        StandInServer.await(() -> ((TextView) main.findViewById(R.id.tv_battery_power_value)).getText().length() > 0);
        // Only when the application treats the bound watch as JL is there a dial system to wait
        // for.
        if (HaiFitApplication.getAppInstance().isJLDevice()) {
            StandInServer.await(() -> {
                BluetoothDevice device = WatchManager.getInstance().getConnectedDevice();
                return device != null && WatchManager.getInstance().isWatchSystemInit(device);
            });
        }
        SettingsWatch.idle();
        return main;
    }

    public static void disconnect() {
        // Closes the singleton BleManager, so the next test starts without a connection.
        BleManager.getInstance().close();
    }
}
