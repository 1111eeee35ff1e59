package com.braviza.vfitpro.ui.module.account.password;

import com.braviza.vfitpro.ui.module.account.verify.VerifyCodeContract;

/**
* 忘记密码
*/
public interface FindPasswordContract {

    /**
     * The view receives the token from a successful forget-password call and moves on to setting
     * the new password.
     */
    interface IFindPasswordView extends VerifyCodeContract.IVerifyCodeView {

        /**
         * 忘记密码结果
         */
        void forgetPasswordSuccess(String token);
    }

    interface IFindPasswordPresenter extends VerifyCodeContract.IVerifyCodePresenter {

        /**
         * 忘记密码结果
         */
        void forgetPasswordResult(String token);

    }

    /**
     * accountType is 1 for phone and 2 for email, and the fragment picks it by whether the account
     * contains "@".
     */
    interface IFindPasswordModel {

        /**
         * 忘记密码
         *
         * @param account     用户名
         * @param accountType 账号类型  1. 手机 2. 邮箱
         * @param areaCode    区号
         * @param authCode    验证码
         */
        void forgetPassword(String account, int accountType, String areaCode, String authCode);
    }
}
