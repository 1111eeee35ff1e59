/*
 * Stand-in for the health watch, a device that can't run here. It plays the watch's side of the
 * BLE link: the advertisement a scan finds (service 0xF618, the 2-byte watch id as manufacturer
 * data), the GATT service the app connects to (one characteristic written by the app, one that
 * notifies), and the watch protocol: it joins the app's 20-byte packets into commands and answers
 * them with frames it builds itself (answers, device info, battery, function switches, stored
 * health records) from the values a run gives it. The RCSP packets of a JL watch, in frames of
 * their own command type, go to its flash (WatchFlash). It shows the notices it is sent (calls, SMS,
 * apps) as the alert switches the app set allow, and keeps the call control and music volume sent.
 * While an app is connected it also sends on its own: its camera screen's shutter. The blood
 * pressure calibration command turns its calibration mode on (it reports its serial number, the
 * address's hex digits) and off; it tells whether it holds the calibration the app asks about and
 * keeps the one the app then sends. While in calibration mode it sends, each second, wave bytes and
 * a PM packet (readings of five packets) made from its calibration samples; while the ECG
 * measurement (command 19) runs, each second an ECG wave packet of its samples and a heart rate, and
 * the result type once stopped. A watch with call audio adds its audio side's address to its device
 * info.
 */
package com.braviza.vfitpro.stubs.watch;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Consumer;

public class WatchStandIn {

    public static final UUID SERVICE_UUID = UUID.fromString("0000f618-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000f619-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000f61a-0000-1000-8000-00805f9b34fb");
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private static final int PACKET = 20;
    protected static final int ANSWER = 4;
    private static final int REPORT = 2;
    // data types of the frames the watch sends
    private static final int DEVICE_INFO = 1;
    private static final int BATTERY = 2;
    private static final int FUNCTION_CONTROL = 3;
    private static final int HEART_RATE = 7;
    private static final int STEPS = 8;
    private static final int BLOOD_PRESSURE = 18;
    private static final int ECG = 19;
    private static final int BLOOD_OXYGEN = 20;
    private static final int PHOTOGRAPH = 116;
    // the other kinds of records the watch stores, and the widths of a record's fields in their layouts
    private static final int SLEEP = 9;
    private static final int SPORT_MODE = 10;
    private static final int TEMP = 24;
    private static final int BLOOD_SUGAR = 27;
    private static final int URIC_ACID = 29;
    private static final int BLOOD_LIPIDS = 30;
    private static final Map<Integer, int[]> LAYOUTS = Map.of(HEART_RATE, new int[]{4, 1},
            STEPS, new int[]{4, 4, 4, 4, 4}, SLEEP, new int[]{1, 4},
            // the last 10 bytes of a sport record the app doesn't read
            SPORT_MODE, new int[]{1, 4, 4, 4, 1, 1, 4, 4, 2, 2, 10},
            BLOOD_PRESSURE, new int[]{4, 1, 1}, BLOOD_OXYGEN, new int[]{4, 1}, TEMP, new int[]{4, 2},
            BLOOD_SUGAR, new int[]{4, 2}, URIC_ACID, new int[]{4, 2}, BLOOD_LIPIDS, new int[]{4, 2, 2, 2, 2});
    // app commands
    private static final int CMD_TIME = 104;
    private static final int CMD_NOTICE = 107;
    private static final int CMD_MUSIC = 113;
    private static final int CMD_CALL_CONTROL = 117;
    private static final int CMD_CALL_REMIND = 122;
    private static final int CMD_SMS_REMIND = 123;
    private static final int CMD_MESSAGE_REMIND = 124;
    private static final int MUSIC_VOLUME = 10;
    private static final int CMD_APP_SYNC = 110;
    private static final int CMD_SYNC_HEALTH = 148;
    private static final int CMD_CALIBRATE = 138;
    private static final int CMD_CALIBRATE_PARAMS = 139;
    private static final int CMD_CALIBRATE_STATUS = 140;

