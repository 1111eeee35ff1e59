/*
 * Presenter for the about screen that adds nothing to BasePresenter beyond creating an
 * AppAboutModel bound to itself.
 */
package com.braviza.vfitpro.ui.module.main.mine.about;

import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

public class AppAboutPresenter extends BasePresenter<AppAboutContract.IAppAboutView ,AppAboutModel > implements AppAboutContract.IAppAboutPresenter{
    public AppAboutPresenter(AppAboutContract.IAppAboutView view) {
        super(view);
    }

    @Override
    protected AppAboutModel initModel() {
        return new AppAboutModel(this);
    }
}
