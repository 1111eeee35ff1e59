/*
 * Reduces the model's integer codes to the view's single connected flag. The device argument plays
 * no part in that decision.
 */
package com.braviza.vfitpro.ui.module.main.health;

import android.bluetooth.BluetoothDevice;

import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;

public abstract class BleConnectStatePresenter<T extends BleConnectStateContract.IBleConnectStateView, M extends BleConnectStateModel> extends BluetoothPresenter<T, M> implements BleConnectStateContract.IBleConnectStatePresenter {
    public BleConnectStatePresenter(T view) {
        super(view);
    }

    @Override
    public void onBluetoothState(int code) {
        // Only switch code 3 reaches the view, and it forces the view to disconnected. Every other
        // switch code leaves the view unchanged.
        if (code == 3) {
            getView().onBluetoothConnectState(false);
        }
    }

    @Override
    public void onConnectState(BluetoothDevice device, int code) {
        // 2：已连接
        getView().onBluetoothConnectState(code == 2);
    }
}
