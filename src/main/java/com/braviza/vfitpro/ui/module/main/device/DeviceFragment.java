/*
 * Drives the device tab of the main screen: it shows the paired watch's name, icon, connection
 * state, battery level and firmware version, a grid of setting cards and a horizontal strip of
 * watch faces. Presenter callbacks such as showDeviceName, showConnectState, showFunctionControl
 * and showDefaultDialList refresh these views, while clicks on cards, faces and buttons open pages
 * inside DeviceActivity by passing a fragment name under "fragment_name". Connecting first needs
 * the Android 12+ Bluetooth permissions and an enabled adapter, and both the permission callback
 * and the enable-Bluetooth result call back into connectDevice. The isBind flag carries the result
 * of the add-device flow into the next successful connection.
 */
package com.braviza.vfitpro.ui.module.main.device;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.dialog.ConfirmDialog;
import com.braviza.vfitpro.entity.device.DeviceCardInfo;
import com.braviza.vfitpro.entity.device.DialDetails;
import com.braviza.vfitpro.entity.device.HardwareVersion;
import com.braviza.vfitpro.entity.health.WeatherBean;
import com.braviza.vfitpro.manager.ActivityManager;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.view.BaseActivity;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.device.alarmclock.AlarmClockFragment;
import com.braviza.vfitpro.ui.module.main.device.bloodpressure.BloodPressureCalibrateFragment;
import com.braviza.vfitpro.ui.module.main.device.bluetooth.devicelist.BleDeviceListFragment;
import com.braviza.vfitpro.ui.module.main.device.bright.BrightScreenFragment;
import com.braviza.vfitpro.ui.module.main.device.contracs.ContactsFragment;
import com.braviza.vfitpro.ui.module.main.device.editwatch.WatchEditFragment;
import com.braviza.vfitpro.ui.module.main.device.editwatch.jl.JLWatchEditFragment;
import com.braviza.vfitpro.ui.module.main.device.female.FemaleHealthFragment;
import com.braviza.vfitpro.ui.module.main.device.female.FemaleHealthRecordingFragment;
import com.braviza.vfitpro.ui.module.main.device.morewatch.WatchMarketFragment;
import com.braviza.vfitpro.ui.module.main.device.notdisturb.NotDisturbModeFragment;
import com.braviza.vfitpro.ui.module.main.device.notice.MessageNoticeFragment;
import com.braviza.vfitpro.ui.module.main.device.otherset.OtherSettingFragment;
import com.braviza.vfitpro.ui.module.main.device.picture.TakePicturesFragment;
import com.braviza.vfitpro.ui.module.main.device.picture.album.PhoneAlbumFragment;
import com.braviza.vfitpro.ui.module.main.device.sos.EmergencyContactsFragment;
import com.braviza.vfitpro.ui.module.main.device.temperature.TemperatureSettingFragment;
import com.braviza.vfitpro.ui.module.main.device.update.HardwareUpdateFragment;
import com.braviza.vfitpro.utils.FragmentUtil;
import com.braviza.vfitpro.utils.JsonUtils;
import com.braviza.vfitpro.utils.PermissionsUtil;
import com.braviza.vfitpro.utils.Utils;
import com.braviza.vfitpro.views.BatteryPowerView;
import com.braviza.vfitpro.views.recycler.GridSpacingItemDecoration;
import com.braviza.vfitpro.views.recycler.SpacesItemDecoration;

