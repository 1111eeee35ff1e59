/*
 * Sends the forgot-password request and passes the result back to the presenter. The request body
 * is JSON built from the account, its type, a fixed app id, the area code and the code. The call
 * is made on a new thread and its result is handled on the Android main thread.
 */
package com.braviza.vfitpro.ui.module.account.password;

import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.entity.user.AccessInfo;
import com.braviza.vfitpro.ui.module.account.verify.VerifyCodeModel;
import com.braviza.vfitpro.utils.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
* 忘记密码
*/
public class FindPasswordModel extends VerifyCodeModel implements FindPasswordContract.IFindPasswordModel {

    FindPasswordModel(FindPasswordContract.IFindPasswordPresenter presenter) {
        super(presenter);
    }

    @Override
    public FindPasswordContract.IFindPasswordPresenter getPresenter() {
        // The cast is valid because the constructor accepts only an IFindPasswordPresenter.
        return (FindPasswordContract.IFindPasswordPresenter) super.getPresenter();
    }

    @Override
    public void forgetPassword(String account, int accountType, String areaCode, String authCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("account", account);
        params.put("accountType", accountType);
        // The app id is a fixed long that goes with every request.
        params.put("appId", 3L);
        params.put("areaCode", areaCode);
        params.put("authCode", authCode);
        String data = JsonUtils.mapToJson(params);

        // The request is subscribed on a new thread and observed on the main thread, so the
        // presenter and view callbacks run on the UI thread.
        baseApi.forgetPassword(getBody(data)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<AccessInfo>(this) {
            @Override
            protected void saveResult(AccessInfo accessInfo) {
                // On success, only the token from AccessInfo is passed up, and the presenter gives
                // it to the view.
                FindPasswordModel.this.getPresenter().forgetPasswordResult(accessInfo.getToken());
            }

            @Override
            protected void errorCode(int code) {
                // On an error code, the code goes to onRequestFail with true.
                FindPasswordModel.this.getPresenter().onRequestFail(code, true);
            }
        });
    }
}
