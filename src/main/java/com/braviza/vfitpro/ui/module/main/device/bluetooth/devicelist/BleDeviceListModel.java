/*
 * Connects Bluetooth events to the device list presenter and binds the selected device through the
 * account API. Three EventBus subscribers, delivered on the main thread, forward switch state,
 * scan state and scan results to the presenter. bindDevice builds a JSON request, binds the
 * device, then fetches the user's device details in one chain, stores the first entry in
 * DeviceManager and reports the bound MAC to the presenter. In skip-login mode a server error
 * still results in a local binding, so the flow reaches onBindSuccess either way.
 */
package com.braviza.vfitpro.ui.module.main.device.bluetooth.devicelist;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.entity.ResponseContent;
import com.braviza.vfitpro.entity.device.ScanDeviceInfo;
import com.braviza.vfitpro.entity.user.UserDeviceInfo;
import com.braviza.vfitpro.eventbus.BluetoothScanDeviceEvent;
import com.braviza.vfitpro.eventbus.BluetoothScanStateEvent;
import com.braviza.vfitpro.eventbus.BluetoothSwitchStateEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;
import com.braviza.vfitpro.utils.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设备列表管理类
 */
public class BleDeviceListModel extends BluetoothModel<BleDeviceListContract.IBleDeviceListPresenter> implements BleDeviceListContract.IBleDeviceListModel {

    BleDeviceListModel(BleDeviceListContract.IBleDeviceListPresenter presenter) {
        super(presenter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothSwitchState(BluetoothSwitchStateEvent bluetoothSwitchStateEvent) {
        // Only the integer state from the event is forwarded; the view clears the list and cancels
        // scanning for any value.
        getPresenter().onBleSwitchState(bluetoothSwitchStateEvent.getBleSwitchState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothScanState(BluetoothScanStateEvent bluetoothScanStateEvent) {
        // Forwarded unchanged; the view maps 0 to scanning and 1 to complete.
        getPresenter().onScanState(bluetoothScanStateEvent.getBleScanState());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothScanDevice(BluetoothScanDeviceEvent bleScanDeviceEvent) {
        ScanResult scanResult = bleScanDeviceEvent.getScanResult();
        // An event without a result is dropped, so the presenter never receives a null device from
        // here.
        if (scanResult == null) {
            return;
        }
        BluetoothDevice device = scanResult.getDevice();
        int rssi = scanResult.getRssi();
        ScanRecord scanRecord = scanResult.getScanRecord();
        List<ParcelUuid> serviceUuids = null;
        SparseArray<byte[]> manufacturerData = null;
        // A result can lack a scan record; service UUIDs and manufacturer data then stay null, and
        // the presenter must accept nulls for both.
        if (scanRecord != null) {
            serviceUuids = scanRecord.getServiceUuids();
            manufacturerData = scanRecord.getManufacturerSpecificData();
        }
        getPresenter().onScanDevice(device, rssi, serviceUuids, manufacturerData);
    }

    @Override
    public void bindDevice(ScanDeviceInfo scanDeviceInfo) {
        // Token, user id and skip-login flag are read once, before the request, and the callbacks
        // below reuse these captured values.
        String accessToken = UserManager.getInstance().getAccessToken();
        long userId = UserManager.getInstance().getUserId();
        String deviceName = scanDeviceInfo.getName();
        if (!TextUtils.isEmpty(scanDeviceInfo.getId())) {
            // A non-empty id is appended to the name and written back into the item, e.g. name
            // "Band" with id "12" is sent and kept as "Band_12"; without an id the name is sent
            // unchanged.
            deviceName = deviceName + "_" + scanDeviceInfo.getId();
            scanDeviceInfo.setName(deviceName);
        }
        String mac = scanDeviceInfo.getMac();
        boolean isSkip = UserManager.getInstance().getIsSkipLogin();
        Map<String, Object> params = new HashMap<>();
        params.put("macAddress", mac);
        params.put("name", deviceName);
        params.put("userId", userId);
        // The map is sent as a JSON request body with the keys macAddress, name and userId.
        String jsonObject = JsonUtils.mapToJson(params);
        baseApi.bindDevice(accessToken, getBody(jsonObject))
                .flatMap(new Function<ResponseContent<String>, ObservableSource<ResponseContent<List<UserDeviceInfo>>>>() {
                    @Override
                    public ObservableSource<ResponseContent<List<UserDeviceInfo>>> apply(ResponseContent<String> stringResponseContent) {
                        // Code 0 counts as success and chains the device-info fetch with the
                        // arguments 0 and 1 plus the user id, so one subscriber handles both
                        // calls.
                        if (stringResponseContent.getCode() == 0) {
                            return baseApi.getDeviceInfo(accessToken, 0, 1, userId);
                        } else {
                            // A failed bind is rewrapped as a list-typed response carrying the
                            // same code and message, which matches the second call's type so
                            // ApiObserver can report the error.
                            ResponseContent<List<UserDeviceInfo>> responseContent = new ResponseContent<>();
                            responseContent.setCode(stringResponseContent.getCode());
                            responseContent.setMsg(stringResponseContent.getMsg());
                            return Observable.just(responseContent);
                        }
                    }
                }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<List<UserDeviceInfo>>(this) {
                    @Override
                    protected void saveResult(List<UserDeviceInfo> userDeviceInfos) {
                        // The first returned entry is treated as the device just bound, and its
                        // server id, name, MAC and customer id go into DeviceManager.
                        UserDeviceInfo deviceInfo = userDeviceInfos.get(0);
                        DeviceManager.getInstance().setCustomerId(deviceInfo.getCustomerId());
                        // The server marks an activated device with the value 1; any other value
                        // is stored as not activated.
                        boolean isActivate = deviceInfo.getActivation() == 1;
                        DeviceManager.getInstance().bindDevice(deviceInfo.getId(), deviceInfo.getName(), deviceInfo.getMacAddress(), isActivate);
                        if (isSkip) {
                            // In skip-login mode the scanned item also gets the server id and is
                            // saved as the skip device, replacing any suffix-only id.
                            scanDeviceInfo.setId(String.valueOf(deviceInfo.getId()));
                            DeviceManager.getInstance().setSkipDevice(scanDeviceInfo);
                        }
                        // The presenter gets the server's MAC, not the scanned one, which keeps it
                        // consistent with what was just stored.
                        BleDeviceListModel.this.getPresenter().onBindSuccess(deviceInfo.getMacAddress());
                    }

                    @Override
                    protected void errorCode(int code) {
                        // The base handling runs first; the local fallback below is added only in
                        // skip-login mode.
                        super.errorCode(code);
                        if (isSkip) {
                            DeviceManager.getInstance().setDeviceName(scanDeviceInfo.getName());
                            DeviceManager.getInstance().setDeviceMac(scanDeviceInfo.getMac());
                            // In skip-login mode a failed bind still stores the device locally
                            // with id "0" and reports success using the scanned MAC, so the screen
                            // closes as if it had bound.
                            scanDeviceInfo.setId("0");
                            DeviceManager.getInstance().setSkipDevice(scanDeviceInfo);
                            BleDeviceListModel.this.getPresenter().onBindSuccess(scanDeviceInfo.getMac());
                        }
                    }
                });
    }
}
