package com.braviza.vfitpro.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.DeviceInfo;
import com.braviza.vfitpro.eventbus.BluetoothConnectStateEvent;
import com.braviza.vfitpro.eventbus.DeviceInfoEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.protocol.DeviceDataHandler;
import com.braviza.vfitpro.stubs.watch.WatchStandIn;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.health.HealthScreens;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app and the watch stand-in over the shadowed BLE: connecting a bound watch from the app's
 * start, the state and health records it sends on the app's sync, disconnecting.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchConnectionTest {

    private static final String MAC = "C4:7C:8D:6A:21:0F";
    /**
     * A fresh instance per test, because JUnit creates the test class anew for each test.
     */
    private final Events events = new Events();
    private WatchStandIn watch;

    /**
     * Its subscriber methods are public, as EventBus requires.
     */
    public static class Events {
        /**
         * Holds every state in posting order, so a test can check the whole sequence.
         */
        final List<Integer> connectStates = new ArrayList<>();
        /**
         * The last device info posted; it stays null until one arrives.
         */
        DeviceInfo deviceInfo;

        @Subscribe
        public void onConnectState(BluetoothConnectStateEvent event) {
            connectStates.add(event.getBleConnectState());
        }

        @Subscribe
        public void onDeviceInfo(DeviceInfoEvent event) {
            deviceInfo = event.getDeviceInfo();
        }
    }

    @Before
    public void setUp() {
        GreenDaoManager.init(RuntimeEnvironment.getApplication());
        DeviceManager.getInstance().init(RuntimeEnvironment.getApplication());
        DeviceDataHandler.getInstance().init();
        watch = new WatchStandIn("HW16", MAC, 0x2A07);
        WatchLink.attach(WatchLink.bluetoothOn(), watch);
        HealthScreens.login();
        // what binding the watch stores
        DeviceManager.getInstance().bindDevice(System.nanoTime() % 100000, "HW16_2A07", MAC, true);
        // Registered last, so events posted during setUp are not recorded.
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        BleManager.getInstance().close();
    }

    private void idle() {
        // Runs main-looper tasks due within the next 500 ms, including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void connect() {
        // Connects by the stored address, which also checks that binding saved it.
        BleManager.getInstance().connect(DeviceManager.getInstance().getDeviceMac());
        idle();
        assertTrue(BleManager.getInstance().isConnected(MAC));
    }

    @Test
    public void deviceTabSyncGetsTheWatchStateAndItsRecords() {
        // Watch state is set before the app connects, so the first sync reads these values.
        watch.setBattery(76);
        watch.setDeviceInfo(5, 100, 4, 81, 11, 6);
        watch.addHeartRate(HealthScreens.sec(0, "00:00"), 72);
        watch.addSteps(HealthScreens.sec(0, "00:00"), 8042, 310, 5600);
        // Time in seconds before the sync; the assertion below shows the sync set the watch's
        // clock to that time or later.
        long before = System.currentTimeMillis() / 1000;

        // the device tab connects and syncs (command 110); a watch of this kind then sends its records
        MainActivity main = DeviceScreens.deviceTab();
        assertEquals("76%", HealthScreens.text(main, R.id.tv_battery_power_value));
        assertEquals(100, events.deviceInfo.getCustomerId());
        assertEquals(81, events.deviceInfo.getCodeId());
        assertTrue(watch.getClockSeconds() >= before);

        // The health tab shows the synced steps and the first card's heart rate.
        HealthScreens.click(main, R.id.rb_main_health);
        assertEquals("8042", HealthScreens.text(main, R.id.tv_steps));
        RecyclerView cards = main.findViewById(R.id.rv_status_list);
        assertEquals("72", ((TextView) cards.getChildAt(0).findViewById(R.id.tv_result1)).getText().toString());
    }

    @Test
    public void disconnectEndsTheLink() {
        connect();
        // Exactly two states on connect, in this order.
        assertEquals(List.of(BleConnectService.CONNECT_CODE_CONNECTING, BleConnectService.CONNECT_CODE_CONNECTED), events.connectStates);
        BleManager.getInstance().disconnect(MAC);
        idle();
        assertFalse(BleManager.getInstance().isConnected(MAC));
        // Only the last state is checked after disconnecting.
        assertEquals(Integer.valueOf(BleConnectService.CONNECT_CODE_DISCONNECTED), events.connectStates.get(events.connectStates.size() - 1));
        // the phone's time changing after the disconnect reaches nothing
        int commands = watch.getCommands().size();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        idle();
        // An unchanged command count shows that the broadcast sent nothing to the watch.
        assertEquals(commands, watch.getCommands().size());
    }
}
