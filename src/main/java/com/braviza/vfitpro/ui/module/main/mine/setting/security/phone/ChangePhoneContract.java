/*
 * Declares the model, presenter and view roles for changing the account's phone number or email;
 * presenter and view extend the verify-code contract, so one screen also requests codes.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.security.phone;

import com.braviza.vfitpro.ui.module.account.verify.VerifyCodeContract;

public interface ChangePhoneContract {
    interface IChangePhoneModel {
        void changePhone(String areaCode, String authCode, String phone);

        void changeMail(String authCode, String mail);
    }

    interface IChangePhonePresenter extends VerifyCodeContract.IVerifyCodePresenter {
        void onChangeAccountResult(int type);
    }

    interface IChangePhoneView extends VerifyCodeContract.IVerifyCodeView{
        void changeAccountSuccess();
    }
}
