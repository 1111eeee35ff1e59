package com.braviza.vfitpro.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.os.Looper;

import com.braviza.vfitpro.data.BloodPressureData;
import com.braviza.vfitpro.data.HeartRateData;
import com.braviza.vfitpro.data.SportData;
import com.braviza.vfitpro.entity.device.DeviceInfo;
import com.braviza.vfitpro.entity.device.MessageSwitch;
import com.braviza.vfitpro.eventbus.BluetoothConnectStateEvent;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.eventbus.DeviceInfoEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.protocol.DeviceDataHandler;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.stubs.watch.WatchStandIn;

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
 * The app and the watch stand-in over the shadowed BLE: connecting a bound watch, the state and
 * health records it sends, settings and time sent to it, disconnecting.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchConnectionTest {

    private static final String MAC = "C4:7C:8D:6A:21:0F";
    private final Events events = new Events();
    private WatchStandIn watch;
    private BluetoothDevice device;
    private long deviceId;

    public static class Events {
        final List<Integer> connectStates = new ArrayList<>();
        final List<DeviceAnswerEvent> answers = new ArrayList<>();
        DeviceInfo deviceInfo;

        @Subscribe
        public void onConnectState(BluetoothConnectStateEvent event) {
            connectStates.add(event.getBleConnectState());
        }

        @Subscribe
        public void onAnswer(DeviceAnswerEvent event) {
            answers.add(event);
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
        device = WatchLink.attach(WatchLink.bluetoothOn(), watch);
        // what binding the watch stores
        deviceId = System.nanoTime() % 100000;
        DeviceManager.getInstance().bindDevice(deviceId, "HW16_2A07", MAC, true);
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
        BleManager.getInstance().close();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private void connect() {
        BleManager.getInstance().connect(DeviceManager.getInstance().getDeviceMac());
        idle();
        assertTrue(BleManager.getInstance().isConnected(MAC));
    }

    @Test
    public void connectedWatchReportsInfoAndBattery() {
        watch.setBattery(76);
        watch.setDeviceInfo(5, 100, 4, 81, 11, 6);
        connect();
        assertEquals(List.of(1, 2), events.connectStates);

        // the device page's sync once connected (DeviceModel.sendCmdAppSync)
        long now = 1_717_000_000_000L;
        BleManager.getInstance().sendData(device, ProtocolAppToDevice.appSync(7, 1, 30, 175, 70, 0, 3,
                now, 1, 0, 1, 1, 1, 1, new MessageSwitch(), true));
        idle();

        assertEquals(76, DeviceManager.getInstance().getBatteryPower());
        assertNotNull(events.deviceInfo);
        assertEquals(100, events.deviceInfo.getCustomerId());
        assertEquals(81, events.deviceInfo.getCodeId());
        assertEquals(now / 1000, watch.getClockSeconds());
        assertEquals(1, watch.getTimeFormat());
    }

    @Test
    public void syncStoresTheWatchRecords() {
        int now = (int) (System.currentTimeMillis() / 1000);
        watch.addHeartRate(now - 600, 64);
        watch.addHeartRate(now - 60, 72);
        watch.addSteps(now - 3600, 8042, 310, 5600);
        watch.addBloodPressure(now - 120, 118, 79);
        connect();

        // what the health tab sends (HealthModel.syncData)
        BleManager.getInstance().sendData(device, ProtocolAppToDevice.syncHealthyData());
        idle();

        assertEquals(72, HeartRateData.getInstance().getLastTimeHeartRate(deviceId).getHeartRate());
        assertEquals(8042, SportData.getInstance().getTodaySport(deviceId).getTotalSteps());
        assertEquals(118, BloodPressureData.getInstance().getLastTimeBloodPressure(deviceId).getSystolic());
        // the app acknowledged the records, so the watch does not keep them
        assertEquals(0, watch.storedRecordCount());
    }

    @Test
    public void timeReachesWatchThenDisconnects() {
        connect();
        // what DateTimeReceiver sends when the phone's time changes
        long before = System.currentTimeMillis() / 1000;
        BleManager.getInstance().sendData(device, ProtocolAppToDevice.syncTime(0, 0));
        idle();
        assertTrue(watch.getClockSeconds() >= before);
        assertEquals(0, watch.getTimeFormat());
        assertEquals(104, events.answers.get(0).getDataType());
        assertTrue(events.answers.get(0).isState());

        BleManager.getInstance().disconnect(MAC);
        idle();
        assertFalse(BleManager.getInstance().isConnected(MAC));
        assertEquals(Integer.valueOf(5), events.connectStates.get(events.connectStates.size() - 1));
        // sending after the disconnect reaches nothing
        int commands = watch.getCommands().size();
        BleManager.getInstance().sendData(device, ProtocolAppToDevice.findDevice());
        idle();
        assertEquals(commands, watch.getCommands().size());
    }
}
