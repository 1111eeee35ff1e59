/*
 * Drives a watch firmware update: it asks the model whether a newer version exists, downloads the
 * image into the external cache under ota/<watch id>, and then sends it to the device. There are
 * two upgrade paths. When isJLDevice() is true, the .ufw file goes to OTAManager, and progress
 * comes back through the IUpgradeCallback methods. Otherwise the .img file is read into memory,
 * split into packets, and sent one at a time, with each acknowledgement in onSyncState sending the
 * next. The flags isDownloadFile and isStartUpgrade hold back a start request made during a
 * download until saveHardwareFile finishes.
 */
package com.braviza.vfitpro.ui.module.main.device.update;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.HardwareVersion;
import com.braviza.vfitpro.jl.upgrade.OTAManager;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * 硬件版本控制器
 */
public class HardwareUpdatePresenter extends BluetoothPresenter<HardwareUpdateContract.IHardwareUpdateView, HardwareUpdateModel>
        implements HardwareUpdateContract.IHardwareUpdatePresenter, IUpgradeCallback {
    /**
     * Set by onCheckVersionResult; getHardwareFile and startUpgrade read its version, so a version
     * check must finish before either runs.
     */
    private HardwareVersion hardwareVersionInfo;
    /**
     * Both the download target and the upgrade source; it is deleted on every failed download or
     * upgrade so that the next check downloads it again.
     */
    private File file;
    private boolean isStartUpgrade;//是否开始升级
    private boolean isDownloadFile;//是否正在下载
    /**
     * Index into listFileData of the packet in flight; it starts at 0 and is reset to 0 only when
     * a packet fails.
     */
    private int upgradeIndex;//升级进度序号
    private List<byte[]> listFileData;//升级文件协议包
    /**
     * Set when the OTA library asks for a reconnection; onConnectState resumes the upgrade on
     * connect, and onError uses it to hold back the failure message.
     */
    private boolean isNeedReconnect;

    HardwareUpdatePresenter(HardwareUpdateContract.IHardwareUpdateView view) {
        super(view);
        // Only JL devices get an OTAManager; elsewhere otaManager stays null, which close() checks
        // for.
        if (isJLDevice())
            otaManager = new OTAManager(HaiFitApplication.getAppInstance().getApplicationContext());
    }

    @Override
    protected HardwareUpdateModel initModel() {
        return new HardwareUpdateModel(this);
    }

    @Override
    public void onConnectState(BluetoothDevice device, int state) {
        // 2：已连接
        if (state == 2 && isNeedReconnect) {
            // Cleared before restarting so a later connect event does not start the upgrade a
            // second time.
            isNeedReconnect = false;
            // 重连之后开始ota
            startUpgrade();
        }
    }

    void getVersionInfo() {
        getModel().checkedUpdate();
    }

    @Override
    public void onCheckVersionResult(HardwareVersion hardwareVersionInfo, String currentVersion) {
        this.hardwareVersionInfo = hardwareVersionInfo;
        // Flag 0 means no newer version; any other value starts the download in the background
        // while the new version is shown.
        if (hardwareVersionInfo.getUpdateFlag() == 0) {
            getView().showCurrentVersion();
        } else {
            getHardwareFile();
            getView().showNewVersion(hardwareVersionInfo.getVersion(), hardwareVersionInfo.getDescribe());
        }
    }

    void getHardwareFile() {
        Context context = HaiFitApplication.getAppInstance().getApplicationContext();
        String dirName = "ota/" + DeviceManager.getInstance().getWatchId();
        // Example: version 1.2 gives <external cache>/ota/<watch id>/1.2.img, or 1.2.ufw on a JL
        // device.
        String fileName = hardwareVersionInfo.getVersion() + ".img";
        if (isJLDevice()) {
            fileName = hardwareVersionInfo.getVersion() + ".ufw";
        }
        file = new File(context.getExternalCacheDir().getAbsolutePath() + "/" + dirName + "/" + fileName);
        // When the file is already present, nothing is downloaded and isDownloadFile stays false,
        // so startUpgrade can proceed at once.
        if (!file.exists()) {//判断文件是否已下载
            isDownloadFile = true;
            file = FileUtil.createExternalCache(context, dirName, fileName);
            getModel().getHardWareFile(hardwareVersionInfo.getFilePath());
        }
    }

    @Override
    public void saveHardwareFile(ResponseBody body) {
        // A null body means the download failed; if the user already pressed upgrade and the start
        // was held back, the failure is reported now.
        if (body == null) {//下载失败
            isDownloadFile = false;
            Logger.d("删除失败的文件：" + file.delete());
            if (isStartUpgrade) {
                isStartUpgrade = false;
                getView().showUpgradeFailed();
            }
            return;
        }
        InputStream is = body.byteStream();
        DataOutputStream dataOutputStream = FileUtil.getDataOutputStream(file);
        // With no output stream the body is never read and only the loading indicator is
        // dismissed.
        if (dataOutputStream != null) {
            try {
                byte[] data = new byte[1024];
                int len;
                // Copies in 1 KB chunks until read returns -1.
                while ((len = is.read(data)) != -1) {
                    dataOutputStream.write(data, 0, len);
                }
            } catch (IOException e) {
                getView().dismissLoading();
                e.printStackTrace();
                Logger.d("删除失败的文件：" + file.delete());
                if (isStartUpgrade) {
                    isStartUpgrade = false;
                    getView().showUpgradeFailed();
                }
            } finally {
                try {
                    dataOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                isDownloadFile = false;
                // The finally block runs after success and after an IOException, but the catch
                // already cleared isStartUpgrade, so a held-back upgrade only starts after a
                // complete copy.
                if (isStartUpgrade) {
                    isStartUpgrade = false;
                    startUpgrade();
                }
            }
        } else {
            getView().dismissLoading();
        }
    }

    private OTAManager otaManager;

    void startUpgrade() {
        // A download is still running: remember the request, and saveHardwareFile calls this
        // method again when the copy ends.
        if (isDownloadFile) {
            getView().showLoading(R.string.loading);
            isStartUpgrade = true;
            return;
        }
        // jl设备通过ota工具进行升级
        if (isJLDevice()) {
            getView().showLoading(R.string.loading_check_file);
            Context context = HaiFitApplication.getAppInstance().getApplicationContext();
            String dirName = "ota/" + DeviceManager.getInstance().getWatchId();
            String fileName = hardwareVersionInfo.getVersion() + ".ufw";
            // The path is rebuilt here because the file field may not point at the .ufw file when
            // no download happened in this session.
            file = new File(context.getExternalCacheDir().getAbsolutePath() + "/" + dirName + "/" + fileName);
            Logger.d("文件是否存在：" + file.exists());
            otaManager.getBluetoothOption().setFirmwareFilePath(file.getPath());
            otaManager.startOTA(this);
            return;
        }
        // Non-JL path: the whole image is loaded and packed by the app itself.
        byte[] fileData = fileToByte();
        if (fileData == null) {
            Logger.d("删除失败的文件：" + file.delete());
            getView().showUpgradeFailed();
            return;
        }

        listFileData = ProtocolAppToDevice.otaUpgrade(fileData);
        if (listFileData == null) {
            Logger.d("删除失败的文件：" + file.delete());
            getView().showUpgradeFailed();
            return;
        }

        getView().showStartUpgrade();
        // Only the first packet is sent here; each later one is sent from onSyncState after the
        // device acknowledges the previous one.
        getModel().upgradeHardware(listFileData.get(upgradeIndex));
        getView().dismissLoading();
    }

    /**
     * Reads the whole file into memory; returns null when the file is missing or unreadable, which
     * startUpgrade treats as a failure.
     */
    private byte[] fileToByte() {
        FileInputStream fis;
        try {
            fis = new FileInputStream(file);
            ByteArrayOutputStream os = new ByteArrayOutputStream(1000);
            byte[] buff = new byte[1000];
            int l;
            while ((l = fis.read(buff)) != -1) {
                os.write(buff, 0, l);
            }

            fis.close();
            os.close();
            return os.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onSyncState(boolean syncState) {
        if (syncState) {
            // Progress counts the packets before the acknowledged one: with 10 packets, the ack
            // for index 4 shows 40.0 and the last ack shows 90.0, after which completion is
            // reported separately.
            double schedule = ((upgradeIndex * 100.00) / listFileData.size());
            getView().showSyncProgress(schedule);
            if (upgradeIndex != listFileData.size() - 1) {
                upgradeIndex++;
                getModel().upgradeHardware(listFileData.get(upgradeIndex));
            } else {
                getView().onSyncComplete();
            }
        } else {
            // On a rejected packet a retry starts again from the first packet, and the file is
            // deleted so that it is downloaded again.
            upgradeIndex = 0;
            Logger.d("删除失败的文件：" + file.delete());
            getView().showUpgradeFailed();
        }
    }

    /**
     * 终止升级
     */
    void stopOTA() {
        if (otaManager.isOTA()) {
            otaManager.cancelOTA();
        }
    }

    @Override
    public void onStartOTA() {
        Logger.d("JL===OTA---onStartOTA");
    }

    @Override
    public void onNeedReconnect(String address, boolean isNewReconnectWay) {
        Logger.d("JL===OTA---onNeedReconnect:" + address);
        // Set before connecting so that onConnectState can tell this reconnection apart and resume
        // the OTA.
        isNeedReconnect = true;
        BluetoothDevice device = bleManager.getBluetoothDevice(address);
        bluetoothHelper.connectDevice(device);
    }

    @Override
    public void onProgress(int type, float progress) {
        Logger.d("JL===OTA---onProgress,i=" + type + "、v=" + progress);
        // Zero-progress events are ignored, so the loading indicator stays until data actually
        // moves.
        if (progress > 0) {
            getView().dismissLoading();
            getView().showStartUpgrade();
            getView().showSyncProgress(progress);
        }
    }

    @Override
    public void onStopOTA() {
        Logger.d("JL===OTA---onStopOTA");
        getView().dismissLoading();
        getView().onSyncComplete();
    }

    @Override
    public void onCancelOTA() {
        Logger.d("JL===OTA---onCancelOTA");
        getView().dismissLoading();
    }

    @Override
    public void onError(BaseError baseError) {
        Logger.d("JL===OTA---onError:" + baseError);
        getView().dismissLoading();
        // During a requested reconnection errors are not shown; the flag stays set only while the
        // device is not connected.
        if (!isNeedReconnect) {
            getView().showUpgradeFailed();
        } else
            isNeedReconnect = !isConnectDevice();
    }

    @Override
    public void close() {
        super.close();
        // otaManager只在jl设备上创建
        if (otaManager == null) {
            return;
        }
        // A running OTA is cancelled before the manager is released.
        if (otaManager.isOTA()) {
            otaManager.cancelOTA();
        }
        otaManager.release();
    }
}
