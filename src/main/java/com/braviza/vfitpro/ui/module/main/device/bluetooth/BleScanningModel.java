/*
 * Model for the scanning screen that only passes its presenter to BaseModel and adds no behaviour
 * of its own.
 */
package com.braviza.vfitpro.ui.module.main.device.bluetooth;

import com.braviza.vfitpro.ui.base.model.BaseModel;

/**
 * 蓝牙扫描管理类
 */
public class BleScanningModel extends BaseModel<BleScanningContract.IBleScanningPresenter> implements BleScanningContract.IBleScanningModel {

    public BleScanningModel(BleScanningContract.IBleScanningPresenter presenter) {
        super(presenter);
    }
}
