/*
 * Model for the sport settings screen that only passes its presenter to BaseModel and adds no
 * behaviour.
 */
package com.braviza.vfitpro.ui.module.main.sport.setting;

import com.braviza.vfitpro.ui.base.model.BaseModel;

public class SportSettingModel extends BaseModel<SportSettingContract.ISportSettingPresenter> implements SportSettingContract.ISportSettingModel {

    SportSettingModel(SportSettingContract.ISportSettingPresenter iBaseModel) {
        super(iBaseModel);
    }
}
