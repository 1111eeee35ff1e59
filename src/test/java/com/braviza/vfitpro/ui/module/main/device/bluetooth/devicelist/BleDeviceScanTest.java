package com.braviza.vfitpro.ui.module.main.device.bluetooth.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.ble.WatchLink;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.stubs.watch.WatchStandIn;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.MainActivityTest;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The device tab's add button: the device list page scans, lists what the watch stand-in
 * advertises, and binds the watch on the server and connects to it on the tap of its row.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceScanTest {

    @After
    public void tearDown() {
        // Closing BleManager after each test keeps a connection made in one test from being seen
        // by the next.
        BleManager.getInstance().close();
    }

    @Test
    public void tappedWatchIsBoundOnTheServerAndConnected() throws Exception {
        StandInServer.start();
        StandInServer.signUp("watch.owner@example.com", "secret12");
        WatchLink.attach(WatchLink.bluetoothOn(), new WatchStandIn("HW16", "C4:7C:8D:6A:21:0F", 0x2A07));
        DeviceActivity page = listPage();
        RecyclerView rows = page.findViewById(R.id.rv_ble_device_list);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The RecyclerView has no child views until it is measured and laid out, and getChildAt(0)
        // below needs the first row to exist.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("HW16", text(rows.getChildAt(0), R.id.tv_ble_content_name));
        assertEquals("ID:2A07", text(rows.getChildAt(0), R.id.tv_ble_content_id));

        DeviceScreens.tap(rows.getChildAt(0));
        // The page finishes only once binding and connecting are done, so this wait must come
        // before the DeviceManager and BleManager checks.
        StandInServer.await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(DeviceManager.getInstance().getDeviceId() > 0);
        assertEquals("HW16_2A07", DeviceManager.getInstance().getDeviceName());
        assertEquals("C4:7C:8D:6A:21:0F", DeviceManager.getInstance().getDeviceMac());
        assertTrue(BleManager.getInstance().isConnected("C4:7C:8D:6A:21:0F"));
    }

    @Test
    public void noWatchLeavesTheListEmptyWhenTheScanEnds() {
        WatchLink.bluetoothOn();
        DeviceActivity page = listPage();
        // Advances the main looper by 21 seconds of simulated time, which this test relies on to
        // carry the scan past its end so the state text reads scan_complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));

        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_ble_device_list)).getAdapter().getItemCount());
        assertEquals(page.getString(R.string.scan_complete), ((TextView) page.findViewById(R.id.tv_scan_state)).getText().toString());
    }

    /** The device list page, from the launcher: the main screen's device tab and its add button. */
    private static DeviceActivity listPage() {
        MainActivity main = MainActivityTest.start();
        DeviceScreens.tap(main.findViewById(R.id.rb_main_device));
        DeviceScreens.tap(main.findViewById(R.id.iv_device_add));
        // Each tap starts a new screen, so the order is the device tab first, then the add button;
        // follow returns the activity the main screen started last.
        return DeviceScreens.follow(main).get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
