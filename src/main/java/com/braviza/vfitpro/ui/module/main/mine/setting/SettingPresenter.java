/*
 * Settings presenter linking the view to a SettingModel that initModel creates with this
 * presenter, and nothing more.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting;

import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

public class SettingPresenter extends BasePresenter<SettingContract.ISettingView, SettingModel> implements SettingContract.ISettingPresenter {

    public SettingPresenter(SettingContract.ISettingView iSettingView) {
        super(iSettingView);
    }

    @Override
    protected SettingModel initModel() {
        return new SettingModel(this);
    }
}
