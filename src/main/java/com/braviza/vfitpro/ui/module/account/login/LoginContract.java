/*
 * Declares the model, view and presenter roles for login. The model takes account-and-password,
 * device-id and third-party-id requests. The view moves on to the next page or signs out of a
 * provider, and the presenter gets one success and one failure callback for each of the three
 * login kinds.
 */
package com.braviza.vfitpro.ui.module.account.login;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface LoginContract {
    interface ILoginModel {

        void login(String account, String psw);

        void skipLogin(String deviceId);

        void otherLogin(String openId);

    }

    interface ILoginView extends BaseContract.IBaseView {

        void jumpHomePage();

        /**
         * 跳转到补全个人资料页面
         */
        void jumpPersonalPage();

        void otherLogout();
    }

    interface ILoginPresenter extends BaseContract.IBasePresenter {

        void loginSuccessResult();

        void skipLoginSuccessResult();

        void loginFailedResult();

        void skipLoginFailedResult();

        void otherLoginSuccessResult();

        void otherLoginFailedResult();

    }
}
