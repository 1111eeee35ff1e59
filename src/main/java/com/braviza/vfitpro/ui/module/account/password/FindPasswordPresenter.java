/*
 * Links the fragment's forgot-password actions to FindPasswordModel. It shows loading around code
 * requests, checks phone formats, and sends the model's token back to the view. Verification
 * callbacks are handled by the VerifyCodePresenter base class.
 */
package com.braviza.vfitpro.ui.module.account.password;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.account.verify.VerifyCodeContract;
import com.braviza.vfitpro.ui.module.account.verify.VerifyCodePresenter;
import com.braviza.vfitpro.utils.Utils;

/**
* 忘记密码
*/
public class FindPasswordPresenter extends VerifyCodePresenter implements FindPasswordContract.IFindPasswordPresenter {

    FindPasswordPresenter(VerifyCodeContract.IVerifyCodeView view) {
        super(view);
    }

    @Override
    protected FindPasswordModel initModel() {
        // getModel's cast depends on this method returning a FindPasswordModel.
        return new FindPasswordModel(this);
    }

    @Override
    protected FindPasswordContract.IFindPasswordView getView() {
        // The constructor accepts any IVerifyCodeView, but the view must also implement
        // IFindPasswordView or this cast throws ClassCastException.
        return (FindPasswordContract.IFindPasswordView) super.getView();
    }

    @Override
    protected FindPasswordModel getModel() {
        return (FindPasswordModel) super.getModel();
    }

    /**
     * 获取验证码
     */
    void getVerifyCode(String account, int accountType, String areaCode, int codeType) {
        // A loading state is shown before the code request, with get_code as its text.
        getView().showLoading(R.string.get_code);
        getModel().getValidateCode(account, accountType, areaCode, codeType);
    }

    /**
     * 忘记密码
     *
     */
    void forgetPassword(String account, int accountType, String areaCode, String authCode) {
        getModel().forgetPassword(account, accountType, areaCode, authCode);
    }

    /**
     * 验证手机格式
     */
    boolean checkPhoneFormat(String areaCode, String account) {
        // Only "+86" numbers go through Utils.checkPhoneNumber. Any other area code, such as "+1",
        // returns true for any non-empty account.
        if (areaCode.equals("+86"))
            return Utils.checkPhoneNumber(account);
        else
            return true;
    }

    @Override
    public void forgetPasswordResult(String token) {
        getView().forgetPasswordSuccess(token);
    }
}
