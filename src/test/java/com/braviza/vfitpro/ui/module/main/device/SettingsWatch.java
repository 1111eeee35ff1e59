package com.braviza.vfitpro.ui.module.main.device;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.ble.WatchLink;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.stubs.watch.WatchStandIn;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The bound watch for the settings screens' tests: the watch stand-in, connected over the
 * shadowed BLE, keeping each frame the app writes to it; it can be told to refuse commands.
 */
public class SettingsWatch extends WatchStandIn {

    /**
     * Its digits, upper-cased without the colons, are the serial number the calibration test
     * expects from the watch.
     */
    private static final String MAC = "C4:7C:8D:6A:30:01";

    private final List<ByteArrayOutputStream> frames = new ArrayList<>();
    private final Set<Integer> refused = new HashSet<>();
    /**
     * The bound device's id, new for each test: the app's database outlives a test.
     */
    public final long deviceId = System.nanoTime() % 1_000_000;

    private SettingsWatch() {
        super("HW16", MAC, 0x3001);
    }

    /** Binds the watch as the app's device and connects to it. */
    public static SettingsWatch connect() {
        return connect(0);
    }

    /** The same with these function control bits, which decide the device tab's cards. */
    public static SettingsWatch connect(int functionControl) {
        SettingsWatch watch = new SettingsWatch();
        watch.setFunctionControl(functionControl);
        WatchLink.attach(WatchLink.bluetoothOn(), watch);
        DeviceManager.getInstance().bindDevice(watch.deviceId, "HW16_3001", MAC, true);
        BleManager.getInstance().connect(MAC);
        idle();
        // Fails the test right here if the shadowed link is still not connected after one idle.
        assertTrue(BleManager.getInstance().isConnected(MAC));
        return watch;
    }

    public static void disconnect() {
        BleManager.getInstance().close();
    }

    /** Runs the main looper, where the frames go out and the answers come back. */
    public static void idle() {
        // Each call advances 500 ms of looper time, so delayed writes and answers within that
        // window run before it returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** From now on the watch answers command cmd with a failure. */
    public void refuse(int cmd) {
        refused.add(cmd);
    }

    @Override
    public List<byte[]> onWrite(byte[] packet) {
        // A packet whose first byte is 0 starts a new frame. Any other packet is appended to the
        // last frame. Packets before the first frame start are kept in no frame.
        if (packet.length > 0 && packet[0] == 0) {
            frames.add(new ByteArrayOutputStream());
        }
        if (!frames.isEmpty()) {
            frames.get(frames.size() - 1).write(packet, 0, packet.length);
        }
        List<byte[]> answers = super.onWrite(packet);
        // The command is byte 5 of the frame so far, not of this packet. A short packet gives -1,
        // which no masked byte (0 to 255) equals.
        int cmd = packet.length > 5 && !frames.isEmpty() ? last()[5] & 0xFF : -1;
        if (!answers.isEmpty() && refused.contains(cmd)) {
            return Collections.singletonList(failure(cmd));
        }
        return answers;
    }

    private byte[] last() {
        return frames.get(frames.size() - 1).toByteArray();
    }

    /** The frames of command cmd the watch received, oldest first. */
    public List<byte[]> frames(int cmd) {
        List<byte[]> list = new ArrayList<>();
        for (ByteArrayOutputStream frame : frames) {
            byte[] bytes = frame.toByteArray();
            // Frames of five bytes or fewer carry no command byte and never match.
            if (bytes.length > 5 && (bytes[5] & 0xFF) == cmd) {
                list.add(bytes);
            }
        }
        return list;
    }

    /** The last frame of command cmd the watch received. */
    public byte[] frame(int cmd) {
        List<byte[]> list = frames(cmd);
        // Passes null for an empty list, so the test fails with this message instead of an index
        // error below.
        assertNotNull("the watch received no command " + cmd, list.isEmpty() ? null : list);
        return list.get(list.size() - 1);
    }

    /** The watch's answer "command cmd failed": content {1}. */
    private static byte[] failure(int cmd) {
        return frame(ANSWER, cmd, new byte[]{1}).get(0);
    }
}
