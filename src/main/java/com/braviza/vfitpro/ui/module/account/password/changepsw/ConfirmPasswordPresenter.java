/*
 * Sits between the fragment and the model. It validates input for the view, forwards the change
 * request to the model, and turns the model's success callback into changePasswordSuccess on the
 * view.
 */
package com.braviza.vfitpro.ui.module.account.password.changepsw;

import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.utils.Utils;

public class ConfirmPasswordPresenter
        extends BasePresenter<ConfirmPasswordContract.IConfirmPasswordView, ConfirmPasswordModel>
        implements ConfirmPasswordContract.IConfirmPasswordPresenter {

    ConfirmPasswordPresenter(ConfirmPasswordContract.IConfirmPasswordView view) {
        super(view);
    }

    @Override
    protected ConfirmPasswordModel initModel() {
        return new ConfirmPasswordModel(this);
    }

    void changePassword(String access_token, String password) {
        getModel().changePassword(access_token, password);
    }

    boolean checkPasswordFormat(String password) {
        return Utils.checkPassword(password);
    }

    /**
     * Exact, case-sensitive comparison; it throws NullPointerException if the first password is
     * null.
     */
    boolean checkTwicePassword(String password, String secondPassword) {
        return password.equals(secondPassword);
    }

    @Override
    public void changePasswordResult() {
        getView().changePasswordSuccess();
    }
}