import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DeviceFragment extends BaseImmersiveFragment<DevicePresenter> implements DeviceContract.IDeviceView, OnItemChildClickListener {
    @BindView(R.id.iv_device_add)
    ImageView ivDeviceAdd;
    @BindView(R.id.iv_device_icon)
    ImageView ivDeviceIcon;
    @BindView(R.id.tv_device_is_connect)
    TextView tvDeviceIsConnect;
    @BindView(R.id.battery_power)
    BatteryPowerView batteryPower;
    @BindView(R.id.tv_battery_power_value)
    TextView tv_battery_power_value;
    @BindView(R.id.btn_remove_device)
    Button btnRemoveDevice;
    @BindView(R.id.tv_device_name)
    TextView tvDeviceName;
    @BindView(R.id.tv_device_version)
    TextView tv_device_version;
    @BindView(R.id.rv_device_set_list)
    RecyclerView rv_device_set_list;
    @BindView(R.id.rv_default_watch_list)
    RecyclerView rv_default_watch_list;

    /**
     * Set from the add-device result and consumed once by showConnectState on connection, where it
     * is passed to syncData and then reset to false.
     */
    private boolean isBind;
    private DeviceAdapter mDeviceAdapter;
    private DefaultDialAdapter defaultDialAdapter;
    /**
     * Cast from getActivity() in initUI, so this fragment must be hosted by MainActivity; it is
     * used to launch DeviceActivity pages and show dialogs.
     */
    private MainActivity mMainActivity;

    /**
     * Limits to one time per fragment instance the automatic connectDevice call that
     * showDeviceName makes when Bluetooth is off or permissions are missing, so the enable prompt
     * or permission request is not raised on every refresh.
     */
    private boolean isDefaultOpenBle;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_device, container, false);
    }

    @Override
    protected void initUI() {
        // Battery view stays hidden until a connected device reports a level through
        // showDeviceName or showBatteryInfo.
        mMainActivity = (MainActivity) getActivity();
        batteryPower.setVisibility(View.GONE);
        mDeviceAdapter = new DeviceAdapter(R.layout.item_device_setting, mMainActivity);
        defaultDialAdapter = new DefaultDialAdapter(R.layout.item_device_watch);

        // Two-column settings grid with vertical scrolling turned off in its layout manager.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_device_set_list.setLayoutManager(gridLayoutManager);
        // Only the card's content view is registered for clicks, so card taps arrive in
        // onItemChildClick with id tv_item_content.
        mDeviceAdapter.addChildClickViewIds(R.id.tv_item_content);
        mDeviceAdapter.setOnItemChildClickListener(this);
        rv_device_set_list.setAdapter(mDeviceAdapter);
        int dp16 = getResources().getDimensionPixelSize(R.dimen.dp_16);
        int dp10 = getResources().getDimensionPixelSize(R.dimen.dp_10);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(dp10, dp10, dp16, dp16, dp10, 2);
        rv_device_set_list.addItemDecoration(itemDecoration);

        rv_default_watch_list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rv_default_watch_list.setAdapter(defaultDialAdapter);
        int dp42 = getResources().getDimensionPixelSize(R.dimen.dp_42);
        int dp32 = getResources().getDimensionPixelSize(R.dimen.dp_32);
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(0, dp10, dp42, dp42, dp32);
        rv_default_watch_list.addItemDecoration(spacesItemDecoration);
        // Face taps (iv_device_watch) and the edit overlay (fl_edit_watch) are told apart by view
        // id in onItemChildClick.
        defaultDialAdapter.addChildClickViewIds(R.id.fl_edit_watch, R.id.iv_device_watch);
        defaultDialAdapter.setOnItemChildClickListener(this);
    }

    @Override
    protected DevicePresenter initPresenter() {
        return new DevicePresenter(this);
    }

    @Override
    protected void initData() {
        // Base cards added in this order; showFunctionControl keeps the first two and rebuilds the
        // rest, always putting Other settings last.
        mDeviceAdapter.addData(new DeviceCardInfo(MessageNoticeFragment.class.getSimpleName(), R.string.message_notice, R.mipmap.ic_message_notice));
        mDeviceAdapter.addData(new DeviceCardInfo(AlarmClockFragment.class.getSimpleName(), R.string.watch_alarm_clock, R.mipmap.ic_clorm_clock));
        mDeviceAdapter.addData(new DeviceCardInfo(TakePicturesFragment.class.getSimpleName(), R.string.take_picture, R.mipmap.ic_take_picture));
        mDeviceAdapter.addData(new DeviceCardInfo(OtherSettingFragment.class.getSimpleName(), R.string.other_set, R.mipmap.ic_other_set));
        // First load; the presenter answers through callbacks such as showDeviceName,
        // showFunctionControl and showDefaultDialList.
        getPresenter().getDeviceInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getPresenter().getDeviceInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The result arrives in showCheckVersionSuccess, which updates the version label.
        getPresenter().checkHardwareVersion();
    }

    @Override
    public void onItemChildClick(@NotNull BaseQuickAdapter adapter, @NotNull View view, int position) {
        if (!getPresenter().isConnectDevice()) {
            showShortToast(R.string.toast_not_connected_hint);
            return;
        }
        String fragmentName = null;
        // Face tap path: for non-JL devices, or dials with editor other than 1, only setDial runs
        // and no page opens.
        if (view.getId() == R.id.iv_device_watch) {
            DialDetails dialDetails = defaultDialAdapter.getItem(position);
            getPresenter().setDial(dialDetails);
            if (getPresenter().isJLDevice() && dialDetails.getEditor() == 1) {
                if (DeviceManager.getInstance().getBatteryPower() <= 21) {
                    showShortToast(R.string.toast_device_battery_low);
                    return;
                }
                String name = JLWatchEditFragment.class.getSimpleName();
                Bundle bundle = new Bundle();
                bundle.putString("fragment_name", name);
                bundle.putParcelable("dial_details", dialDetails);
                mMainActivity.readyGo(DeviceActivity.class, bundle);
            }
        } else {
            // Stays null for card taps, so only edit-overlay taps put "dial_details" into the
            // bundle.
            DialDetails dialDetails = null;
            if (view.getId() == R.id.fl_edit_watch) {
                if (DeviceManager.getInstance().getBatteryPower() <= 21) {
                    showShortToast(R.string.toast_device_battery_low);
                    return;
                }
                dialDetails = defaultDialAdapter.getItem(position);
                // JL devices also get the dial stored on the presenter, as in the face-tap path;
                // the generic editor only receives it through the bundle.
                if (getPresenter().isJLDevice()) {
                    getPresenter().setDial(dialDetails);
                    fragmentName = JLWatchEditFragment.class.getSimpleName();
                } else {
                    fragmentName = WatchEditFragment.class.getSimpleName();
                }
            } else if (view.getId() == R.id.tv_item_content) {
                fragmentName = mDeviceAdapter.getItem(position).getFragmentName();
            }
            if (fragmentName == null) {
                return;
            }
            // The find-watch card is added by showFunctionControl with an empty fragment name, so
            // an empty name triggers findDevice and opens no page.
            if (fragmentName.equals("")) {  //查找手表
                getPresenter().findDevice();
                return;
            }
            // Blood pressure calibration needs a network connection, so without one it is refused
            // with a toast.
            if (fragmentName.equals(BloodPressureCalibrateFragment.class.getSimpleName()) && !Utils.isNetConnect(getContext())) {
                showShortToast(R.string.no_net_connection_remind);
                return;
            }
            // Until a menstrual start date is stored, the female health card opens the recording
            // page to collect it first.
            if (fragmentName.equals(FemaleHealthFragment.class.getSimpleName())) {
                String menstrualStartDate = getPresenter().getUserInfo().getMenstrualStartDate();
                if (TextUtils.isEmpty(menstrualStartDate)) {
                    fragmentName = FemaleHealthRecordingFragment.class.getSimpleName();
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("fragment_name", fragmentName);
            if (dialDetails != null) {
                bundle.putParcelable("dial_details", dialDetails);
            }
            mMainActivity.readyGo(DeviceActivity.class, bundle);
        }
    }

    @OnClick({R.id.iv_device_add, R.id.iv_device_icon, R.id.tv_more, R.id.tv_device_version_update, R.id.btn_remove_device})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_remove_device:
                // The unbind dialog is given two actions: one calls removeAndDeleteInfo, the other
                // calls removeDevice.
                ConfirmDialog.showUnbindDeviceDialog(mMainActivity, () -> getPresenter().removeAndDeleteInfo(), () -> getPresenter().removeDevice());
                break;
            case R.id.iv_device_add:
                Bundle bundle = new Bundle();
                bundle.putString("fragment_name", BleDeviceListFragment.class.getSimpleName());
                // Started for a result; the returned intent's "is_bind" extra is read in
                // onActivityResult(ActivityResult).
                readyGoResult(DeviceActivity.class, bundle);
                break;
            case R.id.iv_device_icon:
                connectDevice();
                break;
            default:
                if (!getPresenter().isConnectDevice()) {
                    showShortToast(R.string.toast_not_connected_hint);
                    return;
                }
                if (view.getId() == R.id.tv_more) {
                    jumpActivity(WatchMarketFragment.class.getSimpleName());
                } else if (view.getId() == R.id.tv_device_version_update) {
                    // Battery level is read back from the label that showBatteryInfo fills as
                    // "N%". An empty label means no level has arrived yet, so a syncing toast is
                    // shown. For example "45%" becomes 45, which is below 50, so the update is
                    // refused.
                    String batteryPower = tv_battery_power_value.getText().toString();
                    if (TextUtils.isEmpty(batteryPower)) {
                        showShortToast(R.string.toast_syncing_data);
                        return;
                    }
                    int power = Integer.parseInt(batteryPower.replace("%", ""));
                    if (power < 50) {
                        showShortToast(R.string.hardware_update_low_battery_hint);
                        return;
                    }
                    jumpActivity(HardwareUpdateFragment.class.getSimpleName());
                }
                break;
        }

    }

    /**
     * Entry point for connecting, re-entered after permissions are granted and after Bluetooth is
     * enabled. On Android 12 and later it first requests BLUETOOTH_SCAN and BLUETOOTH_CONNECT. It
     * then asks the user to enable Bluetooth if it is off, and only then calls the presenter's
     * connectDevice.
     */
    private void connectDevice() {
        // Once the fragment's state is saved nothing is launched, which avoids starting a
        // permission request or activity after onSaveInstanceState.
        if (isStateSaved()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isRegisterBluetoothPermissions()) {
            String[] permissions = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            Disposable disposable = PermissionsUtil.requestPermissions(mMainActivity, onBleRequestListener, permissions);
            // The request's Disposable is kept by the presenter's subscription manager, tying it
            // to the presenter's lifetime.
            getPresenter().getSubscriptionManager().add(disposable);
        } else {
            if (getPresenter().isNoOpenBluetooth()) {
                openBluetooth();
            } else {
                getPresenter().connectDevice();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private boolean isRegisterBluetoothPermissions() {
        String[] permissions = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        return PermissionsUtil.isPermissions(mMainActivity, permissions);
    }

    private void jumpActivity(String fragmentName) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", fragmentName);
        mMainActivity.readyGo(DeviceActivity.class, bundle);
    }

    private void openBluetooth() {
        Intent intentOpenBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Any RESULT_OK coming back calls connectDevice again in onActivityResult; the request
        // code 0x01 is not checked there.
        startActivityForResult(intentOpenBluetooth, 0x01);
    }

    /**
     * Permission outcome handler: a refusal does nothing, a grant restarts connectDevice, and
     * "don't ask again" shows a dialog that explains the Bluetooth permission.
     */
    private final PermissionsUtil.OnRequestListener onBleRequestListener = new PermissionsUtil.OnRequestListener() {
        @Override
        public void onRefuse() {
        }

        @Override
        public void onGranted() {
            connectDevice();
        }

        @Override
        public void onNoLongerAsk() {
            String hintText = getString(R.string.permissions_bluetooth);
            BaseDialog.showPermissionsHintDialog(mMainActivity, hintText);
        }
    };

    @Override
    public boolean isShowView() {
        // Lets the presenter ask whether this tab is the one MainActivity is currently showing.
        return mMainActivity.isShow(this);
    }

    @Override
    public void showConnectState(String deviceName, int connectState) {
        if (getPresenter().getDevice() == null) {
            return;
        }
        ivDeviceAdd.setVisibility(View.GONE);
        ivDeviceIcon.setVisibility(View.VISIBLE);
        tvDeviceIsConnect.setVisibility(View.VISIBLE);
        tvDeviceName.setText(deviceName);
        // The remove button is forced visible here only right after a bind, since showDeviceName
        // normally controls it.
        if (isBind) {
            btnRemoveDevice.setVisibility(View.VISIBLE);
        }
        if (connectState == 2) {
            tvDeviceIsConnect.setText(R.string.connected);
            mMainActivity.checkNotification();
            getPresenter().syncData(isBind);
            // Cleared right after syncData so the bind flag applies to a single sync.
            isBind = false;
            String weatherJson = DeviceManager.getInstance().getWeather();
            if (!TextUtils.isEmpty(weatherJson)) {
                WeatherBean weatherBean = JsonUtils.jsonToClass(weatherJson, WeatherBean.class);
                getPresenter().sendWeatherData(weatherBean);
            }
        } else if (connectState == 1) {
            tvDeviceIsConnect.setText(R.string.loading_connecting);
        } else {
            // On disconnect the face strip is emptied and the battery views are hidden.
            defaultDialAdapter.setNewInstance(null);
            tvDeviceIsConnect.setText(R.string.not_connected);
            batteryPower.setVisibility(View.GONE);
            tv_battery_power_value.setVisibility(View.GONE);

            // A DeviceActivity on top is closed on disconnect, because its pages need a live
            // device. The exception is a JL device whose visible page is HardwareUpdateFragment,
            // which stays open.
            BaseActivity topActivity = ActivityManager.getInstance().getActivity();
            if (topActivity instanceof DeviceActivity) {
                boolean isNoFinish = false;
                Fragment visibleFragment = FragmentUtil.getVisibleFragment(topActivity);
                if (visibleFragment instanceof HardwareUpdateFragment && getPresenter().isJLDevice()) {
                    isNoFinish = true;
                }
                if (!isNoFinish) {
                    topActivity.finish();
                }
            }
        }
    }

    @Override
    public void showDeviceName(String deviceName) {
        boolean hasDevice = !TextUtils.isEmpty(deviceName);
        btnRemoveDevice.setVisibility(hasDevice ? View.VISIBLE : View.GONE);
        ivDeviceAdd.setVisibility(hasDevice ? View.GONE : View.VISIBLE);
        ivDeviceIcon.setVisibility(hasDevice ? View.VISIBLE : View.GONE);
        tvDeviceIsConnect.setVisibility(hasDevice ? View.VISIBLE : View.GONE);
        tvDeviceName.setText(hasDevice ? deviceName : getString(R.string.add_device));
        if (hasDevice) {
            if (getPresenter().isConnectDevice()) {
                tvDeviceIsConnect.setText(R.string.connected);
                int powerValue = DeviceManager.getInstance().getBatteryPower();
                batteryPower.setVisibility(View.VISIBLE);
                // Maps the reported level to the battery icon in quarter steps using integer
                // division: below 21 shows 10, 21 to 41 shows 25, 50 gives 50/21=2 and shows 50,
                // 85 gives 4 and shows 100, and 100 also gives 4 and shows 100.
                int power = powerValue < 21 ? 10 : powerValue / 21 * 25;
                batteryPower.setProgress(power);
                // The numeric percentage is hidden for JL devices, which show only the icon.
                tv_battery_power_value.setVisibility(getPresenter().isJLDevice() ? View.GONE : View.VISIBLE);
                // A level of 0 leaves the label's earlier text in place, so a label that has never
                // been filled stays empty and the version-update click shows the syncing toast.
                if (powerValue != 0) {
                    tv_battery_power_value.setText(MessageFormat.format("{0}%", powerValue));
                }
            } else {
                batteryPower.setVisibility(View.GONE);
                tv_battery_power_value.setVisibility(View.GONE);
                // Without Bluetooth on, or without Android 12 permissions, this fallback runs at
                // most once, and later refreshes return before connectDevice.
                if (getPresenter().isNoOpenBluetooth() ||
                        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !isRegisterBluetoothPermissions())) {
                    if (isDefaultOpenBle) {
                        return;
                    }
                    isDefaultOpenBle = true;
                }
                connectDevice();
            }
        } else {
            // No device: the header resets and the face strip and version label are cleared,
            // including the update-dot drawable.
            tvDeviceIsConnect.setText(R.string.not_connected);
            batteryPower.setVisibility(View.GONE);
            tv_battery_power_value.setVisibility(View.GONE);
            defaultDialAdapter.setNewInstance(null);
            tv_device_version.setText("");
            tv_device_version.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void showDeviceIcon(String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            ivDeviceIcon.setImageResource(R.mipmap.ic_device_default);
        } else {
            Glide.with(this)
                    .load(iconUrl)
                    .error(getResources().getDrawable(R.mipmap.ic_device_default))
                    .into(ivDeviceIcon);
        }
    }

    @Override
    public void showFunctionControl(boolean isDisplayBloodPressure, boolean isOpenThermometer,
                                    boolean isOpenAddressBook, boolean isOpenSos,
                                    boolean isOpenFindWatch, boolean isOpenFemaleHealth, boolean hideBrightScreen) {
        List<DeviceCardInfo> deviceCardInfoList = mDeviceAdapter.getData();
        // Cards are matched by a DeviceCardInfo built from just the fragment name; the empty name
        // is the find-watch card.
        DeviceCardInfo deviceCardInfo = new DeviceCardInfo("");
        if (deviceCardInfoList.contains(deviceCardInfo)) {
            mDeviceAdapter.remove(deviceCardInfo);
        }

        mDeviceAdapter.remove(new DeviceCardInfo(TakePicturesFragment.class.getSimpleName()));

        DeviceCardInfo femaleHealth = new DeviceCardInfo(FemaleHealthFragment.class.getSimpleName());
        if (deviceCardInfoList.contains(femaleHealth)) {
            mDeviceAdapter.remove(femaleHealth);
        }

        DeviceCardInfo notDisturb = new DeviceCardInfo(NotDisturbModeFragment.class.getSimpleName());
        if (deviceCardInfoList.contains(notDisturb)) {
            mDeviceAdapter.remove(notDisturb);
        }

        DeviceCardInfo brightScreen = new DeviceCardInfo(BrightScreenFragment.class.getSimpleName());
        if (deviceCardInfoList.contains(brightScreen)) {
            mDeviceAdapter.remove(brightScreen);
        }

        mDeviceAdapter.remove(new DeviceCardInfo(OtherSettingFragment.class.getSimpleName()));

        String sosCardName = EmergencyContactsFragment.class.getSimpleName();
        String contactsCardName = ContactsFragment.class.getSimpleName();
        String thermometerFragment = TemperatureSettingFragment.class.getSimpleName();
        String bloodPressureFragment = BloodPressureCalibrateFragment.class.getSimpleName();
        // Toggling each optional card checks both presence and flag, so a card already present
        // with its flag on is neither added again nor moved.
        List<DeviceCardInfo> deviceCardInfos = mDeviceAdapter.getData();
        deviceCardInfo = new DeviceCardInfo(sosCardName);
        if (deviceCardInfos.contains(deviceCardInfo) && !isOpenSos) {
            deviceCardInfos.remove(deviceCardInfo);
        } else if (!deviceCardInfos.contains(deviceCardInfo) && isOpenSos) {
            mDeviceAdapter.addData(new DeviceCardInfo(sosCardName, R.string.sos_set, R.mipmap.ic_sos_set));
        }
        deviceCardInfo = new DeviceCardInfo(contactsCardName);
        if (deviceCardInfos.contains(deviceCardInfo) && !isOpenAddressBook) {
            deviceCardInfos.remove(deviceCardInfo);
        } else if (!deviceCardInfos.contains(deviceCardInfo) && isOpenAddressBook) {
            mDeviceAdapter.addData(new DeviceCardInfo(contactsCardName, R.string.contacts, R.mipmap.ic_contracs));
        }
        deviceCardInfo = new DeviceCardInfo(thermometerFragment);
        if (deviceCardInfos.contains(deviceCardInfo) && !isOpenThermometer) {
            deviceCardInfos.remove(deviceCardInfo);
        } else if (!deviceCardInfos.contains(deviceCardInfo) && isOpenThermometer) {
            mDeviceAdapter.addData(new DeviceCardInfo(thermometerFragment, R.string.tem_set, R.mipmap.ic_tem_set));
        }
        deviceCardInfo = new DeviceCardInfo(bloodPressureFragment);
        if (deviceCardInfos.contains(deviceCardInfo) && !isDisplayBloodPressure) {
            deviceCardInfos.remove(deviceCardInfo);
        } else if (!deviceCardInfos.contains(deviceCardInfo) && isDisplayBloodPressure) {
            mDeviceAdapter.addData(new DeviceCardInfo(bloodPressureFragment, R.string.blood_pressure_calibrate, R.mipmap.ic_blood_pressure_calibrate));
        }

        if (isOpenFindWatch) {
            mDeviceAdapter.addData(new DeviceCardInfo("", R.string.find_watch, R.mipmap.ic_find_watch));
        }
        mDeviceAdapter.addData(new DeviceCardInfo(TakePicturesFragment.class.getSimpleName(), R.string.take_picture, R.mipmap.ic_take_picture));
        if (isOpenFemaleHealth) {
            mDeviceAdapter.addData(new DeviceCardInfo(FemaleHealthFragment.class.getSimpleName(), R.string.female_health, R.mipmap.ic_femal_health));
        }
        // Do-not-disturb is offered only on JL devices, and bright screen only when
        // hideBrightScreen is false.
        if (getPresenter().isJLDevice()) {
            mDeviceAdapter.addData(new DeviceCardInfo(NotDisturbModeFragment.class.getSimpleName(), R.string.not_disturb_mode, R.mipmap.ic_not_disturb_mode));
            if (!hideBrightScreen) {
                mDeviceAdapter.addData(new DeviceCardInfo(BrightScreenFragment.class.getSimpleName(), R.string.bright_screen, R.mipmap.ic_bright_screen));
            }
        }
        mDeviceAdapter.addData(new DeviceCardInfo(OtherSettingFragment.class.getSimpleName(), R.string.other_set, R.mipmap.ic_other_set));
        // Full refresh, since several of the removals above go straight to the adapter's data
        // list.
        mDeviceAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDefaultDialList(List<DialDetails> dialDetailsList) {
        defaultDialAdapter.setNewInstance(dialDetailsList);
        if (getPresenter().isJLDevice()) {
            defaultDialAdapter.notifyItemChanged(0);
        } else {
            getPresenter().getSelectDial();
        }
    }

    @Override
    public void updateDialList(String imagePath, DialDetails dialDetails) {
        defaultDialAdapter.setEditImagePath(imagePath);
        List<DialDetails> dials = defaultDialAdapter.getData();
        if (dialDetails != null) {
            int position = dials.indexOf(dialDetails);
            if (position == -1) {
                defaultDialAdapter.addData(dialDetails);
            } else {
                defaultDialAdapter.setData(position, dialDetails);
            }
        } else {
            int defaultDialSize = getPresenter().getDialSize();
            if (dials.size() > defaultDialSize) {
                dials.remove(defaultDialSize);
            }
        }
    }

    @Override
    public void showSelectDial(DialDetails dialDetails) {
        defaultDialAdapter.setSelectDial(dialDetails);
    }

    @Override
    public void showBatteryInfo(int powerValue) {
        if (!getPresenter().isConnectDevice()) {
            return;
        }
        batteryPower.setVisibility(View.VISIBLE);
        tv_battery_power_value.setVisibility(getPresenter().isJLDevice() ? View.GONE : View.VISIBLE);
        int power = powerValue < 21 ? 10 : powerValue / 21 * 25;
        batteryPower.setProgress(power);
        tv_battery_power_value.setText(MessageFormat.format("{0}%", powerValue));
        DeviceManager.getInstance().setBatteryPower(powerValue);
    }

    @Override
    public void showCheckVersionSuccess(HardwareVersion hardwareVersion, String version) {
        if (hardwareVersion.getUpdateFlag() == 1) {
            tv_device_version.setText(hardwareVersion.getVersion());
            Drawable drawable = getResources().getDrawable(R.drawable.ic_point_ff5234_7);
            tv_device_version.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            tv_device_version.setText(version);
            tv_device_version.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public void readyGoPictures() {
        BaseActivity topActivity = ActivityManager.getInstance().getActivity();
        if (topActivity instanceof DeviceActivity) {
            Fragment fragment = FragmentUtil.getVisibleFragment(topActivity);
            if (fragment instanceof TakePicturesFragment || fragment instanceof PhoneAlbumFragment) {
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", TakePicturesFragment.class.getSimpleName());
        mMainActivity.readyGo(DeviceActivity.class, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            connectDevice();
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (data != null) {
            isBind = data.getExtras().getBoolean("is_bind");
            if (isBind) {
                btnRemoveDevice.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources, including the subscriptions added in
        // connectDevice.
        getPresenter().close();
    }
}
