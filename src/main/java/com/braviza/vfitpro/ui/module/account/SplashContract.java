/*
 * Marker contract that ties the splash view, presenter and model to the base MVP interfaces and
 * adds no methods.
 */
package com.braviza.vfitpro.ui.module.account;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface SplashContract {
    interface ISplashView extends BaseContract.IBaseView {
    }

    interface ISplashPresenter extends BaseContract.IBasePresenter {
    }

    interface ISplashModel {
    }
}
