/*
 * Ties the account-security view to a fresh AccountSecurityModel, which initModel creates and
 * binds back to this presenter; it adds no behaviour beyond that pairing.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.security;

import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

public class AccountSecurityPresenter
        extends
        BasePresenter<AccountSecurityContract.IAccountSecurityView, AccountSecurityModel>
        implements AccountSecurityContract.IAccountSecurityPresenter {

    public AccountSecurityPresenter(AccountSecurityContract.IAccountSecurityView iBaseView) {
        super(iBaseView);
    }

    @Override
    protected AccountSecurityModel initModel() {
        return new AccountSecurityModel(this);
    }

}
