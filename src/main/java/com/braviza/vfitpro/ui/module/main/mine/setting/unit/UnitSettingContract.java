/*
 * Defines the roles for the unit settings screen: the model loads or sends a UnitSetting, the
 * presenter receives and edits it, and the view displays it.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.unit;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface UnitSettingContract {

    interface IUnitSettingView extends BaseContract.IBaseView {

        void showUnitSetting(UnitSetting unitSetting);
    }

    interface IUnitSettingPresenter extends BaseContract.IBasePresenter {

        void setUnitSetting(UnitSetting unitSetting);

    }

    interface IUnitSettingModel {

        void queryUnitSettingData();

        void sendUnitSettingData(UnitSetting unitSetting);
    }
}
