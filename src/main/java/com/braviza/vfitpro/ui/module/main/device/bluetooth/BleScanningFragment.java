/*
 * Bluetooth scanning screen that only inflates its layout; its UI and data setup hooks are empty
 * and it creates no presenter.
 */
package com.braviza.vfitpro.ui.module.main.device.bluetooth;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;

/**
 * 蓝牙扫描页
 */
public class BleScanningFragment extends BaseImmersiveFragment<BleScanningPresenter> implements BleScanningContract.IBleScanningView {

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Inflating with attachToRoot false makes the container supply only layout parameters, so
        // the view is returned to the base fragment rather than added here.
        return inflater.inflate(R.layout.fragment_ble_scanning, container, false);
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected BleScanningPresenter initPresenter() {
        // The base fragment receives null here, so any presenter access from this screen would
        // have nothing to call.
        return null;
    }
}
