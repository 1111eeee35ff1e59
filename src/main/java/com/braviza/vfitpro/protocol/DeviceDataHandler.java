package com.braviza.vfitpro.protocol;

import android.bluetooth.BluetoothDevice;

import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.data.BloodLipidsData;
import com.braviza.vfitpro.data.BloodOxygenData;
import com.braviza.vfitpro.data.BloodPressureData;
import com.braviza.vfitpro.data.BloodSugarData;
import com.braviza.vfitpro.data.HeartRateData;
import com.braviza.vfitpro.data.SleepData;
import com.braviza.vfitpro.data.SportData;
import com.braviza.vfitpro.data.TempData;
import com.braviza.vfitpro.data.UricAcidData;
import com.braviza.vfitpro.data.greendao.AlarmInfoDao;
import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.entity.device.SedentaryRemind;
import com.braviza.vfitpro.entity.device.TimePeriod;
import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsInfo;
import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenInfo;
import com.braviza.vfitpro.entity.health.pressure.BloodPressureInfo;
import com.braviza.vfitpro.entity.health.sleep.SleepInfo;
import com.braviza.vfitpro.entity.health.sport.SportInfo;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarInfo;
import com.braviza.vfitpro.entity.health.temp.TempInfo;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidInfo;
import com.braviza.vfitpro.eventbus.AlarmInfoEvent;
import com.braviza.vfitpro.eventbus.BatteryElectricityEvent;
import com.braviza.vfitpro.eventbus.BluetoothReadDataEvent;
import com.braviza.vfitpro.eventbus.CalibratePmEvent;
import com.braviza.vfitpro.eventbus.CalibrateStatusEvent;
import com.braviza.vfitpro.eventbus.CalibrateWaveEvent;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.eventbus.DeviceInfoEvent;
import com.braviza.vfitpro.eventbus.DeviceSettingEvent;
import com.braviza.vfitpro.eventbus.DeviceSnEvent;
import com.braviza.vfitpro.eventbus.EcgHeartRateEvent;
import com.braviza.vfitpro.eventbus.EcgTypeEvent;
import com.braviza.vfitpro.eventbus.EcgWaveEvent;
import com.braviza.vfitpro.eventbus.FunctionControlEvent;
import com.braviza.vfitpro.eventbus.HealthDataEvent;
import com.braviza.vfitpro.eventbus.PhotographStateEvent;
import com.braviza.vfitpro.eventbus.SensorDataControlEvent;
import com.braviza.vfitpro.eventbus.SportHeartRateEvent;
import com.braviza.vfitpro.eventbus.SportStateEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Takes the watch's notifications off BleManager, joins the 20-byte packets of each frame,
 * checks the frame's length and CRC, and hands its content on: health records go to the database
 * through the data.*Data classes, everything else to its event.
 * <p>
 * A frame is a header packet (index 0, pid, count of following packets, serial, command type,
 * data type, CRC-16 of the content big-endian, content length little-endian, first 10 content
 * bytes) and that many packets of a 1-byte index and 19 content bytes. Command type 4 is the
 * watch's answer to the app command named by the data type, its first content byte 0 for success.
 * Other data types: {@link #DEVICE_INFO} (a watch with call audio adds its audio side's 6-byte
 * address after the six ids), {@link #BATTERY}, {@link #FUNCTION_CONTROL}, the records
 * of one kind (the kinds below, as the measuring commands number them), and
 * {@link #SYNC_HEALTH_DATA}, the watch's stored records of every kind, one block each. What the
 * watch reports of a feature the app also commands comes under that command's number, in the
 * layout the command writes: {@link #ALARM_INFO}, {@link #SENSOR_DATA_CONTROL},
 * {@link #SEDENTARY_REMIND}, {@link #PHOTOGRAPH}, {@link #SPORT_STATE}; in answer to
 * {@link #CALIBRATE} (which turns the calibration mode on and off) a watch entering it reports its
 * serial number, and {@link #CALIBRATE_STATUS} whether it needs the calibration the app asked about.
 * Where one number carries several kinds of report, content byte 0 tells them apart:
 * {@link #ECG} (which starts and stops the measurement) 0 for wave samples (2 bytes each), 1 for a
 * heart rate, 2 for the result type, the value following; {@link #CALIBRATE} 0 for wave bytes, 1
 * for the serial number, and from 0x10 on a PM packet, whose byte 0 gives in hex digits the count
 * of its reading's packets and its own index, the PM bytes following.
 */
public class DeviceDataHandler {

    /**
     * Every notification is one 20-byte packet. Joining counts packets by dividing the bytes so
     * far by this size.
     */
    public static final int PACKET_SIZE = 20;
    public static final int CMD_TYPE_ANSWER = 4;

    public static final int DEVICE_INFO = 1;
    public static final int BATTERY = 2;
    public static final int FUNCTION_CONTROL = 3;
    public static final int HEART_RATE = 7;
    public static final int STEPS = 8;
    public static final int SLEEP = 9;
    public static final int SPORT_MODE = 10;
    public static final int BLOOD_PRESSURE = 18;
    public static final int ECG = 19;
    public static final int BLOOD_OXYGEN = 20;
    public static final int TEMP = 24;
    public static final int BLOOD_SUGAR = 27;
    public static final int URIC_ACID = 29;
    public static final int BLOOD_LIPIDS = 30;
    public static final int ALARM_INFO = 106;
    public static final int SENSOR_DATA_CONTROL = 109;
    public static final int SEDENTARY_REMIND = 114;
    public static final int PHOTOGRAPH = 116;
    public static final int SPORT_STATE = 130;
    public static final int CALIBRATE = 138;
    public static final int CALIBRATE_STATUS = 140;
    public static final int SYNC_HEALTH_DATA = 148;

    /**
     * Packets of the frame still being joined, per watch.
     */
    private final Map<BluetoothDevice, ByteArrayOutputStream> pending = new HashMap<>();

    private DeviceDataHandler() {
    }

    private static class LazyHolder {
        private static final DeviceDataHandler INSTANCE = new DeviceDataHandler();
    }

    public static DeviceDataHandler getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * Starts taking the watch's notifications; called once at the app's start.
     */
    public void init() {
        // EventBus throws when an object registers twice, so a second init() does nothing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Without a thread mode this runs on the posting thread, which is why join() is synchronized.
     */
    @Subscribe
    public void onBluetoothReadData(BluetoothReadDataEvent event) {
        byte[] frame = join(event.getBluetoothDevice(), event.getBuffer());
        if (frame == null) {
            return;
        }
        // Frames of every command type are checked here, including the RCSP frames that
        // WatchManager also joins.
        if (!checkFrame(frame)) {
            Logger.e("dropped a frame with a wrong length or CRC: " + ProtocolAppToDevice.bytes2hex(frame));
            return;
        }
        handleFrame(event.getBluetoothDevice(), frame);
    }

    /**
     * Adds one notification to the watch's frame; returns the frame once all its packets are in,
     * otherwise null. A packet out of order drops the frame.
     */
    synchronized byte[] join(BluetoothDevice device, byte[] packet) {
        if (packet == null || packet.length == 0) {
            return null;
        }
        // pending is read and written only under this method's lock.
        ByteArrayOutputStream buffer = pending.get(device);
        // Index 0 starts a new frame and drops any frame half-joined for this watch.
        if (packet[0] == 0) {
            buffer = new ByteArrayOutputStream();
            pending.put(device, buffer);
        } else if (buffer == null || buffer.size() < PACKET_SIZE
                || (packet[0] & 0xff) != buffer.size() / PACKET_SIZE) {
            pending.remove(device);
            return null;
        }
        buffer.write(packet, 0, packet.length);
        byte[] frame = buffer.toByteArray();
        // The packet count is read only once the 20-byte header is whole.
        if (frame.length < PACKET_SIZE
                || frame.length < PACKET_SIZE * (ProtocolDeviceToApp.getAllIndex(frame) + 1)) {
            return null;
        }
        // Removed, so the watch's next frame starts from index 0 again.
        pending.remove(device);
        return frame;
    }

    /**
     * True when the frame holds a full header, every packet its header counts, at least the
     * content length it gives, and content whose CRC-16 matches the header's.
     */
    public static boolean checkFrame(byte[] frame) {
        if (frame.length < PACKET_SIZE) {
            return false;
        }
        int allIndex = ProtocolDeviceToApp.getAllIndex(frame);
        if (frame.length < PACKET_SIZE * (allIndex + 1)) {
            return false;
        }
        // Room for content is 10 header bytes plus 19 per following packet: a frame with 2
        // following packets holds at most 10 + 38 = 48 bytes.
        int contentRoom = PACKET_SIZE - 10 + allIndex * (PACKET_SIZE - 1);
        if (ProtocolDeviceToApp.getDataLength(frame) > contentRoom) {
            return false;
        }
        byte[] content = ProtocolDeviceToApp.getData(frame);
        // The CRC covers only the content that getData returns, not the header or padding.
        return ProtocolDeviceToApp.getCrc16(frame) == ProtocolUtils.crc16(content);
    }

    private void handleFrame(BluetoothDevice device, byte[] frame) {
        int dataType = ProtocolDeviceToApp.getDataType(frame);
        // Answers are sorted out by command type first, because an answer's data type names the
        // app's command rather than its own content.
        if (ProtocolDeviceToApp.getCmdType(frame) == CMD_TYPE_ANSWER) {
            EventBus.getDefault().post(new DeviceAnswerEvent(dataType,
                    ProtocolDeviceToApp.getAnswerType(frame) == 0));
            return;
        }
        byte[] data = ProtocolDeviceToApp.getData(frame);
        switch (dataType) {
            case DEVICE_INFO:
                // Shorter content leaves the stored audio address as it was.
                if (data.length >= 12) {
                    // kept as Android writes addresses, upper-case
                    DeviceManager.getInstance().setAudioMac(ProtocolDeviceToApp.getAudioBluetoothMac(
                            Arrays.copyOfRange(data, 6, 12)).toUpperCase(Locale.ROOT));
                }
                EventBus.getDefault().post(new DeviceInfoEvent(ProtocolDeviceToApp.getDeviceInfo(data)));
                break;
            case BATTERY:
                int battery = ProtocolDeviceToApp.getBatteryElectricity(data);
                // Stored before the event, so subscribers that read DeviceManager see the new
                // level.
                DeviceManager.getInstance().setBatteryPower(battery);
                EventBus.getDefault().post(new BatteryElectricityEvent(battery));
                break;
            case FUNCTION_CONTROL:
                int functionControl = ProtocolDeviceToApp.getFunctionControl(data);
                int functionControlClose = ProtocolDeviceToApp.getFunctionControlClose(data);
                DeviceManager.getInstance().setFunctionControl(functionControl);
                DeviceManager.getInstance().setFunctionControlClose(functionControlClose);
                EventBus.getDefault().post(new FunctionControlEvent(functionControl, functionControlClose));
                break;
            case SYNC_HEALTH_DATA:
                // Blocks are keyed by kind, and each is stored as a frame of that kind alone would
                // be; a block under 3 bytes is skipped.
                Map<Integer, byte[]> blocks = ProtocolDeviceToApp.getDeviceSyncData(data);
                for (Map.Entry<Integer, byte[]> block : blocks.entrySet()) {
                    saveRecords(block.getKey(), block.getValue());
                }
                // tells the watch its records are stored, so it does not send them again
                BleManager.getInstance().sendData(device, ProtocolAppToDevice.answerData(0, SYNC_HEALTH_DATA, 0));
                break;
            case HEART_RATE:
                saveRecords(dataType, data);
                // a heart rate the watch reports as it measures is also the workout's, if one runs
                if (data.length >= 3 && !ProtocolDeviceToApp.getHeartRateData(data).isEmpty()) {
                    EventBus.getDefault().post(new SportHeartRateEvent(last(ProtocolDeviceToApp.getHeartRateData(data))));
                }
                break;
            case ALARM_INFO:
                // The alarms are stored before AlarmInfoEvent, which carries nothing, so screens
                // read them from the database.
                saveAlarms(ProtocolDeviceToApp.getAlarmInfo(data));
                EventBus.getDefault().post(new AlarmInfoEvent());
                break;
            case SENSOR_DATA_CONTROL:
                EventBus.getDefault().post(new SensorDataControlEvent(
                        ProtocolDeviceToApp.getSensorDataControlSwitch(data),
                        ProtocolDeviceToApp.getSensorDataControlType(data)));
                break;
            case SEDENTARY_REMIND:
                TimePeriod time = ProtocolDeviceToApp.getSedentaryRemindTime(data);
                // Stored before DeviceSettingEvent, which carries nothing, so screens read the
                // watch's settings from the database.
                GreenDaoManager.getInstance().getDaoSession().getSedentaryRemindDao().insertOrReplace(
                        new SedentaryRemind(DeviceManager.getInstance().getDeviceId(),
                                ProtocolDeviceToApp.getSedentaryRemindSwitch(data),
                                ProtocolDeviceToApp.getSedentaryRemindSiestaSwitch(data),
                                time.getStartHour(), time.getStartMinute(), time.getEndHour(), time.getEndMinute(),
                                ProtocolDeviceToApp.getSedentaryRemindWeekRepeat(data)));
                EventBus.getDefault().post(new DeviceSettingEvent());
                break;
            case PHOTOGRAPH:
                EventBus.getDefault().post(new PhotographStateEvent(ProtocolDeviceToApp.getPhotographState(data)));
                break;
            case SPORT_STATE:
                EventBus.getDefault().post(new SportStateEvent(ProtocolDeviceToApp.getSportState(data)));
                break;
            case ECG:
                // value is the content after the selector byte.
                byte[] value = Arrays.copyOfRange(data, 1, data.length);
                if (data[0] == 0) {
                    EventBus.getDefault().post(new EcgWaveEvent(ProtocolDeviceToApp.getEcgOrWaveData(value)));
                } else if (data[0] == 1) {
                    EventBus.getDefault().post(new EcgHeartRateEvent(value[0] & 0xff));
                } else {
                    EventBus.getDefault().post(new EcgTypeEvent(value[0] & 0xff));
                }
                break;
            case CALIBRATE:
                byte[] rest = Arrays.copyOfRange(data, 1, data.length);
                // Compared unsigned, so selectors from 0x80 up count as PM packets too. This test
                // comes before the wave test.
                if ((data[0] & 0xff) >= 0x10) {
                    Logger.d("calibration PM packet " + ProtocolDeviceToApp.getCurrentPmPkgIndex(frame) + " of "
                            + ProtocolDeviceToApp.getTotalPmPkgSize(frame) + ", "
                            + ProtocolDeviceToApp.getPmOrWaveDataLength(frame) + " bytes");
                    // The PM bytes go on as hex text, with the count of packets in their reading.
                    EventBus.getDefault().post(new CalibratePmEvent(ProtocolAppToDevice.bytes2hex(rest),
                            ProtocolDeviceToApp.getTotalPmPkgSize(frame)));
                } else if (data[0] == 0) {
                    EventBus.getDefault().post(new CalibrateWaveEvent(rest));
                } else {
                    // trim() also drops NUL padding, because NUL is below space.
                    EventBus.getDefault().post(new DeviceSnEvent(new String(rest, StandardCharsets.US_ASCII).trim()));
                }
                break;
            case CALIBRATE_STATUS:
                // The status byte is sent as unsigned decimal text: 0xFF becomes "255".
                EventBus.getDefault().post(new CalibrateStatusEvent(String.valueOf(data[0] & 0xff)));
                break;
            default:
                // Record kinds, and any data type not named above, which is only logged there.
                saveRecords(dataType, data);
                break;
        }
    }

    /**
     * Stores one kind of records for the bound watch and tells the screens; a block whose count
     * does not fit its length is dropped.
     */
    void saveRecords(int kind, byte[] data) {
        // Content under 3 bytes stores nothing and posts no event.
        if (data.length < 3) {
            return;
        }
        long deviceId = DeviceManager.getInstance().getDeviceId();
        EventBus eventBus = EventBus.getDefault();
        switch (kind) {
            case STEPS:
                List<SportInfo> sportList = ProtocolDeviceToApp.getSportData(data);
                if (sportList != null && !sportList.isEmpty()) {
                    SportData.getInstance().insertSportRecord(deviceId, sportList);
                    eventBus.post(new HealthDataEvent(HealthDataEvent.DataType.STEP));
                }
                break;
            case SPORT_MODE:
                List<SportModeInfo> sportModeList = ProtocolDeviceToApp.getSportModeData(data);
                if (sportModeList != null && !sportModeList.isEmpty()) {
                    SportData.getInstance().insertSportMode(deviceId, sportModeList);
                    eventBus.post(new HealthDataEvent(HealthDataEvent.DataType.SPORT));
                }
                break;
            case SLEEP:
                List<SleepInfo> sleepList = ProtocolDeviceToApp.getSleepData(data);
                if (!sleepList.isEmpty()) {
                    SleepData.getInstance().insertSleepData(deviceId, sleepList);
                    eventBus.post(new HealthDataEvent(sleepList));
                }
                break;
            case HEART_RATE:
                List<HeartRateInfo> heartRateList = ProtocolDeviceToApp.getHeartRateData(data);
                if (!heartRateList.isEmpty()) {
                    HeartRateData.getInstance().insertHeartRateData(deviceId, heartRateList);
                    // The event carries the list's final record.
                    eventBus.post(new HealthDataEvent(last(heartRateList)));
                }
                break;
            case BLOOD_PRESSURE:
                List<BloodPressureInfo> pressureList = ProtocolDeviceToApp.getBloodPressureData(data);
                if (pressureList != null && !pressureList.isEmpty()) {
                    BloodPressureData.getInstance().insertBloodPressureData(deviceId, pressureList);
                    eventBus.post(new HealthDataEvent(last(pressureList)));
                }
                break;
            case BLOOD_OXYGEN:
                List<BloodOxygenInfo> oxygenList = ProtocolDeviceToApp.getBloodOxygenData(data);
                if (oxygenList != null && !oxygenList.isEmpty()) {
                    BloodOxygenData.getInstance().insertBloodOxygenData(deviceId, oxygenList);
                    eventBus.post(new HealthDataEvent(last(oxygenList)));
                }
                break;
            case TEMP:
                List<TempInfo> tempList = ProtocolDeviceToApp.getTempData(data, false);
                if (!tempList.isEmpty()) {
                    TempData.getInstance().insertTempData(deviceId, tempList);
                    eventBus.post(new HealthDataEvent(last(tempList)));
                }
                break;
            case BLOOD_SUGAR:
                List<BloodSugarInfo> sugarList = ProtocolDeviceToApp.getBloodSugarData(data);
                if (sugarList != null && !sugarList.isEmpty()) {
                    BloodSugarData.getInstance().insertBloodSugarData(deviceId, sugarList);
                    eventBus.post(new HealthDataEvent(last(sugarList)));
                }
                break;
            case URIC_ACID:
                List<UricAcidInfo> uricAcidList = ProtocolDeviceToApp.getUricAcidData(data);
                if (uricAcidList != null && !uricAcidList.isEmpty()) {
                    UricAcidData.getInstance().insertUricAcidData(deviceId, uricAcidList);
                    eventBus.post(new HealthDataEvent(last(uricAcidList)));
                }
                break;
            case BLOOD_LIPIDS:
                List<BloodLipidsInfo> lipidsList = ProtocolDeviceToApp.getBloodLipidsData(data);
                if (lipidsList != null && !lipidsList.isEmpty()) {
                    BloodLipidsData.getInstance().insertBloodLipidsData(deviceId, lipidsList);
                    eventBus.post(new HealthDataEvent(last(lipidsList)));
                }
                break;
            default:
                Logger.d("unhandled data type " + kind);
                break;
        }
    }

    /**
     * The watch's alarm list becomes the bound watch's: the stored alarms, in their order, take
     * the watch's values; alarms beyond its list are removed, new ones added.
     */
    private void saveAlarms(List<AlarmInfo> alarms) {
        DaoSession session = GreenDaoManager.getInstance().getDaoSession();
        long deviceId = DeviceManager.getInstance().getDeviceId();
        // Clears the session's cached entities, so the stored alarms below are read fresh from the
        // database.
        session.clear();
        List<AlarmInfo> stored = session.getAlarmInfoDao().queryBuilder()
                .where(AlarmInfoDao.Properties.DeviceId.eq(deviceId)).list();
        // Runs over the longer of the two lists. With 3 stored and 2 reported, the first two are
        // overwritten and the third is deleted. With 1 stored and 3 reported, one is updated and
        // two are added.
        for (int i = 0; i < stored.size() || i < alarms.size(); i++) {
            if (i >= alarms.size()) {
                session.getAlarmInfoDao().delete(stored.get(i));
                continue;
            }
            // Alarms are matched by position in the list only, not by any value of their own.
            AlarmInfo alarm = i < stored.size() ? stored.get(i) : new AlarmInfo();
            alarm.setDeviceId(deviceId);
            alarm.setType(alarms.get(i).getType());
            alarm.setWeekRepeat(alarms.get(i).getWeekRepeat());
            alarm.setHour(alarms.get(i).getHour());
            alarm.setMinute(alarms.get(i).getMinute());
            alarm.setState(alarms.get(i).getState());
            session.getAlarmInfoDao().insertOrReplace(alarm);
        }
    }

    private static <T> T last(List<T> list) {
        // The list must not be empty; every caller checks this first.
        return list.get(list.size() - 1);
    }
}
