/*
 * Declares view, presenter and model roles for the account-security screen; none adds members, and
 * the model role has no base type.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.security;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface AccountSecurityContract {
    interface IAccountSecurityView extends BaseContract.IBaseView {

    }

    interface IAccountSecurityPresenter extends BaseContract.IBasePresenter {

    }

    interface IAccountSecurityModel {

    }

}
