/*
 * Declares the two Bluetooth connectivity roles: the presenter takes raw integer state codes, and
 * the view only ever gets a connected/disconnected flag.
 */
package com.braviza.vfitpro.ui.module.main.health;

import android.bluetooth.BluetoothDevice;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface BleConnectStateContract {
    interface IBleConnectStateView extends BaseContract.IBaseView {
        /**
         * 蓝牙连接状态
         *
         * @param isConnected 连接状态
         */
        void onBluetoothConnectState(boolean isConnected);
    }

    interface IBleConnectStatePresenter extends BaseContract.IBasePresenter {
        /**
         * The contract gives the switch-state code no meaning; the implementing presenter decides
         * which values matter.
         */
        void onBluetoothState(int code);

        void onConnectState(BluetoothDevice bluetoothDevice, int code);
    }
}
