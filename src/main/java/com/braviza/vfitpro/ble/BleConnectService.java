/*
 * Drives one GATT link through a fixed chain: connect opens the client, a successful connection
 * starts service discovery, discovery runs enableNotification, and then the descriptor write's
 * acknowledgement (or a missing descriptor) reports connected. A timeout posted on the main-thread
 * handler and the fail helper both end a stalled or broken attempt by releasing the client and
 * reporting failure. Public methods and GATT callbacks lock the instance, and callbacks from a
 * client that is no longer the current one are ignored. Outgoing frames are cut into a queue and
 * written one piece at a time, each completion starting the next; notifications are passed on as
 * copies.
 */
package com.braviza.vfitpro.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;
import java.util.UUID;

/**
 * GATT connection to one watch. The watch's service (the 0xF618 one it advertises) holds one
 * characteristic the app writes frames to and one that notifies the watch's frames. The
 * connection counts as connected once those notifications are switched on.
 * <p>
 * Codes given to {@link BleConnectStateListener}: 1 connecting, 2 connected, 3 failed,
 * 4 disconnecting, 5 disconnected. {@link #getBleConnectState()} gives the BluetoothGatt STATE_*
 * value instead.
 */
@SuppressLint("MissingPermission")
public class BleConnectService {

    /**
     * Looked up with getService once discovery ends; a device without it fails the attempt.
     */
    static final UUID SERVICE_UUID = UUID.fromString("0000f618-0000-1000-8000-00805f9b34fb");
    /**
     * The standard Client Characteristic Configuration descriptor; writing the enable value to it
     * tells the remote side to start sending notifications.
     */
    private static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Bytes a write carries with the default ATT MTU of 23.
     */
    private static final int PACKET_SIZE = 20;

    static final int CONNECT_CODE_CONNECTING = 1;
    static final int CONNECT_CODE_CONNECTED = 2;
    static final int CONNECT_CODE_FAILED = 3;
    static final int CONNECT_CODE_DISCONNECTING = 4;
    static final int CONNECT_CODE_DISCONNECTED = 5;

    private final Context context;
    private final BluetoothAdapter bluetoothAdapter;
    /**
     * Bound to the main looper, so the timeout runnable runs on the main thread and takes the same
     * lock as the GATT callbacks.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pieces waiting to be written, touched only under the instance lock; emptied on a write
     * failure and on every link reset.
     */
    private final Queue<byte[]> writeQueue = new ArrayDeque<>();

    private BluetoothGatt bluetoothGatt;
    private BluetoothDevice device;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * True while one write is in flight; writeNext does nothing until onCharacteristicWrite clears
     * it, because the Android GATT client handles one operation at a time.
     */
    private boolean writing;
    /**
     * Holds BluetoothGatt STATE_* values, not the listener codes.
     */
    private int bleConnectState = BluetoothGatt.STATE_DISCONNECTED;

    /**
     * One listener of each kind: the add methods replace the earlier one, and close clears both.
     */
    private BleConnectStateListener bleConnectStateListener;
    private BleReadDataListener bleReadDataListener;

    BleConnectService(Context context, BluetoothAdapter bluetoothAdapter) {
        this.context = context;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    void addBleConnectStateListener(BleConnectStateListener listener) {
        this.bleConnectStateListener = listener;
    }

    void addBleReadDataListener(BleReadDataListener listener) {
        this.bleReadDataListener = listener;
    }

    int getBleConnectState() {
        return bleConnectState;
    }

    BluetoothGatt getBluetoothGatt() {
        return bluetoothGatt;
    }

    /**
     * Connects to the device; when it is not connected within timeout milliseconds the attempt
     * ends as failed. Does nothing while connecting or connected.
     */
    synchronized void connect(String address, int timeout) {
        // Keeps a second client from being opened over a live or pending one.
        if (bleConnectState == BluetoothGatt.STATE_CONNECTING
                || bleConnectState == BluetoothGatt.STATE_CONNECTED) {
            return;
        }
        // getRemoteDevice throws IllegalArgumentException for a malformed address, before any
        // state changes.
        device = bluetoothAdapter.getRemoteDevice(address);
        setState(BluetoothGatt.STATE_CONNECTING, CONNECT_CODE_CONNECTING);
        // Posted before the client exists; if the state is still connecting when it fires, the
        // runnable releases the client and reports code 3.
        handler.postDelayed(connectTimeout, timeout);
        // Any client left from an earlier attempt is closed first, and because the field is nulled
        // its late callbacks fail the identity check.
        releaseGatt();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // autoConnect false makes this a direct attempt; on API 23 and later TRANSPORT_LE
            // keeps a dual-mode device on LE.
            bluetoothGatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        } else {
            bluetoothGatt = device.connectGatt(context, false, gattCallback);
        }
    }

