package com.braviza.vfitpro.ui.module.main.device.bluetooth.devicelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;
import android.util.SparseArray;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.entity.device.ScanDeviceInfo;
import com.braviza.vfitpro.manager.DeviceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Binding a scanned watch to the account on the app-server stand-in through BleDeviceListModel;
 * a watch bound to another account is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceListModelTest {

    private static final String MAC = "C4:7A:10:00:00:01";

    /**
     * Written only by the Presenter callbacks: a bound MAC on success, and the request's failure
     * code on refusal, where 0 means no failure was reported.
     */
    private String boundMac;
    private int failure;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
    }

    @Test
    public void watchIsBoundToOneAccount() throws Exception {
        StandInServer.signUp("erin@example.com", "secret");
        new BleDeviceListModel(new Presenter()).bindDevice(new ScanDeviceInfo("W12", MAC, false));
        // Waits until either callback fires, so a refused bind ends the wait too and the asserts
        // below report the failure code.
        StandInServer.await(() -> boundMac != null || failure != 0);
        assertEquals(0, failure);
        assertEquals(MAC, boundMac);
        assertEquals(MAC, DeviceManager.getInstance().getDeviceMac());
        assertEquals("W12", DeviceManager.getInstance().getDeviceName());
        assertTrue(DeviceManager.getInstance().getDeviceId() > 0);

        // Clears the first bind's MAC so the next wait needs a new callback; failure needs no
        // reset, as it was just asserted to be 0.
        boundMac = null;
        StandInServer.signUp("frank@example.com", "secret");
        new BleDeviceListModel(new Presenter()).bindDevice(new ScanDeviceInfo("W12", MAC, false));
        StandInServer.await(() -> boundMac != null || failure != 0);
        // The second account may not take a watch the first one holds; the code expected is 3001,
        // and no success callback may arrive.
        assertEquals(3001, failure);
        assertNull(boundMac);
    }

    /**
     * Records only the two answers a bind can get; the scan and switch callbacks are left empty
     * because this test never scans.
     */
    private class Presenter implements BleDeviceListContract.IBleDeviceListPresenter {
        @Override
        public void onBindSuccess(String deviceMac) {
            boundMac = deviceMac;
        }

        @Override
        public void onRequestFail(int code, boolean show) {
            failure = code;
        }

        @Override
        public void onBleSwitchState(int state) {
        }

        @Override
        public void onScanState(int state) {
        }

        @Override
        public void onScanDevice(BluetoothDevice bluetoothDevice, int rssi, List<ParcelUuid> serviceUuids,
                                 SparseArray<byte[]> manufacturerData) {
        }

        @Override
        public void onRequestSuccess() {
        }
    }
}
