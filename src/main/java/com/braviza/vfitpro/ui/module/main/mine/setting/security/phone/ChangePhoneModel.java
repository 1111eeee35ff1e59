/*
 * Sends the phone and email change requests for the current user. Each call packs its arguments
 * into a JSON map and posts it with the access token read when the model was built. The request
 * runs on a new thread and its reply is handled on the main thread. On success the account in
 * UserManager becomes the new value and the presenter is told which kind changed (0 phone, 1
 * email). On an error code the presenter's onRequestFail is called.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.security.phone;

import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.entity.user.AccessInfo;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.account.verify.VerifyCodeModel;
import com.braviza.vfitpro.utils.JsonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ChangePhoneModel extends VerifyCodeModel implements ChangePhoneContract.IChangePhoneModel {
    /**
     * Read once in the constructor and sent with both change requests.
     */
    String accessToken;

    ChangePhoneModel(ChangePhoneContract.IChangePhonePresenter presenter) {
        super(presenter);
        accessToken = UserManager.getInstance().getAccessToken();
    }

    @Override
    public ChangePhoneContract.IChangePhonePresenter getPresenter() {
        // The cast holds because the constructor passes an IChangePhonePresenter to super.
        return (ChangePhoneContract.IChangePhonePresenter) super.getPresenter();
    }

    @Override
    public void changePhone(final String areaCode, String authCode, final String phone) {
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", areaCode);
        map.put("authCode", authCode);
        map.put("phone", phone);
        String json = JsonUtils.mapToJson(map);
        baseApi.changePhone(accessToken, getBody(json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this){
                    @Override
                    protected void saveResult(AccessInfo info) {
                        // Stores the number alone, without the area code that was sent with it.
                        UserManager.getInstance().setAccount(phone);
                        ChangePhoneModel.this.getPresenter().onChangeAccountResult(0);
                    }

                    @Override
                    protected void errorCode(int code) {
                        ChangePhoneModel.this.getPresenter().onRequestFail(code, true);
                    }
                });
    }

    @Override
    public void changeMail(String authCode, final String mail) {
        Map<String, Object> map = new HashMap<>();
        map.put("authCode", authCode);
        map.put("email", mail);
        String json = JsonUtils.mapToJson(map);
        baseApi.changeEmail(accessToken, getBody(json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this){
                    @Override
                    protected void saveResult(AccessInfo info) {
                        UserManager.getInstance().setAccount(mail);
                        ChangePhoneModel.this.getPresenter().onChangeAccountResult(1);
                    }

                    @Override
                    protected void errorCode(int code) {
                        ChangePhoneModel.this.getPresenter().onRequestFail(code, true);
                    }
                });
    }
}
