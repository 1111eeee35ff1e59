/*
 * Empty model, view and presenter contracts for the settings screen, adding nothing to the base
 * contracts.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface SettingContract {

    interface ISettingModel {

    }

    interface ISettingView extends BaseContract.IBaseView {

    }

    interface ISettingPresenter extends BaseContract.IBasePresenter {

    }
}
