/*
 * Links the user-rights view to its model. It shows a loading indicator and forwards the password
 * to the model. On a success or password-error callback, it dismisses the indicator before showing
 * the result or a password-error toast.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.rights;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

@SuppressWarnings({"ConstantConditions", "WeakerAccess"})
public class UserRightsPresenter extends BasePresenter<UserRightsContract.IUserRightsView, UserRightsModel>
        implements UserRightsContract.IUserRightsPresenter {
    UserRightsPresenter(UserRightsContract.IUserRightsView iBaseView) {
        super(iBaseView);
    }

    @Override
    protected UserRightsModel initModel() {
        return new UserRightsModel(this);
    }

    // showLoading must come first, because the model's callbacks are what later dismiss it.
    void clearData(String password) {
        getView().showLoading(R.string.loading);
        getModel().clearData(password);
    }

    void clearAccount(String password) {
        getView().showLoading(R.string.loading);
        getModel().clearAccount(password);
    }

    @Override
    public void onClearDataSuccess() {
        getView().dismissLoading();
        getView().showClearDataSuccess();
    }

    @Override
    public void onClearAccountSuccess() {
        getView().dismissLoading();
        getView().showClearAccountSuccess();
    }

    // Reached for server code 1006 from either clearData or clearAccount.
    @Override
    public void onPasswordError() {
        getView().dismissLoading();
        getView().showShortToast(R.string.toast_password_error);
    }
}