    private final String name;
    private final String address;
    private final int watchId;
    private int battery = 100;
    private byte[] deviceInfo = new byte[6];
    private int functionControl;
    /*
     * The watch's memory: records of every kind the app stores, sent all together when the app asks
     * (command 148) and kept until it acknowledges them; a watch that isn't a JL one (by its name,
     * as the app tells them) sends, after answering the app's sync (110), those it has not sent,
     * each kind as a report of its own. A measuring command (numbered as the kind it measures)
     * that starts a measurement is answered, then followed by one reading of the values a run set.
     */
    private final Map<Integer, List<int[]>> records = new TreeMap<>();
    private final Map<Integer, int[]> readings = new HashMap<>();

    private final ByteArrayOutputStream command = new ByteArrayOutputStream();
    private final List<Integer> commands = new ArrayList<>();
    private long clockSeconds;
    private int timeFormat = -1;
    // which notices the watch shows: calls (type 1), SMS (2), apps (type 3 + i for bit i)
    private boolean callRemind = true;
    private boolean smsRemind = true;
    private boolean messageRemind = true;
    private int appSwitches = 0x7FF;
    private final List<String> notices = new ArrayList<>();
    private int callControl = -1;
    private int volume = -1;
    private final WatchFlash flash = new WatchFlash();
    private Consumer<byte[]> link;
    private boolean calibrating;
    // the calibration the app last asked about, and the one whose parameters the watch holds
    private String calibrationAsked = "";
    private String calibrationHeld = "";
    private String audioAddress;
    private int[] ecgSamples = {2000, 2040, 2100, 2600, 1700, 2050, 2000, 1990};
    private int[] ecgHeartRates = {72};
    private int ecgResult = 1;
    private byte[] calibrationSamples = {0x40, 0x52, 0x61, 0x7A, (byte) 0x88, 0x73, 0x5E, 0x49};
    private boolean measuringEcg;
    private int ticks;
    private Handler ticker;

