package com.braviza.vfitpro.ble;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.braviza.vfitpro.stubs.watch.WatchStandIn;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.util.List;

/**
 * Puts a watch stand-in on the Bluetooth that Robolectric shadows: Bluetooth on with BLE, the
 * watch's advertisement in the scanner, and every GATT connection to its address served by it
 * (writes go to the watch; its answers, and what it sends on its own, come back as notifications
 * on the main looper).
 */
public final class WatchLink {

    /**
     * Never instantiated; the class only offers static helpers.
     */
    private WatchLink() {
    }

    /** Bluetooth LE on and allowed, and BleManager started on it as the application does. */
    public static BluetoothAdapter bluetoothOn() {
        // Gives the feature and the permissions on this application, because the app checks them
        // before it scans or connects.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // Comes after the feature, the permissions and the enabled adapter, so init runs with
        // Bluetooth already on.
        BleManager.getInstance().init(app);
        return adapter;
    }

    /**
     * Makes the watch findable by a scan, and has it serve every GATT connection made to its
     * address.
     */
    public static BluetoothDevice attach(BluetoothAdapter adapter, WatchStandIn watch) {
        BluetoothDevice device = adapter.getRemoteDevice(watch.getAddress());
        shadowOf(device).setName(watch.getName());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(watch.advertisement(device, -58));
        // Runs once for each connection, so a reconnect is served again with fresh callbacks.
        shadowOf(device).setGattConnectionInterceptor(gatt -> serve(gatt, watch));
        if (watch.getAudioAddress() != null) {
            // the watch's call audio side: a classic device that pairs when asked
            shadowOf(adapter.getRemoteDevice(watch.getAudioAddress())).setCreatedBond(true);
        }
        return device;
    }

    /**
     * Serves one GATT connection for the watch.
     */
    private static void serve(BluetoothGatt gatt, WatchStandIn watch) {
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = watch.gattService();
        BluetoothGattCharacteristic notify = service.getCharacteristic(WatchStandIn.NOTIFY_UUID);
        shadowGatt.addDiscoverableService(service);
        // Lets the app's request to enable notifications on this characteristic succeed on the
        // shadow.
        shadowGatt.allowCharacteristicNotification(notify);
        // Read before setGattCallback below, so the wrapper forwards to the app's callback and not
        // to itself.
        BluetoothGattCallback app = shadowGatt.getGattCallback();
        Handler handler = new Handler(Looper.getMainLooper());
        shadowGatt.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                app.onConnectionStateChange(g, status, newState);
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                app.onServicesDiscovered(g, status);
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                app.onDescriptorWrite(g, descriptor, status);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
                // The watch sees the written value before the app hears that the write completed.
                List<byte[]> answers = watch.onWrite(characteristic.getValue());
                app.onCharacteristicWrite(g, characteristic, status);
                for (byte[] packet : answers) {
                    // Posted, so answers reach the app after its write callback and only when the
                    // main looper runs.
                    handler.post(() -> app.onCharacteristicChanged(g, notify, packet));
                }
            }
        });
        // Packets the watch sends on its own also arrive as notifications on the same
        // characteristic, on the main looper.
        watch.setLink(packet -> handler.post(() -> app.onCharacteristicChanged(gatt, notify, packet)));
        // the watch accepts the connection a moment later
        handler.post(() -> shadowGatt.notifyConnection(watch.getAddress()));
    }
}
