package com.braviza.vfitpro.jl.watch;

import android.bluetooth.BluetoothDevice;

import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.eventbus.BluetoothConnectStateEvent;
import com.braviza.vfitpro.eventbus.BluetoothReadDataEvent;
import com.braviza.vfitpro.jl.bluetooth.BluetoothHelper;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.DeviceDataHandler;
import com.braviza.vfitpro.protocol.ProtocolDeviceToApp;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.jieli.jl_fatfs.interfaces.OnFatFileProgressListener;
import com.jieli.jl_fatfs.model.FatFile;
import com.jieli.jl_rcsp.impl.WatchOpImpl;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.jieli.jl_rcsp.model.cmdHandler.AiOperateCmdHandler;
import com.jieli.jl_rcsp.model.cmdHandler.PublicSettingsCmdHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The dials of the bound JL watch, through the vendor's watch operations over the BLE link that
 * BleManager keeps. The vendor's RCSP packets travel in frames of the watch protocol of their own
 * command type ({@link #RCSP_FRAME}); the watch's frames of that type are joined here and handed
 * to the vendor's side, as are the link's ups and downs. Dials come back as {@link WatchInfo}.
 */
public class WatchManager extends WatchOpImpl {

    /** Command type of the frames that carry RCSP packets, both ways. */
    public static final int RCSP_FRAME = 9;
    /**
     * Frames are built and counted in DeviceDataHandler's 20-byte packets.
     */
    private static final int PACKET_SIZE = DeviceDataHandler.PACKET_SIZE;

    /**
     * Reset on each connect, so a frame cut off by a dropped link isn't continued on the new one.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();
    /** The dials of the last listing, by their path on the watch. */
    private final Map<String, WatchInfo> listed = new HashMap<>();

    private WatchManager() {
        registerCmdHandler(new AiOperateCmdHandler());
        registerCmdHandler(new PublicSettingsCmdHandler());
        EventBus.getDefault().register(this);
        // A watch already connected when the instance is first made sent its connect event
        // earlier, so the vendor's side is told here.
        BluetoothDevice device = getConnectedDevice();
        if (device != null) {
            notifyBtDeviceConnection(device, STATE_CONNECTED);
        }
    }

    private static class LazyHolder {
        /**
         * Made on the first getInstance(), and class initialisation makes that happen once across
         * threads.
         */
        private static final WatchManager INSTANCE = new WatchManager();
    }

    public static WatchManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /** The bound watch while it is a JL watch and connected, else null. */
    @Override
    public BluetoothDevice getConnectedDevice() {
        // A watch that isn't a JL watch counts as none, so vendor operations find no device.
        if (!HaiFitApplication.getAppInstance().isJLDevice()) {
            return null;
        }
        BluetoothDevice device = BleManager.getInstance().getBluetoothDevice(DeviceManager.getInstance().getDeviceMac());
        // The bound watch's address gives the device; it is returned only while connected.
        return BluetoothHelper.getInstance().isConnectedBtDevice(device) ? device : null;
    }

    @Override
    public void sendDataToDevice(BluetoothDevice device, byte[] data) {
        BleManager.getInstance().sendData(device, toRcspFrame(data));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothConnectState(BluetoothConnectStateEvent event) {
        BluetoothDevice device = event.getBluetoothDevice();
        // Events of other devices are ignored, and the address is compared case-insensitively.
        if (device == null || !device.getAddress().equalsIgnoreCase(DeviceManager.getInstance().getDeviceMac())) {
            return;
        }
        // BleManager's codes: 2 connected, 3 failed, 5 disconnected
        int state = event.getBleConnectState();
        // Only a JL watch is reported connected, but a failure or disconnect is passed on for any
        // bound watch.
        if (state == 2 && HaiFitApplication.getAppInstance().isJLDevice()) {
            received.reset();
            notifyBtDeviceConnection(device, STATE_CONNECTED);
        } else if (state == 3 || state == 5) {
            notifyBtDeviceConnection(device, STATE_DISCONNECTED);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothReadData(BluetoothReadDataEvent event) {
        // Runs on the main thread, like onBluetoothConnectState, so received is touched from one
        // thread only.
        byte[] packet = joinRcspPacket(received, event.getBuffer());
        if (packet != null) {
            notifyReceiveDeviceData(event.getBluetoothDevice(), packet);
        }
    }

    /**
     * The dials on the watch, each with its custom background, if any.
     */
    public void listWatchFileList(OnWatchOpCallback<ArrayList<WatchInfo>> callback) {
        listWatchList(new OnWatchOpCallback<ArrayList<FatFile>>() {
            @Override
            public void onSuccess(ArrayList<FatFile> files) {
                // Backgrounds are fetched starting from an empty list.
                addBackgrounds(files, new ArrayList<>(), callback);
            }

            @Override
            public void onFailed(BaseError error) {
                callback.onFailed(error);
            }
        });
    }

    private void addBackgrounds(List<FatFile> files, ArrayList<WatchInfo> infos,
                                OnWatchOpCallback<ArrayList<WatchInfo>> callback) {
        // Every dial has its background. The last listing is replaced only now, so a failure
        // part-way leaves the previous one in place. An empty listing clears it and reports an
        // empty list.
        if (infos.size() == files.size()) {
            listed.clear();
            for (WatchInfo info : infos) {
                listed.put(info.getWatchFile().getPath(), info);
            }
            callback.onSuccess(infos);
            return;
        }
        // One request at a time: the next dial is asked for only once the previous background
        // arrives, and the infos keep the listing's order.
        FatFile file = files.get(infos.size());
        getCustomWatchBgInfo(file.getPath(), new OnWatchOpCallback<String>() {
            @Override
            public void onSuccess(String bgPath) {
                infos.add(new WatchInfo(file, WatchInfo.STATUS_ON_WATCH, bgPath));
                addBackgrounds(files, infos, callback);
            }

            @Override
            public void onFailed(BaseError error) {
                // Any failed background fails the whole listing, and nothing gathered so far is
                // reported.
                callback.onFailed(error);
            }
        });
    }

    /** The dial the watch shows. */
    public void getCurrentWatchMsg(OnWatchOpCallback<WatchInfo> callback) {
        getCurrentWatchInfo(new OnWatchOpCallback<FatFile>() {
            @Override
            public void onSuccess(FatFile file) {
                // The background comes from the last listing, so a current dial not listed yet has
                // none.
                String bgPath = getWatchInfoByFatFile(file).getCustomBgFatPath();
                callback.onSuccess(new WatchInfo(file, WatchInfo.STATUS_IN_USE, bgPath));
            }

            @Override
            public void onFailed(BaseError error) {
                callback.onFailed(error);
            }
        });
    }

    /** The dial at path on the watch, as last listed; a dial not listed yet has no background. */
    public WatchInfo getWatchInfoByPath(String path) {
        WatchInfo info = listed.get(path);
        return info != null ? info : new WatchInfo(new FatFile(path), WatchInfo.STATUS_ON_WATCH, null);
    }

    public WatchInfo getWatchInfoByFatFile(FatFile fatFile) {
        return getWatchInfoByPath(fatFile.getPath());
    }

    /** Sends a phone file to the watch: a dial, or (isBackground) a dial background. */
    public void addFatFile(String filePath, boolean isBackground, OnFatFileProgressListener listener) {
        createWatchFile(filePath, isBackground, listener);
    }

    /** Shows the background file at fatPath on the watch's current dial. */
    public void enableWatchCustomBg(String fatPath, OnWatchOpCallback<FatFile> callback) {
        enableCustomWatchBg(fatPath, callback);
    }

    /** Deletes a dial from the watch, its custom background first. */
    public void deleteWatch(WatchInfo watchInfo, OnFatFileProgressListener listener) {
        if (!watchInfo.hasCustomBgFatPath()) {
            deleteWatchFile(watchInfo.getWatchFile().getPath(), listener);
            return;
        }
        // The dial is deleted only when its background's deletion ends with code 0. Any other code
        // goes to listener, and the dial stays on the watch.
        deleteWatchFile(watchInfo.getCustomBgFatPath(), new OnFatFileProgressListener() {
            @Override
            public void onStart(String filePath) {
            }

            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onStop(int code) {
                if (code == 0) {
                    deleteWatchFile(watchInfo.getWatchFile().getPath(), listener);
                } else {
                    listener.onStop(code);
                }
            }
        });
    }

    /**
     * The frame of the watch protocol that carries an RCSP packet: a header packet (index 0,
     * count of following packets, command type {@link #RCSP_FRAME}, length little-endian, the
     * first 10 bytes) and packets of a 1-byte index and 19 bytes.
     */
    public static byte[] toRcspFrame(byte[] packet) {
        // The number of following packets is the bytes after the first 10, divided by 19 and
        // rounded up. A 50-byte packet gives (40 + 18) / 19 = 3, so the frame is 80 bytes. The
        // count takes one byte, so a frame holds at most 10 + 255 × 19 = 4855 bytes.
        int following = packet.length <= 10 ? 0 : (packet.length - 10 + 18) / 19;
        // Only whole packets are sent; bytes past the packet's end stay zero.
        byte[] frame = new byte[PACKET_SIZE * (following + 1)];
        frame[2] = (byte) following;
        frame[4] = (byte) RCSP_FRAME;
        // Little-endian: a 300-byte packet writes 0x2C, then 0x01.
        frame[8] = (byte) packet.length;
        frame[9] = (byte) (packet.length >> 8);
        // A packet under 10 bytes leaves the rest of the header zero.
        System.arraycopy(packet, 0, frame, 10, Math.min(10, packet.length));
        for (int i = 0; i < following; i++) {
            int from = 10 + i * 19;
            // The following packets are numbered from 1 up to the count written in the header.
            frame[PACKET_SIZE * (i + 1)] = (byte) (i + 1);
            // In the 50-byte example the third packet starts at byte 48 and carries only 2 bytes.
            System.arraycopy(packet, from, frame, PACKET_SIZE * (i + 1) + 1, Math.min(19, packet.length - from));
        }
        return frame;
    }

    /**
     * Adds one notification of the watch to buffer; returns the RCSP packet once it completes a
     * frame of that type whose length and CRC check out, else null (other frames are DeviceDataHandler's).
     */
    public static byte[] joinRcspPacket(ByteArrayOutputStream buffer, byte[] notification) {
        if (notification == null || notification.length == 0) {
            return null;
        }
        // Index 0 starts a new frame and drops any frame half-joined.
        if (notification[0] == 0) {
            buffer.reset();
        } else if (buffer.size() == 0 || (notification[0] & 0xFF) != buffer.size() / PACKET_SIZE) {
            buffer.reset();
            return null;
        }
        buffer.write(notification, 0, notification.length);
        byte[] frame = buffer.toByteArray();
        // Complete once the header's count of following packets, plus the header itself, are all
        // in.
        if (frame.length < PACKET_SIZE * (ProtocolDeviceToApp.getAllIndex(frame) + 1)) {
            return null;
        }
        // Reset before the checks, so a frame of another type or a bad frame is dropped and the
        // next one starts clean.
        buffer.reset();
        // Frames of other types are left alone here; DeviceDataHandler gets the same notifications
        // and handles them.
        if (ProtocolDeviceToApp.getCmdType(frame) != RCSP_FRAME || !DeviceDataHandler.checkFrame(frame)) {
            return null;
        }
        return ProtocolDeviceToApp.getData(frame);
    }
}
