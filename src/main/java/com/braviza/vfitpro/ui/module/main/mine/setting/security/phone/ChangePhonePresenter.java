/*
 * Passes the fragment's change and code requests to ChangePhoneModel, and turns the model's change
 * result into a toast and a changeAccountSuccess call on the view.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.security.phone;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.account.verify.VerifyCodeContract;
import com.braviza.vfitpro.ui.module.account.verify.VerifyCodePresenter;

public class ChangePhonePresenter extends VerifyCodePresenter implements ChangePhoneContract.IChangePhonePresenter {
    ChangePhonePresenter(VerifyCodeContract.IVerifyCodeView view) {
        super(view);
    }

    @Override
    protected ChangePhoneContract.IChangePhoneView getView() {
        // The cast relies on the view given to the constructor being an IChangePhoneView, as
        // ChangePhoneFragment is.
        return (ChangePhoneContract.IChangePhoneView) super.getView();
    }

    @Override
    protected ChangePhoneModel initModel() {
        return new ChangePhoneModel(this);
    }

    @Override
    protected ChangePhoneModel getModel() {
        return (ChangePhoneModel) super.getModel();
    }

    @Override
    public void onChangeAccountResult(int type) {
        // Type 0 comes from the phone request and shows the phone toast. Any other value, such as
        // 1 from the email request, shows the email toast.
        if (type == 0) {
            getView().showShortToast(R.string.update_phone_success);
        } else {
            getView().showShortToast(R.string.update_email_success);
        }
        getView().changeAccountSuccess();
    }

    void changePhone(String areaCode, String authCode, String phone) {
        getModel().changePhone(areaCode, authCode, phone);
    }

    void changeMail(String authCode, String mail) {
        getModel().changeMail(authCode, mail);
    }

    void getVerifyCode(String account, int type, String areaCode, int scene) {
        // Shows a loading indicator labelled with R.string.get_code before asking the model for
        // the code.
        getView().showLoading(R.string.get_code);
        getModel().getValidateCode(account, type, areaCode, scene);
    }
}
