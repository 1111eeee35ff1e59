package com.braviza.vfitpro.jl.upgrade;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.eventbus.BluetoothReadDataEvent;
import com.braviza.vfitpro.jl.watch.WatchManager;
import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.ByteArrayOutputStream;

/**
 * Firmware upgrade of the bound JL watch through the vendor's OTA manager, over the same BLE link
 * and RCSP frames as {@link WatchManager}. Made by the upgrade screen; release() when done.
 */
public class OTAManager extends BluetoothOTAManager {

    /**
     * Joined apart from WatchManager's buffer. Both subscribers get every notification, and a
     * shared buffer would be written twice for each packet.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    public OTAManager(Context context) {
        super(context);
        // Stays registered until release(); an instance never released goes on receiving every
        // notification.
        EventBus.getDefault().register(this);
    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return WatchManager.getInstance().getConnectedDevice();
    }

    @Override
    public void sendDataToDevice(BluetoothDevice device, byte[] data) {
        // Wrapped the same way as WatchManager's packets, so the vendor's OTA packets reach the
        // watch as RCSP frames.
        BleManager.getInstance().sendData(device, WatchManager.toRcspFrame(data));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothReadData(BluetoothReadDataEvent event) {
        byte[] packet = WatchManager.joinRcspPacket(received, event.getBuffer());
        if (packet != null) {
            // Only a whole RCSP packet whose length and CRC check out gets here.
            onReceiveDeviceData(event.getBluetoothDevice(), packet);
        }
    }

    @Override
    public void release() {
        super.release();
        EventBus.getDefault().unregister(this);
    }
}
