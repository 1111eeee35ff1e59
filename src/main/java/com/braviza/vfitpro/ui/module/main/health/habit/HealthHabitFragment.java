/*
 * Menu screen inside HealthActivity that opens the drink-water and sitting reminder fragments.
 * Both entries require a connected device. The check uses BluetoothHelper for JL devices and
 * BleManager otherwise, looked up by the stored device MAC. For JL devices the drink entry is
 * hidden. The screen has no presenter.
 */
package com.braviza.vfitpro.ui.module.main.health.habit;

import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ble.BleManager;
import com.braviza.vfitpro.jl.bluetooth.BluetoothHelper;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.habit.drink.DrinkWaterNoticeFragment;
import com.braviza.vfitpro.ui.module.main.health.habit.sitnotice.SitNoticeFragment;

public class HealthHabitFragment extends BaseImmersiveFragment implements HealthHabitContract.IHealthHabitView {
    @BindView(R.id.ll_drink_habit)
    LinearLayout ll_drink_habit;

    /**
     * Set in initUI by casting the host activity. Any other host would throw ClassCastException.
     */
    HealthActivity mHealthActivity;

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_health_habit, container, false);
    }

    @Override
    protected void initUI() {
        mHealthActivity = (HealthActivity) getActivity();
    }

    @Override
    protected void initData() {
        // Hiding the row leaves only the sitting reminder entry available on JL devices.
        if (isJLDevice()) {
            ll_drink_habit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Restores the toolbar title whenever this fragment becomes visible again after being
        // hidden.
        if (!hidden) {
            mHealthActivity.setToolbarTitle(R.string.health_habit);
        }
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @OnClick({R.id.ll_drink_habit, R.id.ll_sit_habit})
    public void onViewClicked(View view) {
        // Checked before dispatch, so no reminder screen opens while disconnected.
        if (!isConnectDevice()) {
            showShortToast(R.string.toast_not_connected_hint);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_drink_habit:
                // Both targets are added into the activity's fragment container, with this
                // fragment passed as the current one.
                readyGoAdd(mHealthActivity.getFragmentId(), this, new DrinkWaterNoticeFragment());
                break;
            case R.id.ll_sit_habit:
                readyGoAdd(mHealthActivity.getFragmentId(), this, new SitNoticeFragment());
                break;
            default:
                break;
        }
    }

    /**
     * Returns false when no BluetoothDevice is found for the stored MAC. Otherwise the result
     * comes from the helper that matches the device family.
     */
    public boolean isConnectDevice() {
        BluetoothDevice device = getDevice();
        if (device == null) {
            return false;
        }
        if (isJLDevice()) {
            return BluetoothHelper.getInstance().isConnectedBtDevice(device);
        }
        return BleManager.getInstance().isConnected(device);
    }

    /**
     * May return null, which isConnectDevice treats as not connected.
     */
    public BluetoothDevice getDevice() {
        String deviceMac = DeviceManager.getInstance().getDeviceMac();
        return BleManager.getInstance().getBluetoothDevice(deviceMac);
    }

    private boolean isJLDevice() {
        return HaiFitApplication.getAppInstance().isJLDevice();
    }

    @Override
    protected BasePresenter initPresenter() {
        // Null because the screen has no presenter logic.
        return null;
    }
}
