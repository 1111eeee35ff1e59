/*
 * Builds the JSON bodies for three login flows, sends them through baseApi on a new thread and
 * delivers the results to the presenter on the Android main thread. On success, the token and IDs
 * are stored in the UserManager singleton before the presenter is told, so the screen it opens
 * next already sees the new session. Guest login also moves locally stored target and user rows
 * onto the guest ID the server returns. getUserInfo lets the presenter check whether a local
 * profile exists for an ID.
 */
package com.braviza.vfitpro.ui.module.account.login;

import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.data.greendao.TargetInfoDao;
import com.braviza.vfitpro.data.greendao.UserInfoDao;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.user.AccessInfo;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.model.BaseModel;
import com.braviza.vfitpro.utils.JsonUtils;
import com.braviza.vfitpro.utils.MD5Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

public class LoginModel extends BaseModel<LoginContract.ILoginPresenter> implements LoginContract.ILoginModel {

    LoginModel(LoginContract.ILoginPresenter presenter) {
        super(presenter);
    }

    /**
     * 账号登录
     *
     * @param account  账号
     * @param password 密码
     */
    @Override
    public void login(final String account, String password) {
        // Only the MD5 hash is sent, and the same hash, not the plain password, is later kept in
        // UserManager.
        final String psw = MD5Utils.stringToMD5(password);
        Map<String, Object> param = new HashMap<>();
        param.put("account", account);
        // appId and clientType are fixed values sent with every account login.
        param.put("appId", 3L);
        param.put("password", psw);
        param.put("clientType", "2");
        String json = JsonUtils.mapToJson(param);
        baseApi
                .login(getBody(json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this) {
                    @Override
                    protected void saveResult(AccessInfo accessInfo) {
                        // Session fields are written before loginSuccessResult, so the home page
                        // opens with the token and account already in place.
                        UserManager.getInstance().setAccessToken(accessInfo.getToken());
                        UserManager.getInstance().setUserId(accessInfo.getUserId());
                        UserManager.getInstance().setAccount(account);
                        UserManager.getInstance().setPassword(psw);
                        getPresenter().loginSuccessResult();
                    }

                    @Override
                    protected void errorCode(int code) {
                        getPresenter().onRequestFail(code, true);
                    }
                });
    }

    /**
     * 跳过登录（游客登录）
     *
     * @param appDeviceId 手机唯一标识符
     */
    @Override
    public void skipLogin(String appDeviceId) {
        // The device identifier is the only per-user field in a guest login request.
        Map<String, Object> param = new HashMap<>();
        param.put("appDeviceId", appDeviceId);
        param.put("appId", 3L);
        String json = JsonUtils.mapToJson(param);
        baseApi
                .skipLogin(getBody(json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this) {
                    @Override
                    protected void saveResult(AccessInfo accessInfo) {
                        //将本地数据迁移到服务器返回的游客ID
                        updateUserAllData(accessInfo.getUserId());
                        // updateUserAllData runs before setTouristId, so it still reads the
                        // previously stored guest ID rather than the one just returned.
                        UserManager.getInstance().setIsSkipLogin(true);
                        UserManager.getInstance().setAccessToken(accessInfo.getToken());
                        UserManager.getInstance().setTouristId(accessInfo.getUserId());
                        getPresenter().skipLoginSuccessResult();
                    }

                    @Override
                    protected void errorCode(int code) {
                        // The guest flag is set even when the request fails, so the app goes on in
                        // offline guest mode with whatever local data it already has.
                        UserManager.getInstance().setIsSkipLogin(true);
                        getPresenter().skipLoginFailedResult();
                    }
                });
    }

    @Override
    public void otherLogin(String openId) {
        // Reuses the guest-login endpoint with openId in the appDeviceId field, but on success the
        // returned ID is stored as the user ID, not as the guest ID.
        Map<String, Object> param = new HashMap<>();
        param.put("appDeviceId", openId);
        param.put("appId", 3L);
        String json = JsonUtils.mapToJson(param);
        baseApi
                .skipLogin(getBody(json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AccessInfo>(this) {
                    @Override
                    protected void saveResult(AccessInfo accessInfo) {
                        UserManager.getInstance().setUserId(accessInfo.getUserId());
                        UserManager.getInstance().setAccessToken(accessInfo.getToken());
                        getPresenter().otherLoginSuccessResult();
                    }

                    @Override
                    protected void errorCode(int code) {
                        // Both callbacks run on failure: the shared failure handling first, then
                        // otherLoginFailedResult, which closes the loading view and logs the view
                        // out.
                        getPresenter().onRequestFail(code,true);
                        getPresenter().otherLoginFailedResult();
                    }
                });
    }

    //更新用户数据
    private void updateUserAllData(long newId) {
        // The migration goes on only when getTouristId returns 0. Any stored nonzero guest ID ends
        // the method here with nothing changed.
        long oldId = UserManager.getInstance().getTouristId();
        if (oldId != 0){
            return;
        }
        TargetInfoDao targetInfoDao = daoSession.getTargetInfoDao();
        // The same condition is used again after the update, to find and delete the row still
        // keyed by oldId.
        WhereCondition whereCondition = TargetInfoDao.Properties.UserId.eq(oldId);
        TargetInfo targetInfo = targetInfoDao.queryBuilder().where(whereCondition).unique();
        if (targetInfo != null) {
            targetInfo.setUserId(newId);
            targetInfoDao.insertOrReplace(targetInfo);
            // Clearing the session drops the cached entity, so the following query reads the
            // database instead of returning the object already changed to newId.
            daoSession.clear();
            targetInfoDao.delete(targetInfoDao.queryBuilder().where(whereCondition).unique());
        }

        // User profile rows are moved to the new ID in the same way as the target row.
        UserInfoDao userInfoDao = daoSession.getUserInfoDao();
        WhereCondition userCondition = UserInfoDao.Properties.UserId.eq(oldId);
        UserInfo userInfo = userInfoDao.queryBuilder().where(userCondition).unique();
        if (userInfo != null) {
            userInfo.setUserId(newId);
            userInfoDao.insertOrReplace(userInfo);
            daoSession.clear();
            userInfoDao.delete(userInfoDao.queryBuilder().where(userCondition).unique());
        }
    }

    /**
     * 获取用户信息
     * @param userId 用户ID
     */
    public UserInfo getUserInfo(long userId){
        // Returns null when no row has this user ID, and the presenter uses that to choose the
        // personal page.
        UserInfoDao userInfoDao = daoSession.getUserInfoDao();
        WhereCondition whereCondition = UserInfoDao.Properties.UserId.eq(userId);
        return userInfoDao.queryBuilder().where(whereCondition).unique();
    }
}
