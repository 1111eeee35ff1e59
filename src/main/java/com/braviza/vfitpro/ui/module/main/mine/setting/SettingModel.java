/*
 * Settings model that only holds the presenter passed to BaseModel; the contract declares no model
 * methods.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting;

import com.braviza.vfitpro.ui.base.model.BaseModel;

public class SettingModel extends BaseModel<SettingContract.ISettingPresenter> implements SettingContract.ISettingModel {

    public SettingModel(SettingContract.ISettingPresenter iSettingPresenter) {
        super(iSettingPresenter);
    }
}
