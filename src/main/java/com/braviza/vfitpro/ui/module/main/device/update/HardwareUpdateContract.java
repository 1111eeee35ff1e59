/*
 * Declares the three roles of the hardware-update screen. The view renders the check, upgrade and
 * progress states. The model fetches version info and firmware and sends the firmware to the
 * device. The presenter receives the model's results along with connection and sync events.
 */
package com.braviza.vfitpro.ui.module.main.device.update;

import android.bluetooth.BluetoothDevice;

import com.braviza.vfitpro.entity.device.HardwareVersion;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

import okhttp3.ResponseBody;

public interface HardwareUpdateContract {
    interface IHardwareUpdateView extends BaseContract.IBaseView {
        void showCurrentVersion();
        void showNewVersion(String systemVersion, String upgradeDescription);
        void showStartUpgrade();
        void showUpgradeFailed();
        /**
         * Receives a fractional percentage; the fragment truncates it for the progress ring and
         * shows up to two decimals as text.
         */
        void showSyncProgress(double progress);
        void onSyncComplete();
    }

    interface IHardwareUpdateModel {
        void checkedUpdate();
        void getHardWareFile(String url);
        void upgradeHardware(byte[] otaContent);
    }

    interface IHardwareUpdatePresenter extends BaseContract.IBasePresenter {
        void onCheckVersionResult(HardwareVersion hardwareVersion, String currentVersion);
        void saveHardwareFile(ResponseBody responseBody);
        void onConnectState(BluetoothDevice device, int state);
        void onSyncState(boolean state);
    }
}
