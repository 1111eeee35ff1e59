package com.braviza.vfitpro.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.braviza.vfitpro.data.HeartRateData;
import com.braviza.vfitpro.eventbus.BluetoothReadDataEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.utils.DataConvertUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Frames written out by hand from the frame layout: header packet (index, pid, following packets,
 * serial, command type, data type, CRC-16 big-endian, length little-endian, 10 content bytes),
 * then packets of an index and 19 content bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFrameTest {

    /** Battery 75 %: data type 2, CRC of {4B} is 01BA. */
    private static final String BATTERY = "000000000202" + "01ba" + "0100" + "4b000000000000000000";
    /** Two heart rates (61 at 1700000000, 66 at 1700000600): 13 content bytes, CRC 6466. */
    private static final String HEART_RATE_1 = "000001000207" + "6466" + "0d00" + "0d000200f153653d58f3";
    private static final String HEART_RATE_2 = "01" + "536542" + "00000000000000000000000000000000";

    private BluetoothDevice device;
    private long deviceId;

    @Before
    public void setUp() {
        GreenDaoManager.init(RuntimeEnvironment.getApplication());
        DeviceManager.getInstance().init(RuntimeEnvironment.getApplication());
        deviceId = 9000 + System.nanoTime() % 1000;
        DeviceManager.getInstance().bindDevice(deviceId, "HW16", "C4:7C:8D:6A:21:0F", true);
        DeviceManager.getInstance().setBatteryPower(0);
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:7C:8D:6A:21:0F");
    }

    private static byte[] hex(String text) {
        return DataConvertUtils.hexStringToBytes(text);
    }

    private void receive(String packet) {
        DeviceDataHandler.getInstance().onBluetoothReadData(new BluetoothReadDataEvent(device, hex(packet)));
    }

    @Test
    public void crcIsCrc16WithPolynomial8005() {
        assertEquals(0xFEE8, ProtocolUtils.crc16("123456789".getBytes()));
        assertEquals(0x01BA, ProtocolDeviceToApp.getCrc16(hex(BATTERY)));
    }

    @Test
    public void frameWithItsCrcIsTaken() {
        assertTrue(DeviceDataHandler.checkFrame(hex(BATTERY)));
        receive(BATTERY);
        assertEquals(75, DeviceManager.getInstance().getBatteryPower());
    }

    @Test
    public void frameWithBadCrcIsDropped() {
        String badCrc = BATTERY.substring(0, 12) + "01bb" + BATTERY.substring(16);
        assertFalse(DeviceDataHandler.checkFrame(hex(badCrc)));
        receive(badCrc);
        assertEquals(0, DeviceManager.getInstance().getBatteryPower());
    }

    @Test
    public void lengthBeyondThePacketsIsRejected() {
        // 11 content bytes claimed, but no packet follows the header
        String tooLong = BATTERY.substring(0, 16) + "0b00" + BATTERY.substring(20);
        assertFalse(DeviceDataHandler.checkFrame(hex(tooLong)));
        // header says one packet follows, but none came
        assertFalse(DeviceDataHandler.checkFrame(hex(HEART_RATE_1)));
        assertFalse(DeviceDataHandler.checkFrame(hex("0000000002020000")));
    }

    @Test
    public void framesOfTwoPacketsAreJoined() {
        assertNull(DeviceDataHandler.getInstance().join(device, hex(HEART_RATE_1)));
        byte[] frame = DeviceDataHandler.getInstance().join(device, hex(HEART_RATE_2));
        assertEquals(40, frame.length);
        assertEquals("0d000200f153653d58f3536542", DataConvertUtils.bytesToHexString(ProtocolDeviceToApp.getData(frame)));

        receive(HEART_RATE_1);
        receive(HEART_RATE_2);
        assertEquals(66, HeartRateData.getInstance().getLastTimeHeartRate(deviceId).getHeartRate());
    }

    @Test
    public void packetOutOfOrderDropsTheFrame() {
        receive(HEART_RATE_2);
        receive(HEART_RATE_1);
        receive("02" + HEART_RATE_2.substring(2));
        receive(HEART_RATE_2);
        assertNull(HeartRateData.getInstance().getLastTimeHeartRate(deviceId));
    }
}
