/*
 * Empty interfaces that only tie the sport settings model, view and presenter to the base contract
 * types.
 */
package com.braviza.vfitpro.ui.module.main.sport.setting;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface SportSettingContract {

    interface ISportSettingModel {

    }

    interface ISportSettingView extends BaseContract.IBaseView {

    }

    interface ISportSettingPresenter extends BaseContract.IBasePresenter {

    }
}
