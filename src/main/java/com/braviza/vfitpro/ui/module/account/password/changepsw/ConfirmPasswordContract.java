/*
 * Declares the three roles of the password-change screen: the model sends the request, the
 * presenter relays success, and the view reports it to the user.
 */
package com.braviza.vfitpro.ui.module.account.password.changepsw;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface ConfirmPasswordContract {

    interface IConfirmPasswordPresenter extends BaseContract.IBasePresenter {
        void changePasswordResult();
    }

    interface IConfirmPasswordModel {
        void changePassword(String access_token, String password);
    }

    interface IConfirmPasswordView extends BaseContract.IBaseView{
        void changePasswordSuccess();
    }
}
