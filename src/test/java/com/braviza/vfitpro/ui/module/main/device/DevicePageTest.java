/*
 * Exercises the main screen's device tab against StandInServer and a WatchStandIn reached over the
 * shadowed Bluetooth. setUp signs up a new account, attaches the watch with a call-audio address
 * and binds it on the server. openDevicePage then launches MainActivity as login does, switches
 * tabs and waits until the battery value shows. A static counter gives each test its own watch id,
 * address and name, because the server keeps bindings across tests.
 */
package com.braviza.vfitpro.ui.module.main.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.ble.WatchLink;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.stubs.watch.WatchStandIn;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

/**
 * The device tab of the main screen with a watch bound to the account on the app-server stand-in:
 * the page connects to the watch stand-in and shows it with its battery, pairs its call audio side
 * on connecting; unbinding it unpairs that too.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePageTest {

    /**
     * Static, so the count survives the new instance JUnit makes for each test.
     */
    private static int watches;
    /** A watch of its own for each test: the server stand-in outlives a test, and keeps who holds a watch. */
    private final int watchId = 0x4000 + ++watches;
    /**
     * Address built from the id's two bytes: id 0x4001 gives 40 and 01 as the last octets, so each
     * test's watch has its own address.
     */
    private final String mac = String.format("C4:7C:8D:6A:%02X:%02X", watchId >> 8, watchId & 0xFF);
    private final WatchStandIn watch = new WatchStandIn("HW16", mac, watchId);
    /**
     * The same last octets with a different fourth octet, so the audio side never equals the BLE
     * address.
     */
    private final String audio = String.format("C4:7C:8D:6B:%02X:%02X", watchId >> 8, watchId & 0xFF);
    private MainActivity main;

    @Before
    public void setUp() throws IOException {
        StandInServer.start();
        // nanoTime makes the email unique, since the server keeps accounts from earlier tests.
        StandInServer.signUp("device.page." + System.nanoTime() + "@example.com", "secret12");
        watch.setAudioAddress(audio);
        WatchLink.attach(WatchLink.bluetoothOn(), watch);
        // the account already holds the watch, bound from the device list earlier
        StandInServer.call("POST", "app-device/userBindDevice", "{\"macAddress\":\"" + mac + "\",\"name\":\"" + name() + "\",\"userId\":"
                + UserManager.getInstance().getUserId() + "}");
    }

    @After
    public void tearDown() {
        // BleManager is a singleton; closing it drops the link, so the next test starts without
        // one.
        BleManager.getInstance().close();
    }

    private String name() {
        // Upper-case four-digit hex of the id: 0x4001 gives HW16_4001.
        return String.format("HW16_%04X", watchId);
    }

    private TextView text(int id) {
        return main.findViewById(id);
    }

    /** Opens the main screen as login does and switches to the device tab. */
    private void openDevicePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("is_login", true);
        // setup() drives create, start and resume; the 500 ms idle runs what the main screen
        // queues as it starts.
        main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(R.id.rb_main_device).performClick();
        // Polled until it is not empty, which these tests take as the sign that connecting and
        // reading the watch are done.
        StandInServer.await(() -> text(R.id.tv_battery_power_value).getText().length() > 0);
    }

    @Test
    public void devicePageShowsTheConnectedWatchWithItsBattery() {
        watch.setBattery(67);
        openDevicePage();

        assertEquals(name(), text(R.id.tv_device_name).getText().toString());
        assertEquals(main.getString(R.string.connected), text(R.id.tv_device_is_connect).getText().toString());
        assertEquals("67%", text(R.id.tv_battery_power_value).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.battery_power).getVisibility());
        assertTrue(BleManager.getInstance().isConnected(mac));
    }

    @Test
    public void unbindRemovesTheBindingOnTheServerAndDisconnects() throws IOException {
        openDevicePage();
        // the watch reported its call audio side, which the next connection pairs
        assertEquals(audio, DeviceManager.getInstance().getAudioMac());
        BluetoothDevice audioSide = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(audio);
        // Not paired after the first connection; only the address was learned.
        assertEquals(BluetoothDevice.BOND_NONE, audioSide.getBondState());
        BleManager.getInstance().close();
        // Closing and reopening makes a second connection, which pairs the address recorded
        // earlier.
        openDevicePage();
        assertEquals(BluetoothDevice.BOND_BONDED, audioSide.getBondState());

        // the button's handler, called as its bound listener does: that listener (ButterKnife's)
        // drops taps while a flag it keeps across tests is still down
        View button = main.findViewById(R.id.btn_remove_device);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Looks for the DeviceFragment among the attached fragments and skips every other type.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DeviceFragment) {
                ((DeviceFragment) fragment).onViewClicked(button);
            }
        }
        // "remove" of the two the unbind dialog offers (the other also clears the watch's data)
        View remove = null;
        // Takes the last showing dialog that has a confirm view; if none is found, remove stays
        // null and the click throws.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_dialog_confirm) != null) {
                remove = dialog.findViewById(R.id.tv_dialog_confirm);
            }
        }
        remove.performClick();
        // An empty MAC means the local binding was cleared, which marks the unbind as handled.
        StandInServer.await(() -> DeviceManager.getInstance().getDeviceMac().isEmpty());
        // More idling lets the disconnect and the audio unpairing after it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertFalse(BleManager.getInstance().isConnected(mac));
        assertEquals(BluetoothDevice.BOND_NONE, audioSide.getBondState());
        assertEquals(main.getString(R.string.add_device), text(R.id.tv_device_name).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_device_add).getVisibility());
        // A page of one row is enough: any binding left for the user would show up in data.
        JsonObject list = StandInServer.call("GET", "app-device/getUserDeviceList?currentPage=0&pageSize=1&userId="
                + UserManager.getInstance().getUserId(), null);
        assertEquals(0, list.getAsJsonArray("data").size());
    }
}
