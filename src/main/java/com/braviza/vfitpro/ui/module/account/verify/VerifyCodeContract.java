package com.braviza.vfitpro.ui.module.account.verify;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

/**
 * Groups the roles for the verification-code screen, covering code requests, login and binding by
 * email or phone.
 */
public interface VerifyCodeContract {

    interface IVerifyCodePresenter extends BaseContract.IBasePresenter {
        void getValidateCodeSuccess(int expiredPeriod);

        void getValidateCodeFailed();

        void onBindSuccessResult();
    }

    interface IVerifyCodeModel {
        void getValidateCode(String account, int validateType, String regionNumber, int resultCode);

        void login(String account, String password);

        void bindOrRegisterEmail(String verifyCode, String account, String password, String departmentCode);

        /**
         * The phone variant also takes regionNumber and urlId, which the email variant does not.
         */
        void bindOrRegisterPhone(String verifyCode, String account, String password, String regionNumber, String departmentCode, String urlId);
    }

    interface IVerifyCodeView extends BaseContract.IBaseView {
        void showVerifyView();

        void bindSuccess();

        void showResendVerifyCode();

        void showCountDownTime(int expiredPeriod);

        void validateCodeSuccess();
    }
}
