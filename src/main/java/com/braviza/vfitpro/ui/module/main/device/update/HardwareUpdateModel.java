/*
 * Handles the network and Bluetooth side of the firmware update: it asks the server whether newer
 * firmware exists, downloads the firmware file and sends its bytes to the watch. Results go back
 * to the presenter: the version check via onCheckVersionResult and the download via
 * saveHardwareFile. Connection events reach it via onConnectState and device answers of type 202
 * via onSyncState. Both event-bus handlers run on the main thread.
 */
package com.braviza.vfitpro.ui.module.main.device.update;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.entity.device.HardwareVersion;
import com.braviza.vfitpro.eventbus.BluetoothConnectStateEvent;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;
import com.braviza.vfitpro.utils.JsonUtils;
import com.braviza.vfitpro.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HardwareUpdateModel extends BluetoothModel<HardwareUpdateContract.IHardwareUpdatePresenter>
        implements HardwareUpdateContract.IHardwareUpdateModel {
    /**
     * Read once when the model is built; every version check made by this instance sends this
     * token.
     */
    private String accessToken = UserManager.getInstance().getAccessToken();

    HardwareUpdateModel(HardwareUpdateContract.IHardwareUpdatePresenter iHardwareUpdatePresenter) {
        super(iHardwareUpdatePresenter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothConnectState(BluetoothConnectStateEvent event) {
        BluetoothDevice bluetoothDevice = event.getBluetoothDevice();
        int bleConnectState = event.getBleConnectState();
        getPresenter().onConnectState(bluetoothDevice, bleConnectState);
    }

    @Override
    public void checkedUpdate() {
        // The device locale's language code is mapped by Utils.getCurrentLanguage to the value the
        // request carries.
        String languageCode = Locale.getDefault().getLanguage();
        String language = Utils.getCurrentLanguage(languageCode);
        String watchId = DeviceManager.getInstance().getWatchId();
        String hardwareVersion = DeviceManager.getInstance().getHardwareVersion();
        // The request body is a JSON object with exactly four keys: current firmware, language,
        // the connected device's address and the watch id.
        Map<String, Object> versionBeanMap = new HashMap<>();
        versionBeanMap.put("currentFirmware", hardwareVersion);
        versionBeanMap.put("language", language);
        versionBeanMap.put("macAddress", getDevice().getAddress());
        versionBeanMap.put("watchId", watchId);
        String json = JsonUtils.mapToJson(versionBeanMap);
        // The request runs on a new thread and its result arrives on the main thread. The firmware
        // version read above is passed along with it, so the presenter compares against the same
        // version that was sent.
        baseApi.checkForUpdate(accessToken, getBody(json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<HardwareVersion>(this) {
                    @Override
                    protected void saveResult(HardwareVersion content) {
                        getPresenter().onCheckVersionResult(content, hardwareVersion);
                    }
                });
    }

    @Override
    public void getHardWareFile(String hardWareUrl) {
        // Asynchronous Retrofit download; both callbacks skip the presenter once
        // isPresenterExisted() reports false.
        baseApi.downloadFile(hardWareUrl)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        if (isPresenterExisted()) {
                            // Retrofit's body() is null for a non-successful HTTP response, so the
                            // presenter gets null in that case as well as on the network failure
                            // below.
                            getPresenter().saveHardwareFile(response.body());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        if (isPresenterExisted()) {
                            getPresenter().saveHardwareFile(null);
                        }
                    }
                });
    }

    @Override
    public void upgradeHardware(byte[] otaContent) {
        // The whole firmware image goes to sendData in a single call.
        sendData(otaContent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // 202: device answer to the OTA sync data
        if (event.getDataType() == 202) {
            // Forwards the device's success flag for the sync to the presenter.
            getPresenter().onSyncState(event.isState());
        }
    }
}
