/*
 * Builds JSON request bodies for password login, for phone or email registration followed by
 * login, and for verification-code requests, and sends them through baseApi as RxJava chains. Each
 * chain runs on a new thread and delivers its results on the Android main thread. Passwords are
 * sent only as the MD5 text from MD5Utils, and every request carries appId 3. Results reach an
 * ApiObserver whose saveResult override stores session data in the UserManager singleton or
 * notifies the presenter, while errorCode forwards the numeric error to the presenter's
 * onRequestFail. Registration and code requests are two-step chains in which the second call runs
 * only when the first returns code 0.
 */
package com.braviza.vfitpro.ui.module.account.verify;

import cn.hutool.crypto.asymmetric.KeyType;
import cn.hutool.crypto.asymmetric.RSA;

import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.entity.ResponseContent;
import com.braviza.vfitpro.entity.user.AccessInfo;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.model.BaseModel;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.JsonUtils;
import com.braviza.vfitpro.utils.MD5Utils;
import com.braviza.vfitpro.utils.PrefUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodeModel extends BaseModel<VerifyCodeContract.IVerifyCodePresenter>
        implements VerifyCodeContract.IVerifyCodeModel {

    public VerifyCodeModel(VerifyCodeContract.IVerifyCodePresenter presenter) {
        super(presenter);
    }

    @Override
    public void login(String account, String psw) {
        //MD5 编译密码
        String pswMD5 = MD5Utils.stringToMD5(psw);
        // The login payload holds the raw account, the MD5 of the password, appId 3 as a Long and
        // clientType "2" as a string; JsonUtils turns the map into JSON text and getBody wraps
        // that text for the request.
        Map<String, Object> map = new HashMap<>();
        map.put("account", account);
        map.put("appId", 3L);
        map.put("password", pswMD5);
        map.put("clientType", "2");
        String jsonString = JsonUtils.mapToJson(map);
        // subscribeOn moves the network call off the calling thread, and observeOn brings the
        // callbacks back to the main thread so presenter and view code can touch the UI.
        baseApi.login(getBody(jsonString))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this) {
                    @Override
                    protected void saveResult(AccessInfo accessInfo) {
                        //保存 token
                        UserManager.getInstance().setAccessToken(accessInfo.getToken());
                    }

                    @Override
                    protected void errorCode(int errorCode) {
                        // Every failure path in this class passes true as the second argument.
                        getPresenter().onRequestFail(errorCode, true);
                    }
                });
    }

    @Override
    public void bindOrRegisterPhone(String appDeviceId, String area, String areaCode, String code,
                                    String psw, String phone) {
        //MD5 编译密码
        String pswMD5 = MD5Utils.stringToMD5(psw);
        Map<String, Object> map = new HashMap<>();
        map.put("appDeviceId", appDeviceId);
        map.put("appId", 3L);
        map.put("area", area);
        map.put("areaCode", areaCode);
        map.put("code", code);
        map.put("password", pswMD5);
        map.put("phone", phone);
        String jsonString = JsonUtils.mapToJson(map);
        // concatMap chains login after registration. On code 0, the same phone and the same MD5
        // password are logged in at once, so the user needs no second step. Any other code is
        // rewrapped as a ResponseContent<AccessInfo> carrying the registration code and message,
        // which gives both branches one type and lets the observer's error path see the
        // registration failure.
        baseApi.registerByPhone(getBody(jsonString))
                .concatMap(registerContent -> {
                    if (registerContent.getCode() == 0) {
                        Map<String, Object> map1 = new HashMap<>();
                        // The follow-up login sends the phone alone as the account; area and
                        // areaCode are not part of it.
                        map1.put("account", phone);
                        map1.put("appId", 3L);
                        map1.put("password", pswMD5);
                        map1.put("clientType", "2");
                        String jsonStringOne = JsonUtils.mapToJson(map1);
                        return baseApi.login(getBody(jsonStringOne));
                    }
                    return Observable.just(new ResponseContent<AccessInfo>(registerContent.getCode(), registerContent.getMsg()));
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this) {
                    @Override
                    protected void saveResult(AccessInfo accessInfo) {
                        // After the automatic login, this stores the account, token, user id and
                        // the MD5 password rather than the plain text, then tells the presenter,
                        // which dismisses loading and reports the bind to the view.
                        UserManager.getInstance().setAccount(phone);
                        UserManager.getInstance().setAccessToken(accessInfo.getToken());
                        UserManager.getInstance().setUserId(accessInfo.getUserId());
                        UserManager.getInstance().setPassword(pswMD5);
                        getPresenter().onBindSuccessResult();
                    }

                    @Override
                    protected void errorCode(int errorCode) {
                        getPresenter().onRequestFail(errorCode, true);
                    }
                });
    }

    @Override
    public void bindOrRegisterEmail(String appDeviceId, String code, String email, String psw) {
        //MD5 编译密码
        String pswMD5 = MD5Utils.stringToMD5(psw);

        Map<String, Object> map = new HashMap<>();
        map.put("appDeviceId", appDeviceId);
        map.put("appId", 3L);
        map.put("email", email);
        map.put("password", pswMD5);
        map.put("code", code);
        String jsonString = JsonUtils.mapToJson(map);
        // Uses the same register-then-login chain as the phone flow, with the email address as the
        // login account.
        baseApi.registerByEmail(getBody(jsonString))
                .concatMap(registerContent -> {
                    if (registerContent.getCode() == 0) {
                        Map<String, Object> map1 = new HashMap<>();
                        map1.put("account", email);
                        map1.put("appId", 3L);
                        map1.put("password", pswMD5);
                        map1.put("clientType", "2");
                        String jsonStringOne = JsonUtils.mapToJson(map1);
                        return baseApi.login(getBody(jsonStringOne));
                    }
                    return Observable.just(new ResponseContent<AccessInfo>(registerContent.getCode(), registerContent.getMsg()));
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this) {
                    @Override
                    protected void saveResult(AccessInfo accessInfo) {
                        UserManager.getInstance().setAccount(email);
                        UserManager.getInstance().setAccessToken(accessInfo.getToken());
                        UserManager.getInstance().setUserId(accessInfo.getUserId());
                        UserManager.getInstance().setPassword(pswMD5);
                        getPresenter().onBindSuccessResult();
                    }

                    @Override
                    protected void errorCode(int errorCode) {
                        getPresenter().onRequestFail(errorCode, true);
                    }
                });
    }


    /**
     * @param account     手机号或者邮箱号
     * @param loginMode   登录方式：1-手机号码登录，其他-邮箱登录
     * @param areaCode    手机号码国家或者地区区号
     * @param messageType 验证码类型
     */
    @Override
    public void getValidateCode(String account, int loginMode, String areaCode, int messageType) {
        // String.replace removes every '+', so "+86" becomes "86" before it is sent; a null
        // areaCode throws here.
        String areCode = areaCode.replace("+", "");

        String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCVSEbFe3KT+VTgCWUGD5I9iSa7rYVqU8tTKFYDPpW4v/n1gjZJeivvSN8W2azvc7yu+sUgKhByE7xCVpHT2rM9x+HIlURdaRk47L4ETTFqS+RRqlppm09UwlUuAhmSH9GnUwR58yVw2kMuA/o4k4HPG09gzf5UgiPYbgHVmf1kNwIDAQAB";
        // the server's own key when a setting names it, as its address comes from one
        publicKey = PrefUtil.getStringValue(HaiFitApplication.getAppInstance(),
                HaiFitApplication.PREF_KEY_SERVER_PUBLIC_KEY, publicKey);
        // The RSA object is built with a null private key and only the public key, so the chain
        // can only decrypt with KeyType.PublicKey, which reads data the server encrypted with its
        // private key.
        RSA rsa = new RSA(null, publicKey);
        // Two-step request: getVerify returns encrypted data, and on code 0 that data is decrypted
        // and hashed with MD5. The hash is then sent as the sign argument of getVerifyCode, with
        // the same account, mode, client "3", stripped area code and message type. A non-zero code
        // is rewrapped with its code and message so the observer reports it.
        baseApi.getVerify(account, loginMode, "3", areCode, messageType)
                .flatMap(verifyResponseContent -> {
                    if (verifyResponseContent.getCode() == 0) {
                        String verify = rsa.decryptStr(verifyResponseContent.getData(), KeyType.PublicKey);
                        String sign = MD5Utils.stringToMD5(verify);
                        return baseApi.getVerifyCode(account, loginMode, "3", areCode, messageType, sign);
                    }
                    return Observable.just(new ResponseContent<Object>(verifyResponseContent.getCode(), verifyResponseContent.getMsg()));
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    protected void saveResult(Object o) {
                        getPresenter().getValidateCodeSuccess(loginMode);
                    }

                    @Override
                    protected void errorCode(int errorCode) {
                        // Reports the error first, then getValidateCodeFailed lets the presenter
                        // stop its countdown and restore the verify view.
                        getPresenter().onRequestFail(errorCode, true);
                        getPresenter().getValidateCodeFailed();
                    }
                });
    }


}