    /**
     * Queues a frame; it goes out in writes of at most 20 bytes, one after the other.
     */
    synchronized void write(byte[] data) {
        // Frames given before connected or after the link drops are dropped without notice.
        if (bleConnectState != BluetoothGatt.STATE_CONNECTED || writeCharacteristic == null) {
            return;
        }
        // Example: a 45-byte frame gives ranges 0–20, 20–40 and 40–45, so three pieces of 20, 20
        // and 5 bytes; an empty frame queues nothing.
        for (int i = 0; i < data.length; i += PACKET_SIZE) {
            writeQueue.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PACKET_SIZE)));
        }
        // Sends at once only when nothing is in flight; otherwise the pieces wait for
        // onCharacteristicWrite.
        writeNext();
    }

    synchronized void disconnect() {
        // The timeout is removed even when there is nothing to disconnect, so a stale one cannot
        // fire later.
        handler.removeCallbacks(connectTimeout);
        if (bluetoothGatt == null || bleConnectState == BluetoothGatt.STATE_DISCONNECTED) {
            return;
        }
        // Only code 4 is reported here; the client is kept, so onConnectionStateChange reports 5
        // when the stack confirms, and since the state is no longer connecting it is not taken as
        // a failure.
        setState(BluetoothGatt.STATE_DISCONNECTING, CONNECT_CODE_DISCONNECTING);
        bluetoothGatt.disconnect();
    }

    /**
     * Ends the connection and frees the GATT client; no state is reported afterwards.
     */
    synchronized void close() {
        handler.removeCallbacks(connectTimeout);
        // Listeners are dropped before the client is released, so neither this call nor later
        // callbacks report anything.
        bleConnectStateListener = null;
        bleReadDataListener = null;
        releaseGatt();
        // Set directly rather than through setState, so no listener is called.
        bleConnectState = BluetoothGatt.STATE_DISCONNECTED;
    }

    private void writeNext() {
        if (writing || writeQueue.isEmpty() || bluetoothGatt == null) {
            return;
        }
        writing = true;
        byte[] packet = writeQueue.poll();
        boolean started;
        // On API 33 and later the value-taking overload returns a status code; older versions take
        // the value from the characteristic object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            started = bluetoothGatt.writeCharacteristic(writeCharacteristic, packet,
                    writeCharacteristic.getWriteType()) == BluetoothGatt.GATT_SUCCESS;
        } else {
            writeCharacteristic.setValue(packet);
            started = bluetoothGatt.writeCharacteristic(writeCharacteristic);
        }
        // A write the stack refuses to start brings no onCharacteristicWrite, so the flag is
        // cleared here; otherwise writing would stay true and the queue would stall. The log
        // counts the pieces still queued.
        if (!started) {
            Logger.e("ble write failed, " + writeQueue.size() + " packets dropped");
            writeQueue.clear();
            writing = false;
        }
    }

    /**
     * Drops the GATT client first, so callbacks it still gives are ignored.
     */
    private void releaseGatt() {
        // Nulling the field first makes callbacks the old client still delivers fail the gatt !=
        // bluetoothGatt check.
        BluetoothGatt gatt = bluetoothGatt;
        bluetoothGatt = null;
        resetLink();
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
    }

    /**
     * Write state belongs to one connection; clearing it keeps pieces of an old link from going
     * out on a new one.
     */
    private void resetLink() {
        writeQueue.clear();
        writing = false;
        writeCharacteristic = null;
    }

    /**
     * Every caller holds the instance lock, so the listener runs under it, on the binder thread
     * for GATT callbacks or on the main thread for the timeout.
     */
    private void setState(int state, int code) {
        bleConnectState = state;
        if (bleConnectStateListener != null) {
            bleConnectStateListener.onConnectState(device, code);
        }
    }

    private final Runnable connectTimeout = () -> {
        synchronized (BleConnectService.this) {
            // Covers an attempt that connected, failed or was closed between posting and firing.
            if (bleConnectState != BluetoothGatt.STATE_CONNECTING) {
                return;
            }
            releaseGatt();
            setState(BluetoothGatt.STATE_DISCONNECTED, CONNECT_CODE_FAILED);
        }
    };

    /**
     * Switches on the watch's notifications; false when its service or characteristics are
     * missing.
     */
    private boolean enableNotification(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        if (service == null) {
            return false;
        }
        BluetoothGattCharacteristic notifyCharacteristic = null;
        // Each characteristic is checked for both roles, so one that can both write and notify
        // serves both; when several match, the last one in the service's order wins.
        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
            int properties = characteristic.getProperties();
            if ((properties & (BluetoothGattCharacteristic.PROPERTY_WRITE
                    | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) {
                writeCharacteristic = characteristic;
            }
            if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                notifyCharacteristic = characteristic;
            }
        }
        if (writeCharacteristic == null || notifyCharacteristic == null
                || !gatt.setCharacteristicNotification(notifyCharacteristic, true)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CLIENT_CONFIG_UUID);
        // Without the descriptor the local switch is all there is, so connected is reported at
        // once; the pending timeout then sees a state other than connecting and does nothing.
        if (descriptor == null) {
            setState(BluetoothGatt.STATE_CONNECTED, CONNECT_CODE_CONNECTED);
            return true;
        }
        // On success the acknowledgement arrives in onDescriptorWrite, which reports connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return gatt.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                    == BluetoothGatt.GATT_SUCCESS;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        return gatt.writeDescriptor(descriptor);
    }

    /**
     * Shared failure path for setup; because the client is released, its later disconnect callback
     * is ignored and the failure is reported once.
     */
    private void fail() {
        handler.removeCallbacks(connectTimeout);
        releaseGatt();
        setState(BluetoothGatt.STATE_DISCONNECTED, CONNECT_CODE_FAILED);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            synchronized (BleConnectService.this) {
                if (gatt != bluetoothGatt) {
                    return;
                }
                // A connected state with an error status matches neither branch and changes
                // nothing here, leaving the timeout to end the attempt.
                if (newState == BluetoothGatt.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
                    if (!gatt.discoverServices()) {
                        fail();
                    }
                } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                    handler.removeCallbacks(connectTimeout);
                    // Picks the code: a drop while connecting is reported as 3, a drop after
                    // connected or during disconnect as 5.
                    boolean wasConnecting = bleConnectState == BluetoothGatt.STATE_CONNECTING;
                    resetLink();
                    // Closed here because this path does not go through releaseGatt.
                    gatt.close();
                    bluetoothGatt = null;
                    setState(BluetoothGatt.STATE_DISCONNECTED,
                            wasConnecting ? CONNECT_CODE_FAILED : CONNECT_CODE_DISCONNECTED);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            synchronized (BleConnectService.this) {
                if (gatt != bluetoothGatt) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS || !enableNotification(gatt)) {
                    fail();
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            synchronized (BleConnectService.this) {
                // The state check makes only the setup descriptor write count; descriptor writes
                // after connected are ignored.
                if (gatt != bluetoothGatt || bleConnectState != BluetoothGatt.STATE_CONNECTING) {
                    return;
                }
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    fail();
                    return;
                }
                handler.removeCallbacks(connectTimeout);
                setState(BluetoothGatt.STATE_CONNECTED, CONNECT_CODE_CONNECTED);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            synchronized (BleConnectService.this) {
                // A failed piece drops every piece still queued, including those of later frames.
                writing = false;
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    writeQueue.clear();
                }
                writeNext();
            }
        }

        // The API 33 variant hands the value over; the older variant below reads it from the
        // characteristic. Both end in onReceive.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
            onReceive(value);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            onReceive(characteristic.getValue());
        }

        // Runs without the lock: the listener is read once into a local so a concurrent close
        // cannot null it between check and call, and the clone gives the listener its own array.
        private void onReceive(byte[] value) {
            BleReadDataListener listener = bleReadDataListener;
            if (listener != null && value != null) {
                listener.onReadData(device, value.clone());
            }
        }
    };

    public interface BleConnectStateListener {
        void onConnectState(BluetoothDevice device, int state);
    }

    public interface BleReadDataListener {
        void onReadData(BluetoothDevice device, byte[] data);
    }
}
