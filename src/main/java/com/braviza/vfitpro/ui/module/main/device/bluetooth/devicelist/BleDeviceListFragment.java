/*
 * Lists nearby Bluetooth devices and binds the one the user taps. initData and every
 * pull-to-refresh both lead into checkBluetoothScan. It walks a fixed chain of checks: BLE
 * support, Bluetooth permissions on Android 12 and later, adapter enabled, location permission,
 * then location service. Each prompt that succeeds calls it again, so scanning begins only after
 * the permission and adapter checks pass. The presenter reports scan progress and devices through
 * onScanState and addDevice, and a tapped row goes to the presenter for binding, after which
 * closeBindDevice finishes the host activity.
 */
package com.braviza.vfitpro.ui.module.main.device.bluetooth.devicelist;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.entity.device.ScanDeviceInfo;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.utils.PermissionsUtil;
import com.braviza.vfitpro.utils.Utils;

import io.reactivex.disposables.Disposable;

/**
 * 搜索设备界面
 */
public class BleDeviceListFragment extends BaseImmersiveFragment<BleDeviceListPresenter> implements BleDeviceListContract.IBleDeviceListView, SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    /**
     * The four view fields are filled by BleDeviceListFragment_ViewBinding and set back to null
     * when the binding is cleared.
     */
    @BindView(R.id.rv_ble_device_list)
    RecyclerView rvBleDeviceList;
    @BindView(R.id.srl_ble_device_list)
    SwipeRefreshLayout srlBleDeviceList;
    @BindView(R.id.pb_scanning)
    ProgressBar pbScanning;
    @BindView(R.id.tv_scan_state)
    TextView tvScanState;
    /**
     * Created in initUI; every list change in this class goes through its data.
     */
    private BleDeviceListAdapter bleDeviceListAdapter;
    /**
     * Host activity cast in initUI and used for permission dialogs, finishing on unsupported
     * hardware, and returning the bind result.
     */
    private DeviceActivity deviceActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_ble_device_list, container, false);
    }

    @Override
    protected void initUI() {
        // The cast fails with ClassCastException if the fragment is hosted by any activity other
        // than DeviceActivity.
        deviceActivity = (DeviceActivity) getActivity();
        bleDeviceListAdapter = new BleDeviceListAdapter(R.layout.item_ble_content);
        rvBleDeviceList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBleDeviceList.setAdapter(bleDeviceListAdapter);
        srlBleDeviceList.setOnRefreshListener(this);
        bleDeviceListAdapter.setOnItemClickListener(this);
    }

    @Override
    protected BleDeviceListPresenter initPresenter() {
        return new BleDeviceListPresenter(this);
    }

    @Override
    protected void initData() {
        // 检测当前权限，如果权限没有打开
        // 检测当前定位权限是否打开
        if (!isRegisterGPSPermissions() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isRegisterBluetoothPermissions())) {
            String title = getString(R.string.dialog_location_permission_hint_title);
            String message = getString(R.string.dialog_ble_gps_permission_hint_message);
            BaseDialog.secondLevelHintDialog(getContext(), title, message, getString(R.string.confirm),
                    (dialog, which) -> checkBluetoothScan());
        } else {
            checkBluetoothScan();
        }
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The adapter item is passed as is; the model may rename it and set its id while binding.
        ScanDeviceInfo deviceInfo = bleDeviceListAdapter.getItem(position);
        getPresenter().bindDevice(deviceInfo);
    }

    @Override
    public void onRefresh() {
        // Clearing the list before rescanning lets devices that are no longer advertising drop off
        // instead of lingering.
        bleDeviceListAdapter.setNewInstance(null);
        checkBluetoothScan();
    }

    private boolean isRefreshing() {
        return srlBleDeviceList.isRefreshing();
    }

    private void closeRefresh() {
        srlBleDeviceList.setRefreshing(false);
    }

    @Override
    public void onBleSwitchState(int state) {
        // The state value is ignored: any switch change empties the list and stops the scan, and a
        // new scan waits for a refresh or another check.
        bleDeviceListAdapter.setNewInstance(null);
        getPresenter().cancelScan();
    }

    @Override
    public void onScanState(int state) {
        // Only 0 and 1 are handled; any other value leaves the progress bar and label unchanged.
        switch (state) {
            case 1:
                // Scan completion also ends a pull-to-refresh spinner that may still be showing
                // when no device was found.
                if (isRefreshing()) {
                    closeRefresh();
                }
                pbScanning.setVisibility(View.GONE);
                tvScanState.setText(R.string.scan_complete);
                break;
            case 0:
                pbScanning.setVisibility(View.VISIBLE);
                tvScanState.setText(R.string.scaning);
                break;

        }
    }

    @Override
    public void addDevice(ScanDeviceInfo scanDeviceInfo) {
        // The first reported device ends the refresh spinner, since results are now visible.
        if (isRefreshing()) {
            closeRefresh();
        }
        // Duplicate detection relies on ScanDeviceInfo equality: a repeat report replaces its row
        // in place (for example with a new signal reading) instead of adding a second row.
        int index = bleDeviceListAdapter.getData().indexOf(scanDeviceInfo);
        if (index == -1) {
            bleDeviceListAdapter.addData(scanDeviceInfo);
        } else {
            bleDeviceListAdapter.setData(index, scanDeviceInfo);
        }
    }

    @Override
    public void closeBindDevice() {
        Bundle bundle = new Bundle();
        // The host receives is_bind = true so the screen that opened it can tell a device was
        // bound.
        bundle.putBoolean("is_bind", true);
        deviceActivity.finishResult(bundle);
    }

    /**
     * 检测当前蓝牙是否打开，权限是否被打开
     */
    private void checkBluetoothScan() {
        // Unsupported hardware ends the flow: the only button closes the whole activity, so no
        // later check runs.
        if (getPresenter().isNoSupportBle()) {
            String message = getString(R.string.dialog_not_support_ble);
            BaseDialog.secondLevelHintDialog(getContext(), "", message, getString(R.string.confirm),
                    (dialog, which) -> {
                        dialog.dismiss();
                        deviceActivity.finish();
                    });
            return;
        }
        // The order matters: on Android 12 and later scanning permissions are needed before the
        // adapter state is queried or the enable prompt is shown. Each branch that starts an async
        // prompt returns without scanning and relies on a callback to re-enter this method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isRegisterBluetoothPermissions()) {
            String[] permissions = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            Disposable disposable = PermissionsUtil.requestPermissions(this, onBleRequestListener, permissions);
            // The permission request's disposable is added to the presenter's subscription manager
            // so it is held alongside the presenter's other subscriptions.
            getPresenter().getSubscriptionManager().add(disposable);
        } else if (getPresenter().isNoOpenBluetooth()) {
            openBluetooth();
        } else if (!isRegisterGPSPermissions()) {
            String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
            Disposable disposable = PermissionsUtil.requestPermissions(this, onGpsRequestListener, permissions);
            getPresenter().getSubscriptionManager().add(disposable);
        } else {
            // 定位服务未开启时提示打开，但仍开始扫描
            if (!Utils.isOpenGPS(requireContext())) {
                // The settings prompt does not block, so the scan below starts even if location
                // stays off.
                openGPS();
            }
            getPresenter().startScan();
        }
    }

    /**
     * 打开蓝牙
     */
    private void openBluetooth() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 1 is matched in onActivityResult, which re-runs the checks only when the
        // user turns Bluetooth on.
        startActivityForResult(intent, 1);
    }

    /**
     * Callers must check the SDK level first, since these permissions only exist on Android 12 and
     * later.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    private boolean isRegisterBluetoothPermissions() {
        return PermissionsUtil.isPermissions(this, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
    }

    private boolean isRegisterGPSPermissions() {
        // Both coarse and fine location are checked together, so having only one of them still
        // counts as missing.
        return PermissionsUtil.isPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * 打开GPS
     */
    private void openGPS() {
        String message = getString(R.string.dialog_search_device_open_gps_message);
        BaseDialog.secondLevelConfirmDialog(getContext(), "", message,
                R.string.open_immediately, R.string.cancel, (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // 根据intent信息，跳转到系统的定位服务设置页面
                    startActivityForResult(intent, 2);
                }, null);
    }

    /**
     * Listener objects are fields so each request can route its result back into the same check
     * chain.
     */
    private final PermissionsUtil.OnRequestListener onGpsRequestListener = new PermissionsUtil.OnRequestListener() {
        @Override
        public void onGranted() {
            // Granting location re-enters the chain, which now reaches the location-service check
            // and starts the scan.
            checkBluetoothScan();
        }

        // A plain refusal does nothing, so scanning stays stopped until the user pulls to refresh.
        @Override
        public void onRefuse() {

        }

        @Override
        public void onNoLongerAsk() {
            // 在权限列表中给用户指引授权
            String message = getString(R.string.permissions_gps);
            // When the system will no longer show the prompt, the dialog directs the user to grant
            // the permission manually.
            BaseDialog.showPermissionsHintDialog(deviceActivity, message);
        }
    };
    private final PermissionsUtil.OnRequestListener onBleRequestListener = new PermissionsUtil.OnRequestListener() {
        @Override
        public void onGranted() {
            // Granting the Bluetooth permissions re-enters the chain, moving on to the adapter and
            // location checks.
            checkBluetoothScan();
        }

        @Override
        public void onRefuse() {

        }

        @Override
        public void onNoLongerAsk() {
            // 在权限列表中给用户指引授权
            String message = getString(R.string.permissions_bluetooth);
            // Same manual-grant hint as for location, with the Bluetooth message.
            BaseDialog.showPermissionsHintDialog(deviceActivity, message);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // A declined enable request leaves the screen idle instead of asking again in a
                // loop.
                if (resultCode == Activity.RESULT_OK) {
                    checkBluetoothScan();
                }
                break;
            case 2:
            case 3:
                checkBluetoothScan();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed after the base teardown so its scan and subscriptions end with
        // the fragment.
        getPresenter().close();
    }
}
