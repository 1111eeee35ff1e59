package com.braviza.vfitpro.ui.base.model;

import android.bluetooth.BluetoothDevice;

import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.jl.bluetooth.BluetoothHelper;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.contract.BaseContract;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Model of a screen that talks to the bound watch: it is subscribed to the Bluetooth events on
 * EventBus from its creation until {@link #close()}, and sends protocol frames to the bound watch
 * over BLE, or through the JL helper for JL watches.
 */
public class BluetoothModel<P extends BaseContract.IBasePresenter> extends BaseModel<P> {

    protected BleManager bleManager = BleManager.getInstance();
    protected BluetoothHelper bluetoothHelper = BluetoothHelper.getInstance();

    public BluetoothModel(P presenter) {
        super(presenter);
        // Called from the constructor, so a subclass is subscribed before its own field
        // initialisers have run.
        registerEventBus();
    }

    /**
     * Subscribes this model once; a model without any @Subscribe method is left out.
     */
    protected void registerEventBus() {
        EventBus eventBus = EventBus.getDefault();
        // Guard for open() after construction: EventBus throws on a second register, and the catch
        // below would hide that.
        if (eventBus.isRegistered(this)) {
            return;
        }
        try {
            eventBus.register(this);
        } catch (EventBusException e) {
            // no subscriber methods: nothing to deliver to this model
        }
    }

    protected void unregisterEventBus() {
        // Unregister only when registered, so close() can run more than once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The bound watch, from the MAC stored at binding; null when none is bound.
     */
    public BluetoothDevice getDevice() {
        String deviceMac = DeviceManager.getInstance().getDeviceMac();
        return bleManager.getBluetoothDevice(deviceMac);
    }

    public boolean isJLDevice() {
        return HaiFitApplication.getAppInstance().isJLDevice();
    }

    public boolean isConnectDevice() {
        BluetoothDevice device = getDevice();
        if (device == null) {
            return false;
        }
        if (isJLDevice()) {
            // A JL watch's connection is asked of the JL helper, not of BleManager.
            return bluetoothHelper.isConnectedBtDevice(device);
        }
        return bleManager.isConnected(device);
    }

    /**
     * Sends one frame built by ProtocolAppToDevice to the bound watch.
     */
    public void sendData(byte[] data) {
        // A JL frame goes through the helper without a device lookup. Over BLE, nothing is sent
        // when no watch is bound.
        if (isJLDevice()) {
            bluetoothHelper.sendCustomCommand(data);
        } else {
            BluetoothDevice device = getDevice();
            if (device != null) {
                bleManager.sendData(device, data);
            }
        }
    }

    @Override
    public void open(P presenter) {
        super.open(presenter);
        registerEventBus();
    }

    @Override
    public void close() {
        // Unsubscribed before the presenter is detached, so events stop reaching the model before
        // getPresenter() starts returning null.
        unregisterEventBus();
        super.close();
    }
}
