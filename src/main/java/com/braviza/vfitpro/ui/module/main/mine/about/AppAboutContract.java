/*
 * Declares the empty view, presenter and model roles of the about screen on the base contract
 * types.
 */
package com.braviza.vfitpro.ui.module.main.mine.about;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface AppAboutContract {
    interface IAppAboutView extends BaseContract.IBaseView{

    }
    interface IAppAboutPresenter extends BaseContract.IBasePresenter{

    }
    interface IAppAboutModel{

    }
}
