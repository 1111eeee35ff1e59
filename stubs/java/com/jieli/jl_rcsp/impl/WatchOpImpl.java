/*
 * Stand-in for the watch vendor's RCSP SDK (not served by any registry): the dial operations on the
 * connected watch. A subclass gives the link (getConnectedDevice, sendDataToDevice) and hands on
 * what the watch sends (notifyReceiveDeviceData) and the link's changes (notifyBtDeviceConnection).
 * Each operation is an RCSP command (BasePacket) that the watch answers with a status and data; a
 * file goes over in numbered chunks and is checked by its CRC-32 at the end. Commands the watch
 * sends itself are parsed by the registered ICmdHandlers and answered. Results come on the main
 * thread.
 */
package com.jieli.jl_rcsp.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_fatfs.utils.FatUtil;
import com.jieli.jl_rcsp.interfaces.cmd.ICmdHandler;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.base.BasePacket;
import com.jieli.jl_rcsp.model.base.CommandBase;
import com.jieli.jl_rcsp.model.device.DeviceInfo;
import com.jieli.jl_rcsp.tool.CommandHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;

public abstract class WatchOpImpl {
    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 1;

    /** Errors of the link; other codes are the watch's own statuses. */
    public static final int ERR_NOT_CONNECTED = 0x1001;
    public static final int ERR_TIMEOUT = 0x1002;
    public static final int ERR_LOCAL_FILE = 0x1003;
    /** The watch's answer to a command it doesn't know. */
    private static final int STATUS_UNKNOWN_COMMAND = 1;

    private static final int OP_TARGET_INFO = 0x03;
    private static final int OP_LIST_DIALS = 0x20;
    private static final int OP_CURRENT_DIAL = 0x21;
    private static final int OP_SET_CURRENT_DIAL = 0x22;
    private static final int OP_FILE_START = 0x23;
    private static final int OP_FILE_DATA = 0x24;
    private static final int OP_FILE_END = 0x25;
    private static final int OP_DELETE_FILE = 0x26;
    private static final int OP_GET_DIAL_BG = 0x27;
    private static final int OP_SET_DIAL_BG = 0x28;
    private static final int OP_RESTORE = 0x29;
    /** Sent by the watch when its wearer picks another dial on it. */
    private static final int OP_DIAL_CHANGED = 0x2A;

    private static final int CHUNK = 1024;
    private static final long TIMEOUT_MS = 5000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnWatchCallback> callbacks = new CopyOnWriteArrayList<>();
    private final List<ICmdHandler> cmdHandlers = new CopyOnWriteArrayList<>();
    private final Map<String, DeviceInfo> deviceInfos = new HashMap<>();
    private final Set<String> readyWatches = new HashSet<>();
    private int sequence;

    /** The watch the link is up with, or null. */
    public abstract BluetoothDevice getConnectedDevice();

    /** Sends one RCSP packet to the watch. */
    public abstract void sendDataToDevice(BluetoothDevice device, byte[] data);

