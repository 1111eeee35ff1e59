/*
 * Tracks one APK download through the system DownloadManager and opens the package installer when
 * it finishes. It also reports whether the remembered watch is connected. The download id and URL
 * are saved in preferences under "download_id" and "download_url", so a new presenter can restart
 * an unfinished download. The in-memory downloadId is the value that the receiver, the status
 * queries and installApk all compare against. The constructor registers the receiver and close
 * unregisters it, so close must run exactly once per presenter.
 */
package com.braviza.vfitpro.ui.module.main;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.jl.bluetooth.BluetoothHelper;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.contract.BaseContract;
import com.braviza.vfitpro.ui.base.model.BaseModel;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.PrefUtil;

public class MainPresenter extends BasePresenter<BaseContract.IBaseView, BaseModel> {

    private Context context;

    MainPresenter(BaseContract.IBaseView baseView, Context context) {
        super(baseView);
        this.context = context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // This registration must be balanced by close, which is the only place that unregisters
        // the receiver.
        context.registerReceiver(downloadReceiver, intentFilter);

        // The field has no initializer, so this branch always runs once for each new presenter.
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // Uses the overload with an explicit id because downloadId is still 0 here. A saved id
            // whose row is gone yields -1, which is not successful. So a missing, failed, pending
            // or even running download is restarted from the saved URL, and only STATUS_SUCCESSFUL
            // skips the restart.
            long id = PrefUtil.getLongValue(context,"download_id",0L);
            if(id != 0 && getDownloadStatus(id) != DownloadManager.STATUS_SUCCESSFUL){
                String url = PrefUtil.getStringValue(context,"download_url","");
                if(!TextUtils.isEmpty(url)){
                    startDownLoad(url);
                }
            }
        }
    }

    @Override
    protected BaseModel initModel() {
        // No model is used; the presenter talks to the Bluetooth managers and DownloadManager
        // directly.
        return null;
    }

    /**
     * 是否连接设备
     */
    public boolean isConnectDevice() {
        // The device is looked up again from the stored MAC on every call, and a null lookup is
        // reported as not connected.
        if(getDevice() == null){
            return false;
        }

        // Devices for which isJLDevice is true are checked through BluetoothHelper; all others are
        // checked through BleManager's connection state.
        if (isJLDevice()) {
            return BluetoothHelper.getInstance().isConnectedBtDevice(getDevice());
        } else {
            return BleManager.getInstance().isConnected(getDevice());
        }
    }

    public BluetoothDevice getDevice() {
        String deviceMac = DeviceManager.getInstance().getDeviceMac();
        return BleManager.getInstance().getBluetoothDevice(deviceMac);
    }

    /**
     * 是否为杰理设备
     */
    private boolean isJLDevice() {
        return HaiFitApplication.getAppInstance().isJLDevice();
    }


    /////////  apk 下载 ////////////////
    private long downloadId;

    /**
     * 通过downloadManager 下载APK
     */
    void startDownLoad(String url) {
        // Only a running download held by this instance is cancelled; isDownload does not see
        // pending or paused ones.
        if(isDownload()){
           downloadManager.remove(downloadId);
        }

        PrefUtil.setStringValue(context,"download_url",url);
        // Any id saved earlier, possibly by another presenter instance, is removed so that only
        // the new request stays tracked.
        long id = PrefUtil.getLongValue(context, "download_id", 0L);
        Logger.d("下载ID："+id);
        if (id != 0L) {
            downloadManager.remove(id);
        }
        // Checks the in-memory id, not the saved one, so a fresh presenter with downloadId 0
        // always enqueues a new request.
        if(downloadId != 0 && getDownloadStatus() == DownloadManager.STATUS_SUCCESSFUL){
            installApk(context);
            return;
        }

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        //限制下载网络类型
        //Request.NETWORK_MOBILE 移动网络下载
        //Request.NETWORK_WIFI  wifi 下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        request.setAllowedOverRoaming(true);
        // Saves the file into the app's external files Downloads folder under a fixed name.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "VFitPro.apk");
        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        // The new id is kept in memory for the receiver and in preferences for the next presenter.
        downloadId = downloadManager.enqueue(request);
        PrefUtil.setLongValue(context, "download_id", downloadId);
    }

    private DownloadManager downloadManager;

    /**
     * 下载是否进行中
     */
    private boolean isDownload() {
        // 0 means this instance has enqueued nothing, so no query is made.
        if (downloadId == 0) {
            return false;
        }
        return DownloadManager.STATUS_RUNNING == getDownloadStatus();
    }

    /**
     * 获取下载状态
     */
    private int getDownloadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // Returns the status column of the matching row, or -1 when the id has no row, for example
        // after remove.
        if (c.moveToFirst()) {
            return c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
        }
        return -1;
    }

    /**
     * 获取下载状态
     * @param downloadId
     */
    private int getDownloadStatus(long downloadId) {
        // Runs the same query for an arbitrary id; the constructor needs it before downloadId is
        // set.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            return c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
        }
        return -1;
    }

    /**
     * app下载完成广播
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions share one filter, so broadcasts for other downloads, and any that
            // arrive before an enqueue, are dropped.
            if (downloadId == 0 || !isOwnDownload(intent)) {
                return;
            }
            // A notification click installs only after the download has succeeded. A completion
            // broadcast goes straight to installApk, which handles an unsuccessful download
            // through its null-URI path.
            if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())
                    && getDownloadStatus() != DownloadManager.STATUS_SUCCESSFUL) {
                return;
            }
            Logger.d("APP下载完成");
            installApk(MainPresenter.this.context);
        }
    };

    /**
     * 广播是否对应当前apk下载任务
     */
    private boolean isOwnDownload(Intent intent) {
        // Click broadcasts carry an array of ids, while completion broadcasts carry a single id; a
        // missing single id reads as -1.
        if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            long[] ids = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS);
            if (ids == null) {
                return false;
            }
            for (long id : ids) {
                if (id == downloadId) {
                    return true;
                }
            }
            return false;
        }
        return intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) == downloadId;
    }

    /**
     * 安装apk
     *
     * @param context
     */
    @SuppressLint("NewApi")
    private void installApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        if (downloadManager != null) {
            // DownloadManager returns no URI for a download that did not succeed. In that case the
            // entry and the saved id are cleared instead of launching the installer.
            uri = downloadManager.getUriForDownloadedFile(downloadId);
            if (uri == null) {
                downloadManager.remove(downloadId);
                PrefUtil.setLongValue(context,"download_id",0L);
                return;
            }
        }
        // NEW_TASK is needed because the context passed in need not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // From Android N the installer needs a read grant to open the content URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void close() {
        super.close();
        // The receiver comes from a field initializer and is never null here; Android throws on a
        // second unregister, so close must not be called twice.
        if (downloadReceiver != null) {
            context.unregisterReceiver(downloadReceiver);
        }
    }

}
