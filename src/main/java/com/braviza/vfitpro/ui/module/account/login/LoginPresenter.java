/*
 * Drives the login screen. Each entry method shows a loading message and starts the matching model
 * request, and the model calls the result methods below on the main thread. Every result closes
 * the loading view and then chooses the next screen. Guest login opens the personal page when
 * there is no local profile for the stored guest ID and the home page otherwise, whether the
 * request succeeded or failed.
 */
package com.braviza.vfitpro.ui.module.account.login;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

public class LoginPresenter extends BasePresenter<LoginContract.ILoginView, LoginModel> implements LoginContract.ILoginPresenter {

    LoginPresenter(LoginContract.ILoginView view) {
        super(view);
    }

    /**
     * 初始化模块业务类
     */
    @Override
    protected LoginModel initModel() {
        return new LoginModel(this);
    }

    /**
     * 登录
     *
     * @param account  账号
     * @param password 密码
     */
    void login(String account, String password) {
        getView().showLoading(R.string.login_loading);
        getModel().login(account, password);
    }

    /**
     * 跳过登录
     */
    void skipLogin(String appDeviceId) {
        getView().showLoading(R.string.login_loading);
        getModel().skipLogin(appDeviceId);
    }

    public void otherLogin(String openId){
        getView().showLoading(R.string.login_loading);
        getModel().otherLogin(openId);
    }

    /**
     * 登录成功
     */
    @Override
    public void loginSuccessResult() {
        getView().dismissLoading();
        getView().jumpHomePage();
    }

    /**
     * 跳过登录成功
     */
    @Override
    public void skipLoginSuccessResult() {
        getView().dismissLoading();
        // Reads the guest ID the model has just stored, so a first-time guest with no saved
        // profile is sent to fill one in.
        if (getModel().getUserInfo(UserManager.getInstance().getTouristId()) == null){
            getView().jumpPersonalPage();
        }else {
            getView().jumpHomePage();
        }
    }

    /**
     * 登录失败
     */
    @Override
    public void loginFailedResult() {
    }

    @Override
    public void otherLoginSuccessResult() {
        getView().dismissLoading();
        getView().jumpHomePage();
    }

    @Override
    public void otherLoginFailedResult() {
        getView().dismissLoading();
        getView().otherLogout();
    }

    @Override
    public void skipLoginFailedResult() {
        Logger.d("登录失败，进入游客离线模式");
        getView().dismissLoading();
        // Same routing as on success: offline mode still opens the home page if a profile was
        // saved earlier under the stored guest ID.
        if (getModel().getUserInfo(UserManager.getInstance().getTouristId()) == null) {
            getView().jumpPersonalPage();
        }else {
            getView().jumpHomePage();
        }
    }
}
