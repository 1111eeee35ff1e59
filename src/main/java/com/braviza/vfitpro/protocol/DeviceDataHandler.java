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
import com.braviza.vfitpro.eventbus.BatteryElectricityEvent;
import com.braviza.vfitpro.eventbus.BluetoothReadDataEvent;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.eventbus.DeviceInfoEvent;
import com.braviza.vfitpro.eventbus.FunctionControlEvent;
import com.braviza.vfitpro.eventbus.HealthDataEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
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
 * Other data types: {@link #DEVICE_INFO}, {@link #BATTERY}, {@link #FUNCTION_CONTROL}, the records
 * of one kind (the kinds below, as the measuring commands number them), and
 * {@link #SYNC_HEALTH_DATA}, the watch's stored records of every kind, one block each.
 */
public class DeviceDataHandler {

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
    public static final int BLOOD_OXYGEN = 20;
    public static final int TEMP = 24;
    public static final int BLOOD_SUGAR = 27;
    public static final int URIC_ACID = 29;
    public static final int BLOOD_LIPIDS = 30;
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
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onBluetoothReadData(BluetoothReadDataEvent event) {
        byte[] frame = join(event.getBluetoothDevice(), event.getBuffer());
        if (frame == null) {
            return;
        }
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
        ByteArrayOutputStream buffer = pending.get(device);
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
        if (frame.length < PACKET_SIZE
                || frame.length < PACKET_SIZE * (ProtocolDeviceToApp.getAllIndex(frame) + 1)) {
            return null;
        }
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
        int contentRoom = PACKET_SIZE - 10 + allIndex * (PACKET_SIZE - 1);
        if (ProtocolDeviceToApp.getDataLength(frame) > contentRoom) {
            return false;
        }
        byte[] content = ProtocolDeviceToApp.getData(frame);
        return ProtocolDeviceToApp.getCrc16(frame) == ProtocolUtils.crc16(content);
    }

    private void handleFrame(BluetoothDevice device, byte[] frame) {
        int dataType = ProtocolDeviceToApp.getDataType(frame);
        if (ProtocolDeviceToApp.getCmdType(frame) == CMD_TYPE_ANSWER) {
            EventBus.getDefault().post(new DeviceAnswerEvent(dataType,
                    ProtocolDeviceToApp.getAnswerType(frame) == 0));
            return;
        }
        byte[] data = ProtocolDeviceToApp.getData(frame);
        switch (dataType) {
            case DEVICE_INFO:
                EventBus.getDefault().post(new DeviceInfoEvent(ProtocolDeviceToApp.getDeviceInfo(data)));
                break;
            case BATTERY:
                int battery = ProtocolDeviceToApp.getBatteryElectricity(data);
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
                Map<Integer, byte[]> blocks = ProtocolDeviceToApp.getDeviceSyncData(data);
                for (Map.Entry<Integer, byte[]> block : blocks.entrySet()) {
                    saveRecords(block.getKey(), block.getValue());
                }
                // tells the watch its records are stored, so it does not send them again
                BleManager.getInstance().sendData(device, ProtocolAppToDevice.answerData(0, SYNC_HEALTH_DATA, 0));
                break;
            default:
                saveRecords(dataType, data);
                break;
        }
    }

    /**
     * Stores one kind of records for the bound watch and tells the screens; a block whose count
     * does not fit its length is dropped.
     */
    void saveRecords(int kind, byte[] data) {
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

    private static <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }
}
