/*
 * Feeds hand-built byte frames through DeviceDataHandler and checks what comes out: the CRC, the
 * frame check that compares the claimed length and packet count with the bytes received, the
 * joining of a header packet with its following packet, and the stored values or EventBus events
 * each report leads to. Each test starts from a freshly bound device with battery 0, so a dropped
 * frame leaves 0 and an unused device id has no heart rate. The last test goes the other way and
 * checks how ProtocolAppToDevice sizes a notice frame.
 */
package com.braviza.vfitpro.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.braviza.vfitpro.data.HeartRateData;
import com.braviza.vfitpro.data.greendao.AlarmInfoDao;
import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.entity.device.NoticeContent;
import com.braviza.vfitpro.entity.device.SedentaryRemind;
import com.braviza.vfitpro.eventbus.AlarmInfoEvent;
import com.braviza.vfitpro.eventbus.BluetoothReadDataEvent;
import com.braviza.vfitpro.eventbus.DeviceSettingEvent;
import com.braviza.vfitpro.eventbus.SensorDataControlEvent;
import com.braviza.vfitpro.eventbus.SportHeartRateEvent;
import com.braviza.vfitpro.eventbus.SportStateEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.utils.DataConvertUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    /**
     * Following packet: index 1, then the last 3 content bytes (13 claimed minus the 10 in the
     * header), then zero padding up to 20 bytes.
     */
    private static final String HEART_RATE_2 = "01" + "536542" + "00000000000000000000000000000000";

    private BluetoothDevice device;
    private long deviceId;

    @Before
    public void setUp() {
        GreenDaoManager.init(RuntimeEnvironment.getApplication());
        DeviceManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Takes the id from the clock so each test usually gets a device with no stored heart
        // rates or alarms; packetOutOfOrderDropsTheFrame relies on that when it expects null.
        deviceId = 9000 + System.nanoTime() % 1000;
        DeviceManager.getInstance().bindDevice(deviceId, "HW16", "C4:7C:8D:6A:21:0F", true);
        // Reset to 0 so that a dropped battery frame can be told apart from a taken one, which
        // sets 75.
        DeviceManager.getInstance().setBatteryPower(0);
        // Built from the bound MAC; every frame in these tests is sent as coming from this device.
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C4:7C:8D:6A:21:0F");
    }

    private static byte[] hex(String text) {
        return DataConvertUtils.hexStringToBytes(text);
    }

    /**
     * Uses the same entry point as a Bluetooth read, so the frame check, joining and dispatch all
     * run.
     */
    private void receive(String packet) {
        DeviceDataHandler.getInstance().onBluetoothReadData(new BluetoothReadDataEvent(device, hex(packet)));
    }

    @Test
    public void crcIsCrc16WithPolynomial8005() {
        // "123456789" is the usual CRC check input, and 0xFEE8 is its check value for the
        // unreflected, zero-initialised CRC-16 with polynomial 0x8005.
        assertEquals(0xFEE8, ProtocolUtils.crc16("123456789".getBytes()));
        // getCrc16 reads bytes 6 and 7 high byte first: 01 BA gives 0x01BA, the same as crc16 over
        // the one content byte 0x4B.
        assertEquals(0x01BA, ProtocolDeviceToApp.getCrc16(hex(BATTERY)));
    }

    @Test
    public void frameWithItsCrcIsTaken() {
        assertTrue(DeviceDataHandler.checkFrame(hex(BATTERY)));
        receive(BATTERY);
        // The content byte 0x4B is 75.
        assertEquals(75, DeviceManager.getInstance().getBatteryPower());
    }

    @Test
    public void frameWithBadCrcIsDropped() {
        // Keeps bytes 0–5 (12 hex characters), puts 01BB where 01BA was, and keeps the length and
        // content from hex character 16 on.
        String badCrc = BATTERY.substring(0, 12) + "01bb" + BATTERY.substring(16);
        assertFalse(DeviceDataHandler.checkFrame(hex(badCrc)));
        receive(badCrc);
        // Still the 0 from setUp, because the frame never reached the battery handler.
        assertEquals(0, DeviceManager.getInstance().getBatteryPower());
    }

    @Test
    public void lengthBeyondThePacketsIsRejected() {
        // 11 content bytes claimed, but no packet follows the header
        String tooLong = BATTERY.substring(0, 16) + "0b00" + BATTERY.substring(20);
        assertFalse(DeviceDataHandler.checkFrame(hex(tooLong)));
        // header says one packet follows, but none came
        assertFalse(DeviceDataHandler.checkFrame(hex(HEART_RATE_1)));
        // Only 8 bytes, which is too short to hold the length field at bytes 8–9.
        assertFalse(DeviceDataHandler.checkFrame(hex("0000000002020000")));
    }

    @Test
    public void framesOfTwoPacketsAreJoined() {
        // join holds the header packet and returns null while the following packet that the header
        // announced is still missing.
        assertNull(DeviceDataHandler.getInstance().join(device, hex(HEART_RATE_1)));
        byte[] frame = DeviceDataHandler.getInstance().join(device, hex(HEART_RATE_2));
        // Both 20-byte packets end to end, 2 × 20 = 40, with the second packet's index byte still
        // in place.
        assertEquals(40, frame.length);
        // getData takes the 13 claimed bytes: 10 from offset 10 of the header, then 3 after the
        // second packet's index byte, leaving the padding out.
        assertEquals("0d000200f153653d58f3536542", DataConvertUtils.bytesToHexString(ProtocolDeviceToApp.getData(frame)));

        receive(HEART_RATE_1);
        receive(HEART_RATE_2);
        // 66 is the later reading (at 1700000600), so the last heart rate is the one at the end of
        // the content.
        assertEquals(66, HeartRateData.getInstance().getLastTimeHeartRate(deviceId).getHeartRate());
    }

    @Test
    public void packetOutOfOrderDropsTheFrame() {
        // A packet with index 1 and no header before it is dropped.
        receive(HEART_RATE_2);
        receive(HEART_RATE_1);
        // Index 2 where 1 was due drops the pending frame, so the HEART_RATE_2 after it has no
        // header to join and is dropped as well.
        receive("02" + HEART_RATE_2.substring(2));
        receive(HEART_RATE_2);
        // Null relies on the fresh deviceId from setUp having no earlier heart rates.
        assertNull(HeartRateData.getInstance().getLastTimeHeartRate(deviceId));
    }

    /** A one-packet report (command type 2) of this data type and content, with its CRC. */
    private void report(int dataType, String content) {
        byte[] data = hex(content);
        // Bytes 0–3 (index, pid, following packets, serial) stay 0, which makes the report a
        // single packet.
        byte[] packet = new byte[DeviceDataHandler.PACKET_SIZE];
        packet[4] = 2;
        packet[5] = (byte) dataType;
        // The CRC covers the content only, high byte at 6 and low byte at 7; the (byte) cast keeps
        // the low 8 bits.
        packet[6] = (byte) (ProtocolUtils.crc16(data) >> 8);
        packet[7] = (byte) ProtocolUtils.crc16(data);
        // Only the low length byte is written and byte 9 stays 0; content longer than PACKET_SIZE
        // − 10 bytes would make arraycopy throw.
        packet[8] = (byte) data.length;
        System.arraycopy(data, 0, packet, 10, data.length);
        DeviceDataHandler.getInstance().onBluetoothReadData(new BluetoothReadDataEvent(device, packet));
    }

    public static class Events {
        final List<Object> posted = new ArrayList<>();

        @Subscribe public void on(AlarmInfoEvent event) { posted.add(event); }
        @Subscribe public void on(DeviceSettingEvent event) { posted.add(event); }
        @Subscribe public void on(SensorDataControlEvent event) { posted.add(event); }
        @Subscribe public void on(SportStateEvent event) { posted.add(event); }
        @Subscribe public void on(SportHeartRateEvent event) { posted.add(event); }
    }

    @Test
    public void reportsOfTheWatchReachTheirEvents() {
        // Two alarms for the device exist before the report, the first one named, so the test can
        // show that the report overwrites the first row in place, keeping its id and name, and
        // removes the second.
        DaoSession session = GreenDaoManager.getInstance().getDaoSession();
        AlarmInfo first = new AlarmInfo();
        first.setDeviceId(deviceId);
        first.setName("work");
        session.getAlarmInfoDao().insert(first);
        AlarmInfo second = new AlarmInfo();
        second.setDeviceId(deviceId);
        session.getAlarmInfoDao().insert(second);
        Events events = new Events();
        EventBus.getDefault().register(events);

        // the watch's one alarm (type 1, every week on Monday, 7:30, on) replaces the first
        report(DeviceDataHandler.ALARM_INFO, "01" + "0183071e01");
        // its blood pressure sensor (type 2) switched on
        report(DeviceDataHandler.SENSOR_DATA_CONTROL, "21");
        // sitting reminder on, no siesta, every day, 9:00 to 18:00
        report(DeviceDataHandler.SEDENTARY_REMIND, "01007f09001200");
        // the workout paused
        report(DeviceDataHandler.SPORT_STATE, "0402");
        // heart rate 72 at 1700000000
        report(DeviceDataHandler.HEART_RATE, "080001" + "00f15365" + "48");
        // Unregistered before the asserts so that this instance gets no events from other tests on
        // the default bus.
        EventBus.getDefault().unregister(events);

        // Clears the session cache so the query below builds entities from the stored rows and
        // does not hand back the in-memory first object.
        session.clear();
        List<AlarmInfo> alarms = session.getAlarmInfoDao().queryBuilder()
                .where(AlarmInfoDao.Properties.DeviceId.eq(deviceId)).list();
        assertEquals(1, alarms.size());
        assertEquals(first.getId(), alarms.get(0).getId());
        assertEquals("work", alarms.get(0).getName());
        // 0x83 = 131 for the week and 0x1e = 30 for the minute come from the alarm content, with
        // type 1 and state 1.
        assertEquals("1 131 7:30 1", alarms.get(0).getType() + " " + alarms.get(0).getWeekRepeat() + " "
                + alarms.get(0).getHour() + ":" + alarms.get(0).getMinute() + " " + alarms.get(0).getState());
        assertTrue(events.posted.get(0) instanceof AlarmInfoEvent);
        SensorDataControlEvent sensor = (SensorDataControlEvent) events.posted.get(1);
        // Both values come from the single content byte 0x21: 2 from the high nibble and 1 from
        // the low nibble.
        assertEquals(2, sensor.getSensorType());
        assertEquals(1, sensor.getSwitchState());
        // The remind is stored with the device id as its key; 0x7f = 127 for the week and 0x12 =
        // 18 for the end hour.
        SedentaryRemind remind = session.getSedentaryRemindDao().load(deviceId);
        assertEquals("1 0 127 9:0-18:0", remind.getState() + " " + remind.getSiestaState() + " " + remind.getWeekRepeat()
                + " " + remind.getStartHour() + ":" + remind.getStartMinute() + "-" + remind.getEndHour() + ":"
                + remind.getEndMinute());
        assertTrue(events.posted.get(2) instanceof DeviceSettingEvent);
        assertEquals(2, ((SportStateEvent) events.posted.get(3)).getSportState());
        assertEquals(72, ((SportHeartRateEvent) events.posted.get(4)).getHeartRate().getHeartRate());
        // The time is 00 f1 53 65 read little-endian: 0x6553F100 = 1700000000, and the rate is
        // 0x48 = 72.
        assertEquals(1700000000, ((SportHeartRateEvent) events.posted.get(4)).getHeartRate().getTime());
        // Exactly five, so each report posted one of the subscribed event types and nothing else
        // did.
        assertEquals(5, events.posted.size());
    }

    @Test
    public void aNoticeItemWithNoRoomLeftGoesEmpty() {
        // The 230-digit number is longer than the frame takes, so it is cut, and the text item
        // after it finds no space left for "Hi".
        NoticeContent number = new NoticeContent();
        number.setAttribute(1);
        number.setContent("1".repeat(230));
        NoticeContent text = new NoticeContent();
        text.setAttribute(2);
        text.setContent("Hi");
        byte[] frame = ProtocolAppToDevice.noticeInfo(0, 2, Arrays.asList(number, text));
        // time, type and count, the number cut to 222 digits, then the text with no room left
        assertEquals(6 + 2 + 222 + 2, (frame[8] & 0xFF) | (frame[9] & 0xFF) << 8);
    }
}
