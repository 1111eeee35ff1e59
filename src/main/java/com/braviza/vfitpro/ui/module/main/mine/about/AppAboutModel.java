/*
 * Holds no logic of its own; it only ties the about screen presenter to BaseModel.
 */
package com.braviza.vfitpro.ui.module.main.mine.about;

import com.braviza.vfitpro.ui.base.model.BaseModel;

public class AppAboutModel extends BaseModel<AppAboutContract.IAppAboutPresenter> implements AppAboutContract.IAppAboutModel{
    public AppAboutModel(AppAboutContract.IAppAboutPresenter presenter) {
        super(presenter);
    }
}
