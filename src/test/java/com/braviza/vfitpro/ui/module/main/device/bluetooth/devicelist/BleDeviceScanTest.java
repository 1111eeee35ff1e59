package com.braviza.vfitpro.ui.module.main.device.bluetooth.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.ble.WatchLink;
import com.braviza.vfitpro.entity.device.ScanDeviceInfo;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.stubs.watch.WatchStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The device list's scan: the presenter starts BleManager's scan and lists what the watch
 * stand-in advertises.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceScanTest {

    static class ListView implements BleDeviceListContract.IBleDeviceListView {
        final List<ScanDeviceInfo> devices = new ArrayList<>();
        final List<Integer> scanStates = new ArrayList<>();

        @Override public void onBleSwitchState(int state) { }
        @Override public void onScanState(int state) { scanStates.add(state); }
        @Override public void addDevice(ScanDeviceInfo info) { devices.add(info); }
        boolean closed;
        @Override public void closeBindDevice() { closed = true; }
        @Override public void showLoading(int resId) { }
        @Override public void dismissLoading() { }
        @Override public void showShortToast(int resId) { }
        @Override public void showLongToast(int resId) { }
        @Override public void onApiRequestFail(int code, boolean show) { }
        @Override public void onApiRequestSuccess() { }
    }

    private final ListView view = new ListView();
    private BleDeviceListPresenter presenter;

    @After
    public void tearDown() {
        presenter.close();
        BleManager.getInstance().close();
    }

    @Test
    public void scanListsTheWatchWithItsId() {
        BluetoothAdapter adapter = WatchLink.bluetoothOn();
        WatchLink.attach(adapter, new WatchStandIn("HW16", "C4:7C:8D:6A:21:0F", 0x2A07));
        presenter = new BleDeviceListPresenter(view);
        assertTrue(!presenter.isNoSupportBle() && !presenter.isNoOpenBluetooth());

        presenter.startScan();

        assertEquals(1, view.devices.size());
        ScanDeviceInfo found = view.devices.get(0);
        assertEquals("2A07", found.getId());
        assertEquals("HW16", found.getName());
        assertEquals("C4:7C:8D:6A:21:0F", found.getMac());
    }

    @Test
    public void pickedWatchIsBoundOnTheServerAndConnected() throws Exception {
        StandInServer.start();
        StandInServer.signUp("watch.owner@example.com", "secret12");
        BluetoothAdapter adapter = WatchLink.bluetoothOn();
        WatchLink.attach(adapter, new WatchStandIn("HW16", "C4:7C:8D:6A:21:0F", 0x2A07));
        presenter = new BleDeviceListPresenter(view);
        presenter.startScan();

        presenter.bindDevice(view.devices.get(0));
        StandInServer.await(() -> view.closed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(DeviceManager.getInstance().getDeviceId() > 0);
        assertEquals("HW16_2A07", DeviceManager.getInstance().getDeviceName());
        assertEquals("C4:7C:8D:6A:21:0F", DeviceManager.getInstance().getDeviceMac());
        assertTrue(BleManager.getInstance().isConnected("C4:7C:8D:6A:21:0F"));
    }

    @Test
    public void noWatchLeavesTheListEmptyWhenTheScanEnds() {
        WatchLink.bluetoothOn();
        presenter = new BleDeviceListPresenter(view);

        presenter.startScan();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));

        assertTrue(view.devices.isEmpty());
        assertEquals(List.of(0, 1), view.scanStates);
    }
}
