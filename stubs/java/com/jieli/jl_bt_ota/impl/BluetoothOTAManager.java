/*
 * Stand-in for the watch vendor's OTA SDK (not served by any registry): upgrades the connected
 * watch with the firmware file of getBluetoothOption(). A subclass gives the link
 * (getConnectedDevice, sendDataToDevice) and hands on what the watch sends (onReceiveDeviceData).
 * The file goes over as RCSP packets ([flags][opCode][sn][status][params]): a start with its size
 * and CRC-32, numbered chunks, and an end after which the watch checks and keeps it. Callbacks
 * come on the main thread.
 */
package com.jieli.jl_bt_ota.impl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.CRC32;

public abstract class BluetoothOTAManager {
    public static final int ERR_FILE_NOT_FOUND = 0x4001;
    public static final int ERR_NOT_CONNECTED = 0x4002;
    public static final int ERR_TIMEOUT = 0x4003;
    public static final int ERR_IN_PROGRESS = 0x4004;

    private static final int OP_OTA_START = 0xE1;
    private static final int OP_OTA_DATA = 0xE2;
    private static final int OP_OTA_END = 0xE3;
    private static final int CHUNK = 1024;
    private static final long TIMEOUT_MS = 5000;

    private final BluetoothOTAConfigure configure = new BluetoothOTAConfigure();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = () -> fail(ERR_TIMEOUT, "the watch did not answer");

    private IUpgradeCallback callback;
    private BluetoothDevice device;
    private byte[] firmware;
    private int sequence;
    /** Opcode and sequence number of the packet waiting for its answer, -1 when none. */
    private int waitingOpCode = -1;
    private int waitingSn;
    private int offset;

    public BluetoothOTAManager(Context context) {
    }

    /** The watch the link is up with, or null. */
    public abstract BluetoothDevice getConnectedDevice();

    /** Sends one RCSP packet to the watch. */
    public abstract void sendDataToDevice(BluetoothDevice device, byte[] data);

    public BluetoothOTAConfigure getBluetoothOption() {
        return configure;
    }

    public boolean isOTA() {
        return callback != null;
    }

    public void startOTA(IUpgradeCallback upgradeCallback) {
        if (isOTA()) {
            handler.post(() -> upgradeCallback.onError(new BaseError(ERR_IN_PROGRESS, "an upgrade is running")));
            return;
        }
        String path = configure.getFirmwareFilePath();
        byte[] content;
        try {
            content = Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            handler.post(() -> upgradeCallback.onError(new BaseError(ERR_FILE_NOT_FOUND, "no firmware file " + path)));
            return;
        }
        BluetoothDevice connected = getConnectedDevice();
        if (connected == null) {
            handler.post(() -> upgradeCallback.onError(new BaseError(ERR_NOT_CONNECTED, "no watch connected")));
            return;
        }
        callback = upgradeCallback;
        device = connected;
        firmware = content;
        offset = 0;
        callback.onStartOTA();
        CRC32 crc = new CRC32();
        crc.update(content);
        byte[] start = new byte[8];
        putInt(start, 0, content.length);
        putInt(start, 4, (int) crc.getValue());
        send(OP_OTA_START, start);
    }

    public void cancelOTA() {
        if (!isOTA()) {
            return;
        }
        IUpgradeCallback cancelled = finish();
        cancelled.onCancelOTA();
    }

    public void release() {
        if (isOTA()) {
            finish();
        }
    }

    /** One RCSP packet from the watch; the answers to this upgrade's packets move it on. */
    public void onReceiveDeviceData(BluetoothDevice from, byte[] data) {
        if (!isOTA() || data == null || data.length < 4 || (data[0] & 0x80) != 0
                || (data[1] & 0xFF) != waitingOpCode || (data[2] & 0xFF) != waitingSn) {
            return;
        }
        handler.removeCallbacks(timeout);
        int status = data[3] & 0xFF;
        if (status != 0) {
            fail(status, "the watch refused the firmware, status " + status);
            return;
        }
        if (waitingOpCode == OP_OTA_END) {
            finish().onStopOTA();
            return;
        }
        if (waitingOpCode == OP_OTA_DATA) {
            offset += Math.min(CHUNK, firmware.length - offset);
            callback.onProgress(0, offset * 100f / firmware.length);
        }
        if (offset >= firmware.length) {
            send(OP_OTA_END, new byte[0]);
            return;
        }
        int length = Math.min(CHUNK, firmware.length - offset);
        byte[] chunk = new byte[4 + length];
        putInt(chunk, 0, offset);
        System.arraycopy(firmware, offset, chunk, 4, length);
        send(OP_OTA_DATA, chunk);
    }

    private void send(int opCode, byte[] params) {
        sequence = (sequence + 1) & 0xFF;
        waitingOpCode = opCode;
        waitingSn = sequence;
        byte[] packet = new byte[4 + params.length];
        packet[0] = (byte) 0xC0; // a command that wants an answer
        packet[1] = (byte) opCode;
        packet[2] = (byte) sequence;
        System.arraycopy(params, 0, packet, 4, params.length);
        handler.postDelayed(timeout, TIMEOUT_MS);
        sendDataToDevice(device, packet);
    }

    private void fail(int code, String message) {
        if (isOTA()) {
            finish().onError(new BaseError(code, message));
        }
    }

    /** Ends this upgrade; returns its callback. */
    private IUpgradeCallback finish() {
        IUpgradeCallback ended = callback;
        handler.removeCallbacks(timeout);
        callback = null;
        device = null;
        firmware = null;
        waitingOpCode = -1;
        return ended;
    }

    private static void putInt(byte[] data, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
