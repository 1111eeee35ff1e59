/*
 * Declares the empty model, view and presenter roles for the Bluetooth scanning screen, extending
 * the shared base contracts.
 */
package com.braviza.vfitpro.ui.module.main.device.bluetooth;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

/**
 * 蓝牙扫描契约类
 */
public interface BleScanningContract {

    interface IBleScanningModel {

    }

    interface IBleScanningView extends BaseContract.IBaseView {

    }

    interface IBleScanningPresenter extends BaseContract.IBasePresenter {

    }
}
