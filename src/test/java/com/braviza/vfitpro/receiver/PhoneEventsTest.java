/*
 * Checks that phone broadcasts reach a connected watch: each test sends an Intent through the
 * application, runs the main looper, then reads what WatchStandIn recorded (notices, call control,
 * commands, clock, volume). setUp attaches the watch to a Bluetooth-on adapter, binds it in
 * DeviceManager and connects through BleManager. tearDown closes BleManager, since those
 * singletons outlive a test and the next setUp must connect afresh.
 */
package com.braviza.vfitpro.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.ble.WatchLink;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.stubs.watch.WatchStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * The phone's broadcasts, sent as Android sends them to the receivers the app registers (the
 * manifest's, and the volume observer the application registers), reaching a connected watch.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneEventsTest {

    private static final String MAC = "C4:7C:8D:6A:21:0F";
    private final Application app = RuntimeEnvironment.getApplication();
    private WatchStandIn watch;

    @Before
    public void setUp() {
        watch = new WatchStandIn("HW16", MAC, 0x2A07);
        WatchLink.attach(WatchLink.bluetoothOn(), watch);
        // The bound name is the model plus the watch's number in hex, matching the one
        // WatchStandIn was built with.
        DeviceManager.getInstance().bindDevice(1, "HW16_2A07", MAC, true);
        BleManager.getInstance().connect(MAC);
        // Lets the connection steps queued on the main looper run before the check.
        idle();
        assertTrue(BleManager.getInstance().isConnected(MAC));
    }

    @After
    public void tearDown() {
        BleManager.getInstance().close();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        // Receivers run on the main looper; idling for up to 500 ms of virtual time lets them and
        // the writes they queue finish.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void incomingSmsReachesWatch() {
        // SMS-DELIVER from 5551234, 7-bit text "Running late"
        byte[] pdu = hex("00040781551532F40000426011214300000CD2BADB9D769F41EC30BD0C");
        send(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu}));
        // Notice type 2, with sender and text joined by '|'.
        assertEquals(List.of("2 5551234|Running late"), watch.getNotices());
    }

    @Test
    public void incomingCallAndItsEndReachWatch() {
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // Set alongside the broadcast, so the call state TelephonyManager reports matches the
        // Intent.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5551234");
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234"));
        // Type 1 carries only the caller's number.
        assertEquals(List.of("1 5551234"), watch.getNotices());

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE));
        // Going idle after ringing sends the hang-up call control.
        assertEquals(DataEnum.CallControlType.HANGUP_CALL, watch.getCallControl());
    }

    @Test
    public void timeAndTimeZoneChangesResyncWatchTime() {
        // Seconds taken before the broadcast, so the clock the watch is given cannot be earlier.
        long before = System.currentTimeMillis() / 1000;
        send(new Intent(Intent.ACTION_TIME_CHANGED));
        // Command 104 is counted, so each broadcast must send it exactly once more.
        assertEquals(1, Collections.frequency(watch.getCommands(), 104));
        assertTrue(watch.getClockSeconds() >= before);
        assertEquals(1, watch.getTimeFormat());

        send(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        assertEquals(2, Collections.frequency(watch.getCommands(), 104));
    }

    @Test
    public void mediaVolumeChangeReachesWatch() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        send(new Intent("android.media.VOLUME_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        // Percent of the stream maximum with integer division: with a maximum of 15, 9 * 100 / 15
        // = 60.
        assertEquals(9 * 100 / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), watch.getVolume());
    }

    private static byte[] hex(String text) {
        // Two characters per byte; with an odd length, the last character is ignored.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt gives 0 to 255 and the cast keeps the low 8 bits, so F4 becomes -12.
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