    public void registerOnWatchCallback(OnWatchCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterOnWatchCallback(OnWatchCallback callback) {
        callbacks.remove(callback);
    }

    public void registerCmdHandler(ICmdHandler cmdHandler) {
        cmdHandlers.add(cmdHandler);
    }

    public boolean isWatchSystemInit(BluetoothDevice device) {
        return device != null && readyWatches.contains(device.getAddress());
    }

    /** What the watch said about itself when the link came up; null before. */
    public DeviceInfo getDeviceInfo(BluetoothDevice device) {
        return device == null ? null : deviceInfos.get(device.getAddress());
    }

    /**
     * The link to the watch is up (STATE_CONNECTED): asks the watch about itself and its dial
     * system; or down: forgets it.
     */
    public void notifyBtDeviceConnection(BluetoothDevice device, int state) {
        if (state != STATE_CONNECTED) {
            readyWatches.remove(device.getAddress());
            deviceInfos.remove(device.getAddress());
            return;
        }
        send(device, OP_TARGET_INFO, new byte[0], (status, data) -> {
            if (status != 0 || data.length < 2) {
                return;
            }
            deviceInfos.put(device.getAddress(), new DeviceInfo(data[0] & 0xFF));
            int fileSystemState = data[1] & 0xFF;
            if (fileSystemState == 0) {
                watchSystemReady(device);
            } else {
                for (OnWatchCallback callback : callbacks) {
                    callback.onWatchSystemException(device, fileSystemState);
                }
            }
        });
    }

    /** One RCSP packet from the watch. */
    public void notifyReceiveDeviceData(BluetoothDevice device, byte[] data) {
        BasePacket packet = BasePacket.parse(data);
        if (packet == null) {
            return;
        }
        CommandHelper commands = CommandHelper.getInstance();
        if (packet.getType() == BasePacket.TYPE_RESPONSE) {
            CommandBase command = commands.removeCommand(device, packet.getOpCode(), packet.getOpCodeSn());
            if (command instanceof WatchCommand) {
                handler.removeCallbacks(((WatchCommand) command).timeout);
                ((WatchCommand) command).reply.onReply(packet.getStatus(), packet.getParamData());
            } else {
                parse(device, packet);
            }
            return;
        }
        int status = 0;
        if (packet.getOpCode() == OP_DIAL_CHANGED) {
            String path = new String(packet.getParamData(), StandardCharsets.UTF_8);
            for (OnWatchCallback callback : callbacks) {
                callback.onCurrentWatchInfo(device, path);
            }
        } else if (parse(device, packet) == null) {
            status = STATUS_UNKNOWN_COMMAND;
        }
        if (packet.getHasResponse() == 1) {
            sendDataToDevice(device, BasePacket.response(packet.getOpCode(), packet.getOpCodeSn(), status,
                    new byte[0]).toBytes());
        }
    }

    /** The dial files on the watch. */
    public void listWatchList(OnWatchOpCallback<ArrayList<FatFile>> callback) {
        send(getConnectedDevice(), OP_LIST_DIALS, new byte[0], (status, data) -> {
            if (status != 0) {
                callback.onFailed(error(status));
                return;
            }
            ArrayList<FatFile> files = new ArrayList<>();
            int count = data.length > 0 ? data[0] & 0xFF : 0;
            for (int i = 1, n = 0; n < count && i < data.length; n++) {
                int length = data[i] & 0xFF;
                files.add(new FatFile(new String(data, i + 1, length, StandardCharsets.UTF_8)));
                i += 1 + length;
            }
            callback.onSuccess(files);
        });
    }

    /** The dial the watch shows. */
    public void getCurrentWatchInfo(OnWatchOpCallback<FatFile> callback) {
        send(getConnectedDevice(), OP_CURRENT_DIAL, new byte[0], fileResult(callback, null));
    }

    public void setCurrentWatchInfo(String fatPath, OnWatchOpCallback<FatFile> callback) {
        send(getConnectedDevice(), OP_SET_CURRENT_DIAL, bytes(fatPath), fileResult(callback, fatPath));
    }

    /** The custom background file of a dial: its path, or "" when it has none. */
    public void getCustomWatchBgInfo(String watchPath, OnWatchOpCallback<String> callback) {
        send(getConnectedDevice(), OP_GET_DIAL_BG, bytes(watchPath), (status, data) -> {
            if (status == 0) {
                callback.onSuccess(new String(data, StandardCharsets.UTF_8));
            } else {
                callback.onFailed(error(status));
            }
        });
    }

    /** Shows the background file (sent with createWatchFile) on the current dial. */
    public void enableCustomWatchBg(String bgPath, OnWatchOpCallback<FatFile> callback) {
        send(getConnectedDevice(), OP_SET_DIAL_BG, bytes(bgPath), fileResult(callback, bgPath));
    }

    /**
     * Sends a phone file to the watch, where it is named FatUtil.getFatFilePath(filePath); a dial
     * file, or a dial background converted by BmpConvert.
     */
    public void createWatchFile(String filePath, boolean isBackground, OnFatFileProgressListener listener) {
        byte[] content;
        try {
            content = Files.readAllBytes(new File(filePath).toPath());
        } catch (IOException | RuntimeException e) {
            handler.post(() -> listener.onStop(ERR_LOCAL_FILE));
            return;
        }
        BluetoothDevice device = getConnectedDevice();
        CRC32 crc = new CRC32();
        crc.update(content);
        byte[] path = bytes(FatUtil.getFatFilePath(filePath));
        byte[] start = new byte[9 + path.length];
        start[0] = (byte) (isBackground ? 1 : 0);
        putInt(start, 1, content.length);
        putInt(start, 5, (int) crc.getValue());
        System.arraycopy(path, 0, start, 9, path.length);
        listener.onStart(filePath);
        send(device, OP_FILE_START, start, (status, data) -> {
            if (status != 0) {
                listener.onStop(status);
            } else {
                sendChunk(device, content, 0, listener);
            }
        });
    }

    private void sendChunk(BluetoothDevice device, byte[] content, int offset, OnFatFileProgressListener listener) {
        if (offset >= content.length) {
            send(device, OP_FILE_END, new byte[0], (status, data) -> listener.onStop(status));
            return;
        }
        int length = Math.min(CHUNK, content.length - offset);
        byte[] chunk = new byte[4 + length];
        putInt(chunk, 0, offset);
        System.arraycopy(content, offset, chunk, 4, length);
        send(device, OP_FILE_DATA, chunk, (status, data) -> {
            if (status != 0) {
                listener.onStop(status);
                return;
            }
            listener.onProgress((offset + length) * 100f / content.length);
            sendChunk(device, content, offset + length, listener);
        });
    }

    public void deleteWatchFile(String fatPath, OnFatFileProgressListener listener) {
        listener.onStart(fatPath);
        send(getConnectedDevice(), OP_DELETE_FILE, bytes(fatPath), (status, data) -> {
            if (status == 0) {
                listener.onProgress(100);
            }
            listener.onStop(status);
        });
    }

    /** Has the watch rebuild its damaged dial system; the dial system is ready again after it. */
    public void restoreWatchSystem(OnFatFileProgressListener listener) {
        BluetoothDevice device = getConnectedDevice();
        listener.onStart("");
        send(device, OP_RESTORE, new byte[0], (status, data) -> {
            if (status == 0) {
                listener.onProgress(100);
            }
            listener.onStop(status);
            if (status == 0) {
                watchSystemReady(device);
            }
        });
    }

    private void watchSystemReady(BluetoothDevice device) {
        readyWatches.add(device.getAddress());
        for (OnWatchCallback callback : callbacks) {
            callback.onWatchSystemInit(0);
        }
    }

    private CommandBase parse(BluetoothDevice device, BasePacket packet) {
        for (ICmdHandler cmdHandler : cmdHandlers) {
            CommandBase command = cmdHandler.parseDataToCmd(device, packet);
            if (command != null) {
                return command;
            }
        }
        return null;
    }

    private void send(BluetoothDevice device, int opCode, byte[] params, Reply reply) {
        if (device == null) {
            handler.post(() -> reply.onReply(ERR_NOT_CONNECTED, new byte[0]));
            return;
        }
        sequence = (sequence + 1) & 0xFF;
        WatchCommand command = new WatchCommand(opCode, params, reply);
        command.setOpCodeSn(sequence);
        command.timeout = () -> {
            if (CommandHelper.getInstance().removeCommand(device, opCode, command.getOpCodeSn()) == command) {
                reply.onReply(ERR_TIMEOUT, new byte[0]);
            }
        };
        CommandHelper.getInstance().putCommand(device, command);
        handler.postDelayed(command.timeout, TIMEOUT_MS);
        sendDataToDevice(device, BasePacket.command(opCode, command.getOpCodeSn(), true, params).toBytes());
    }

    private static Reply fileResult(OnWatchOpCallback<FatFile> callback, String path) {
        return (status, data) -> {
            if (status != 0) {
                callback.onFailed(error(status));
            } else {
                callback.onSuccess(new FatFile(path != null ? path : new String(data, StandardCharsets.UTF_8)));
            }
        };
    }

    private static BaseError error(int status) {
        switch (status) {
            case ERR_NOT_CONNECTED:
                return new BaseError(status, "no watch connected");
            case ERR_TIMEOUT:
                return new BaseError(status, "the watch did not answer");
            default:
                return new BaseError(status, "the watch refused, status " + status);
        }
    }

    private static byte[] bytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }

    private static void putInt(byte[] data, int offset, int value) {
        for (int i = 0; i < 4; i++) {
            data[offset + i] = (byte) (value >> (8 * i));
        }
    }

    private interface Reply {
        /** status: the watch's (0 done) or a link error. */
        void onReply(int status, byte[] data);
    }

    /** A command of this class waiting for the watch's answer. */
    private static final class WatchCommand extends CommandBase<byte[], BasePacket> {
        final Reply reply;
        Runnable timeout;

        WatchCommand(int opCode, byte[] params, Reply reply) {
            super(opCode, TYPE_RESPONSE, params);
            this.reply = reply;
        }
    }
}
