/*
 * Holds no logic of its own: it only hands the account-security presenter to BaseModel, and the
 * contract's model role declares nothing to implement.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.security;

import com.braviza.vfitpro.ui.base.model.BaseModel;

public class AccountSecurityModel
        extends BaseModel<AccountSecurityContract.IAccountSecurityPresenter>
        implements AccountSecurityContract.IAccountSecurityModel {

    public AccountSecurityModel(AccountSecurityContract.IAccountSecurityPresenter
                                        iBasePresenter) {
        super(iBasePresenter);
    }

}
