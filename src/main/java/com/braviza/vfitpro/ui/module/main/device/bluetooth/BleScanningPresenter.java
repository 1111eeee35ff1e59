/*
 * Presenter for the scanning screen that hands its view to BasePresenter and supplies a
 * BleScanningModel through initModel.
 */
package com.braviza.vfitpro.ui.module.main.device.bluetooth;

import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

/**
 * 蓝牙扫描
 */
public class BleScanningPresenter extends BasePresenter<BleScanningContract.IBleScanningView, BleScanningModel> implements BleScanningContract.IBleScanningPresenter {

    public BleScanningPresenter(BleScanningContract.IBleScanningView view) {
        super(view);
    }

    @Override
    protected BleScanningModel initModel() {
        // Passing this gives the model a back-reference to the presenter that creates it.
        return new BleScanningModel(this);
    }
}
