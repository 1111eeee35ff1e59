/*
 * Sends the password-change request. The new password is MD5-hashed, put into a JSON body under
 * the single key "password", and posted with the access token through baseApi. The reply returns
 * to the presenter on the main thread, either as success or as an error code.
 */
package com.braviza.vfitpro.ui.module.account.password.changepsw;

import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.entity.user.AccessInfo;
import com.braviza.vfitpro.ui.base.model.BaseModel;
import com.braviza.vfitpro.utils.JsonUtils;
import com.braviza.vfitpro.utils.MD5Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ConfirmPasswordModel extends BaseModel<ConfirmPasswordContract.IConfirmPasswordPresenter>
        implements ConfirmPasswordContract.IConfirmPasswordModel {

    public ConfirmPasswordModel(ConfirmPasswordContract.IConfirmPasswordPresenter presenter) {
        super(presenter);
    }

    @Override
    public void changePassword(String access_token, String password) {
        String psw = MD5Utils.stringToMD5(password);
        Map<String, Object> params = new HashMap<>();
        params.put("password", psw);
        String body = JsonUtils.mapToJson(params);
        // Each call subscribes on a new thread and delivers callbacks on the main thread, because
        // the presenter's success path updates the view.
        baseApi.changePassword(access_token, getBody(body))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this) {
                    @Override
                    protected void saveResult(AccessInfo result) {
                        // The returned AccessInfo is not read; only the fact that the call
                        // succeeded is passed on.
                        getPresenter().changePasswordResult();
                    }

                    @Override
                    protected void errorCode(int optCode) {
                        // Failures go to the presenter's onRequestFail with the numeric code and
                        // true as the second argument.
                        getPresenter().onRequestFail(optCode, true);
                    }
                });
    }
}