    /**
     * @param watchId 0..0xFFFF, sent in the advertisement (as its hex text, the id the app lists)
     */
    public WatchStandIn(String name, String address, int watchId) {
        this.name = name;
        this.address = address;
        this.watchId = watchId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    /**
     * Ids of the firmware parts the watch reports: total, customer, hardware, code, picture, font.
     */
    public void setDeviceInfo(int idTotal, int customerId, int hardwareId, int codeId, int pictureId, int fontId) {
        deviceInfo = new byte[]{(byte) idTotal, (byte) customerId, (byte) hardwareId, (byte) codeId,
                (byte) pictureId, (byte) fontId};
    }

    public void setFunctionControl(int functionControl) {
        this.functionControl = functionControl;
    }

    /** The classic Bluetooth address of the watch's call audio side; null for a watch without. */
    public void setAudioAddress(String audioAddress) {
        this.audioAddress = audioAddress;
    }

    public String getAudioAddress() {
        return audioAddress;
    }

    /** What an ECG measurement reads: the wave samples, the heart rates in turn, the result type. */
    public void setEcg(int[] samples, int[] heartRates, int result) {
        ecgSamples = samples;
        ecgHeartRates = heartRates;
        ecgResult = result;
    }

    /** The bytes each PM packet and wave report of the calibration mode carries. */
    public void setCalibrationSamples(byte[] samples) {
        calibrationSamples = samples;
    }

    private void store(int kind, int... fields) {
        records.computeIfAbsent(kind, k -> new ArrayList<>()).add(fields);
    }

    /** A heart rate the watch measured at time (seconds since 1970). */
    public void addHeartRate(int time, int rate) {
        store(HEART_RATE, time, rate);
    }

    /** One day's activity, date in seconds since 1970. */
    public void addSteps(int date, int stepCount, int calorie, int distance) {
        store(STEPS, stepCount, calorie, distance, 0, date);
    }

    /** From time on, the wearer was in this sleep state (1 or 3 light, 2 deep, 0 or 4 not asleep) until the next. */
    public void addSleep(int time, int state) {
        store(SLEEP, state, time);
    }

    /** A workout of this sport type (1-based, as the app's sport names), from start to end (seconds since 1970). */
    public void addSportMode(int type, int start, int end, int distance, int avgHeartRate, int maxHeartRate,
                             int stepCount, int calorie, int avgPace, int maxPace) {
        store(SPORT_MODE, type, start, end, distance, avgHeartRate, maxHeartRate, stepCount, calorie, avgPace, maxPace, 0);
    }

    public void addBloodPressure(int time, int systolic, int diastolic) {
        store(BLOOD_PRESSURE, time, systolic, diastolic);
    }

    public void addBloodOxygen(int time, int value) {
        store(BLOOD_OXYGEN, time, value);
    }

    /** The body temperature in hundredths of a degree Celsius. */
    public void addTemperature(int time, int value) {
        store(TEMP, time, value);
    }

    /** Blood sugar in hundredths of mmol/L. */
    public void addBloodSugar(int time, int value) {
        store(BLOOD_SUGAR, time, value);
    }

    /** Uric acid in µmol/L. */
    public void addUricAcid(int time, int value) {
        store(URIC_ACID, time, value);
    }

    /** Blood lipids in hundredths of mmol/L. */
    public void addBloodLipids(int time, int cholesterol, int triglycerides, int highLipoprotein, int lowLipoprotein) {
        store(BLOOD_LIPIDS, time, cholesterol, triglycerides, highLipoprotein, lowLipoprotein);
    }

    /**
     * What the measuring command cmd (7, 18, 20, 24, 27, 29 or 30, the kind it measures) gives:
     * the values of a record of that kind after its time, as its add method takes them.
     */
    public void setReading(int cmd, int... values) {
        readings.put(cmd, values);
    }

    /** Records not yet taken by the app. */
    public int storedRecordCount() {
        return records.values().stream().mapToInt(List::size).sum();
    }

    /** The watch's clock as the app last set it, in seconds since 1970; 0 before. */
    public long getClockSeconds() {
        return clockSeconds;
    }

    /** 0 for 12-hour, 1 for 24-hour; -1 before the app set it. */
    public int getTimeFormat() {
        return timeFormat;
    }

    /** The flash of a JL watch: its dials, backgrounds and firmware, reached by RCSP packets. */
    public WatchFlash getFlash() {
        return flash;
    }

    /** The notices the watch showed, oldest first: the type, then its texts ("8 Ann|Hello"). */
    public List<String> getNotices() {
        return new ArrayList<>(notices);
    }

    /** The last call control the app sent (1 answered, 2 ended); -1 before. */
    public int getCallControl() {
        return callControl;
    }

    /** The phone's music volume as the app last sent it, 0..100; -1 before. */
    public int getVolume() {
        return volume;
    }

    /** Where the notifications the watch sends on its own go while an app is connected to it. */
    public void setLink(Consumer<byte[]> link) {
        this.link = link;
    }

    /** The shutter of the watch's camera screen: photograph state 2. */
    public void pressShutter() {
        if (link != null) {
            frame(REPORT, PHOTOGRAPH, new byte[]{2}).forEach(link);
        }
    }

    /** The commands the watch received, in order. */
    public List<Integer> getCommands() {
        return new ArrayList<>(commands);
    }

    /**
     * What a scan finds: the name, service 0xF618 and the watch id, as raw advertising data.
     */
    public ScanResult advertisement(BluetoothDevice device, int rssi) {
        byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream adv = new ByteArrayOutputStream();
        adv.write(2); adv.write(0x01); adv.write(0x06);                       // flags
        adv.write(3); adv.write(0x03); adv.write(0x18); adv.write(0xF6);      // 16-bit service 0xF618
        adv.write(nameBytes.length + 1); adv.write(0x09); adv.write(nameBytes, 0, nameBytes.length);
        adv.write(5); adv.write(0xFF); adv.write(0x01); adv.write(0x00);      // company 0x0001
        adv.write(watchId & 0xFF); adv.write((watchId >> 8) & 0xFF);
        ScanRecord record = ScanRecord.parseFromBytes(adv.toByteArray());
        return new ScanResult(device, record, rssi, SystemClock.elapsedRealtimeNanos());
    }

    /** The GATT service the watch offers. */
    public BluetoothGattService gattService() {
        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG_UUID,
                BluetoothGattDescriptor.PERMISSION_WRITE | BluetoothGattDescriptor.PERMISSION_READ));
        service.addCharacteristic(notify);
        return service;
    }

    /**
     * One write of the app (a 20-byte packet); returns the notifications the watch sends back,
     * once the packet completes a command.
     */
    public List<byte[]> onWrite(byte[] packet) {
        if (packet.length == 0 || (packet[0] == 0) != (command.size() == 0)) {
            command.reset();
            if (packet.length == 0 || packet[0] != 0) {
                return new ArrayList<>();
            }
        }
        command.write(packet, 0, packet.length);
        byte[] frame = command.toByteArray();
        if (frame.length < PACKET * ((frame[2] & 0xFF) + 1)) {
            return new ArrayList<>();
        }
        command.reset();
        return handle(frame[4] & 0xFF, frame[5] & 0xFF, content(frame));
    }

    private static byte[] content(byte[] frame) {
        int length = (frame[8] & 0xFF) | (frame[9] & 0xFF) << 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(frame, 10, 10);
        for (int i = PACKET; i + PACKET <= frame.length; i += PACKET) {
            out.write(frame, i + 1, PACKET - 1);
        }
        return Arrays.copyOf(out.toByteArray(), length);
    }

    private List<byte[]> handle(int actionType, int cmd, byte[] data) {
        if (actionType == WatchFlash.RCSP_FRAME) {
            return flash.onPacket(data);
        }
        commands.add(actionType == ANSWER ? -cmd : cmd);
        List<byte[]> out = new ArrayList<>();
        if (actionType == ANSWER) {
            if (cmd == CMD_SYNC_HEALTH && data.length > 0 && data[0] == 0) {
                records.clear();
            }
            return out;
        }
        switch (cmd) {
            case CMD_APP_SYNC:
                // [size 2][count][blocks of length 2, id, content]
                for (int i = 0, index = 3; i < (data[2] & 0xFF) && index + 3 <= data.length; i++) {
                    int length = le(data, index, 2);
                    applySetting(data[index + 2] & 0xFF, Arrays.copyOfRange(data, index + 3, index + length));
                    index += length;
                }
                out.addAll(frame(ANSWER, cmd, new byte[]{0}));
                out.addAll(frame(REPORT, DEVICE_INFO, audioAddress == null ? deviceInfo
                        : join(deviceInfo, hex(audioAddress.replace(":", "")))));
                out.addAll(frame(REPORT, BATTERY, new byte[]{(byte) battery}));
                byte[] functions = new byte[8];
                putLe(functions, 0, functionControl, 4);
                out.addAll(frame(REPORT, FUNCTION_CONTROL, functions));
                break;
            case CMD_SYNC_HEALTH:
                out.addAll(frame(REPORT, CMD_SYNC_HEALTH, healthBundle()));
                break;
            case CMD_CALIBRATE:
                calibrating = !calibrating;
                out.addAll(calibrating
                        ? frame(REPORT, cmd, join(new byte[]{1}, address.replace(":", "").getBytes(StandardCharsets.US_ASCII)))
                        : frame(ANSWER, cmd, new byte[]{0}));
                startTicks();
                break;
            case ECG:
                boolean stopped = measuringEcg && data.length > 0 && data[0] == 0;
                measuringEcg = data.length > 0 && data[0] == 1;
                out.addAll(frame(ANSWER, cmd, new byte[]{0}));
                if (stopped) {
                    out.addAll(frame(REPORT, ECG, new byte[]{2, (byte) ecgResult}));
                }
                startTicks();
                break;
            case CMD_CALIBRATE_STATUS:
                // [the calibration's id, ASCII, zero-padded]: 0 when held, 1 when wanted
                calibrationAsked = new String(data, StandardCharsets.US_ASCII).trim();
                out.addAll(frame(REPORT, cmd, new byte[]{(byte) (calibrationAsked.equals(calibrationHeld) ? 0 : 1)}));
                break;
            case CMD_CALIBRATE_PARAMS:
                // [length 2][parameters], those of the calibration last asked about
                boolean whole = data.length >= 2 && le(data, 0, 2) == data.length - 2;
                if (whole) {
                    calibrationHeld = calibrationAsked;
                }
                out.addAll(frame(ANSWER, cmd, new byte[]{(byte) (whole ? 0 : 1)}));
                break;
            default:
                applySetting(cmd, data);
                out.addAll(frame(ANSWER, cmd, new byte[]{0}));
                break;
        }
        if (readings.containsKey(cmd) && data.length > 0 && data[0] != 0) {
            int[] reading = readings.get(cmd);
            int[] record = new int[reading.length + 1];
            record[0] = (int) (System.currentTimeMillis() / 1000);
            System.arraycopy(reading, 0, record, 1, reading.length);
            out.addAll(frame(REPORT, cmd, report(cmd, List.of(record))));
        }
        if (cmd == CMD_APP_SYNC && !isJL()) {
            records.forEach((kind, list) -> out.addAll(frame(REPORT, kind, report(kind, list))));
            records.clear();
        }
        return out;
    }

    /** Starts the readings the watch sends each second while it measures or calibrates. */
    private void startTicks() {
        if (ticker == null) {
            ticker = new Handler(Looper.getMainLooper());
        }
        ticker.removeCallbacksAndMessages(null);
        ticks = 0;
        if (measuringEcg || calibrating) {
            ticker.postDelayed(this::tick, 1000);
        }
    }

    private void tick() {
        if (link == null || !(measuringEcg || calibrating)) {
            return;
        }
        if (measuringEcg) {
            byte[] wave = new byte[1 + 2 * ecgSamples.length];
            for (int i = 0; i < ecgSamples.length; i++) {
                putLe(wave, 1 + 2 * i, ecgSamples[i], 2);
            }
            frame(REPORT, ECG, wave).forEach(link);
            frame(REPORT, ECG, new byte[]{1, (byte) ecgHeartRates[ticks % ecgHeartRates.length]}).forEach(link);
        }
        if (calibrating) {
            frame(REPORT, CMD_CALIBRATE, join(new byte[]{0}, calibrationSamples)).forEach(link);
            // readings of five packets: the count in the high hex digit, this packet's index in the low
            byte pm = (byte) (0x50 | (ticks % 5 + 1));
            frame(REPORT, CMD_CALIBRATE, join(new byte[]{pm}, calibrationSamples)).forEach(link);
        }
        ticks++;
        ticker.postDelayed(this::tick, 1000);
    }

    private static byte[] join(byte[] head, byte[] tail) {
        byte[] joined = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, joined, head.length, tail.length);
        return joined;
    }

    private static byte[] hex(String digits) {
        byte[] bytes = new byte[digits.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** A JL watch's name, as the app tells one: "WTC8..." or one containing "watch". */
    private boolean isJL() {
        return name.startsWith("WTC8") || name.toUpperCase(Locale.ENGLISH).contains("WATCH");
    }

    private void applySetting(int id, byte[] data) {
        if (id == CMD_TIME && data.length >= 9) {
            clockSeconds = le(data, 0, 4) & 0xFFFFFFFFL;
            timeFormat = data[8] & 1;
        } else if (id == CMD_CALL_REMIND && data.length >= 1) {
            callRemind = data[0] != 0;
        } else if (id == CMD_SMS_REMIND && data.length >= 1) {
            smsRemind = data[0] != 0;
        } else if (id == CMD_MESSAGE_REMIND && data.length >= 5) {
            messageRemind = data[0] != 0;
            appSwitches = le(data, 1, 4);
        } else if (id == CMD_NOTICE && data.length >= 6) {
            showNotice(data);
        } else if (id == CMD_CALL_CONTROL && data.length >= 1) {
            callControl = data[0];
        } else if (id == CMD_MUSIC && data.length >= 3 && data[0] == MUSIC_VOLUME) {
            volume = data[2] & 0xFF;
        }
    }

    /** [time 4][type][count][entries: attribute, length, text], shown when its type is on. */
    private void showNotice(byte[] data) {
        int type = data[4] & 0xFF;
        boolean on = type == 1 ? callRemind : type == 2 ? smsRemind
                : messageRemind && type >= 3 && (appSwitches >> (type - 3) & 1) == 1;
        if (!on) {
            return;
        }
        StringBuilder notice = new StringBuilder().append(type);
        for (int i = 0, index = 6; i < (data[5] & 0xFF) && index + 2 <= data.length; i++) {
            int length = Math.min(data[index + 1] & 0xFF, data.length - index - 2);
            notice.append(i == 0 ? ' ' : '|').append(new String(data, index + 2, length, StandardCharsets.UTF_8));
            index += 2 + length;
        }
        notices.add(notice.toString());
    }

    /** Every stored kind as a block: [length 2][kind][its report]. */
    private byte[] healthBundle() {
        ByteArrayOutputStream blocks = new ByteArrayOutputStream();
        blocks.write(0);
        blocks.write(0);
        blocks.write(records.size());
        records.forEach((kind, list) -> {
            byte[] report = report(kind, list);
            blocks.write(3 + report.length);
            blocks.write((3 + report.length) >> 8);
            blocks.write(kind);
            blocks.write(report, 0, report.length);
        });
        byte[] bundle = blocks.toByteArray();
        putLe(bundle, 0, bundle.length, 2);
        return bundle;
    }

    /**
     * Records of one kind as the app reads them: [size 2][count][records], the fields of each
     * little-endian; sleep comes in groups of [count][records], here one.
     */
    private static byte[] report(int kind, List<int[]> list) {
        int[] widths = LAYOUTS.get(kind);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(0);
        if (kind == SLEEP) {
            out.write(1);
        }
        out.write(list.size());
        for (int[] record : list) {
            for (int i = 0; i < widths.length; i++) {
                for (int b = 0; b < widths[i]; b++) {
                    out.write(b < 4 ? record[i] >> (8 * b) : 0);
                }
            }
        }
        byte[] report = out.toByteArray();
        putLe(report, 0, report.length, 2);
        return report;
    }

    /**
     * The watch's frame: header packet (index 0, pid 0, count of following packets, serial 0,
     * command type, data type, CRC-16 big-endian, length little-endian, 10 content bytes), then
     * packets of a 1-byte index and 19 content bytes.
     */
    protected static List<byte[]> frame(int cmdType, int dataType, byte[] content) {
        int following = content.length <= 10 ? 0 : (content.length - 10 + 18) / 19;
        List<byte[]> packets = new ArrayList<>();
        byte[] header = new byte[PACKET];
        header[2] = (byte) following;
        header[4] = (byte) cmdType;
        header[5] = (byte) dataType;
        int crc = crc16(content);
        header[6] = (byte) (crc >> 8);
        header[7] = (byte) crc;
        putLe(header, 8, content.length, 2);
        System.arraycopy(content, 0, header, 10, Math.min(10, content.length));
        packets.add(header);
        for (int i = 0; i < following; i++) {
            byte[] packet = new byte[PACKET];
            packet[0] = (byte) (i + 1);
            int from = 10 + i * 19;
            System.arraycopy(content, from, packet, 1, Math.min(19, content.length - from));
            packets.add(packet);
        }
        return packets;
    }

    /** CRC-16, polynomial 0x8005, start 0, bits taken most significant first. */
    static int crc16(byte[] data) {
        int crc = 0;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x8005 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    private static int le(byte[] data, int offset, int width) {
        int value = 0;
        for (int i = width - 1; i >= 0; i--) {
            value = value << 8 | (data[offset + i] & 0xFF);
        }
        return value;
    }

    private static void putLe(byte[] data, int offset, int value, int width) {
        for (int i = 0; i < width; i++) {
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
