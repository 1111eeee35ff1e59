/*
 * Declares the presenter, model and view interfaces of a verification-code flow as one contract,
 * so each side is written against the others' interfaces only.
 */
package com.braviza.vfitpro.ui.module.account.verify;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface VerifyCodeContract {

    interface IVerifyCodePresenter extends BaseContract.IBasePresenter {
        void getValidateCodeSuccess(int loginMode);

        void getValidateCodeFailed();

        void onBindSuccessResult();
    }

    interface IVerifyCodeModel {
        /**
         * The login mode and message type are plain ints, and this interface fixes no range for
         * them.
         */
        void getValidateCode(String account, int loginMode, String areaCode, int messageType);

        void login(String account, String password);

        void bindOrRegisterEmail(String appDeviceId, String code, String email, String password);

        void bindOrRegisterPhone(String appDeviceId, String area, String areaCode, String code, String password, String phone);
    }

    interface IVerifyCodeView extends BaseContract.IBaseView {
        void showVerifyView();

        void bindSuccess();

        void showResendVerifyCode();

        /**
         * The interface states no unit for expiredPeriod.
         */
        void showCountDownTime(int expiredPeriod);

        void validateCodeSuccess();
    }
}
