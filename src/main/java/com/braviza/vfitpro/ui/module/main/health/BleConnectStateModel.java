/*
 * Relays EventBus Bluetooth events to the presenter. Each subscriber unpacks a switch or
 * connection event and passes its integer code, plus the device for connection events, straight
 * on. The model applies no filtering of its own.
 */
package com.braviza.vfitpro.ui.module.main.health;

import android.bluetooth.BluetoothDevice;

import com.braviza.vfitpro.eventbus.BluetoothConnectStateEvent;
import com.braviza.vfitpro.eventbus.BluetoothSwitchStateEvent;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BleConnectStateModel<T extends BleConnectStateContract.IBleConnectStatePresenter> extends BluetoothModel<T> {
    public BleConnectStateModel(T presenter) {
        super(presenter);
    }

    /**
     * With MAIN thread mode, the presenter and the view it updates run on the UI thread, whatever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothSwitchState(BluetoothSwitchStateEvent event) {
        int code = event.getBleSwitchState();
        getPresenter().onBluetoothState(code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothConnectState(BluetoothConnectStateEvent event) {
        BluetoothDevice device = event.getBluetoothDevice();
        int code = event.getBleConnectState();
        getPresenter().onConnectState(device, code);
    }
}
