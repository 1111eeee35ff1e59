/*
 * Loads the user profile and app version data from the remote API and keeps the profile and step
 * target in the local greenDAO store. Each request runs on a new thread and delivers its result on
 * the Android main thread through an ApiObserver, whose saveResult or errorCode passes data to the
 * presenter. A failed profile request falls back to the stored row, while a skipped login makes
 * the stored profile win over the server copy.
 */
package com.braviza.vfitpro.ui.module.main.mine;

import android.text.TextUtils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.data.greendao.PrivateBloodPressureDao;
import com.braviza.vfitpro.data.greendao.PrivateBloodSugarDao;
import com.braviza.vfitpro.data.greendao.TargetInfoDao;
import com.braviza.vfitpro.data.greendao.UserInfoDao;
import com.braviza.vfitpro.entity.AppVersionInfo;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class MineModel extends BluetoothModel<MineContract.IMinePresenter> implements MineContract.IMineModel {
    private UserInfoDao userInfoDao;
    private TargetInfoDao targetInfoDao;
    private PrivateBloodPressureDao privateBloodPressureDao;
    private PrivateBloodSugarDao privateBloodSugarDao;
    /**
     * The app name string, used as the display name when the server returns no name.
     */
    private String defaultUserName;

    /**
     * daoSession, inherited from the base class, must already be set here, because all four DAOs
     * are taken from it.
     */
    MineModel(MineContract.IMinePresenter presenter) {
        super(presenter);
        userInfoDao = daoSession.getUserInfoDao();
        targetInfoDao = daoSession.getTargetInfoDao();
        privateBloodPressureDao = daoSession.getPrivateBloodPressureDao();
        privateBloodSugarDao = daoSession.getPrivateBloodSugarDao();
        defaultUserName = HaiFitApplication.getAppInstance().getApplicationContext().getString(R.string.app_name);
    }

    @Override
    public void getPersonInfo() {
        baseApi.getUserInfo(UserManager.getInstance().getAccessToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<UserInfo>(this) {
                    @Override
                    protected void saveResult(UserInfo userInfo) {
                        if(TextUtils.isEmpty(userInfo.getName())){
                            userInfo.setName(defaultUserName);
                        }

                        // Height is cut at the first dot, so "175.5" becomes "175"; a value with
                        // no dot is kept as it is.
                        String height = userInfo.getHeight();
                        if(height != null && height.contains(".")){
                            userInfo.setHeight(height.substring(0, height.indexOf(".")));
                        }

                        // When login was skipped, the locally stored profile takes precedence
                        if (UserManager.getInstance().getIsSkipLogin()) {
                            UserInfo info = queryUserInfo();
                            if (info != null) {
                                // The stored profile keeps its own target steps and takes the
                                // server value only when its own is empty.
                                if (TextUtils.isEmpty(info.getTargetSteps())) {
                                    info.setTargetSteps(userInfo.getTargetSteps());
                                }
                                userInfo = info;
                            }
                        }
                        // Whichever profile won is written back, replacing any row with the same
                        // key.
                        userInfoDao.insertOrReplace(userInfo);
                        if (!UserManager.getInstance().getIsSkipLogin()) {
                            // The step target is copied into TargetInfo only for a real login, and
                            // targetSteps must parse as an int at this point.
                            updateTargetStep(Integer.parseInt(userInfo.getTargetSteps()));
                        }
                        getPresenter().onGetPersonInfoResult(userInfo);
                    }

                    @Override
                    protected void errorCode(int code) {
                        super.errorCode(code);
                        // On failure the stored profile is passed on instead; if no row is stored
                        // for the user, the presenter receives null.
                        UserInfo info = queryUserInfo();
                        getPresenter().onGetPersonInfoResult(info);
                    }
                });
    }

    @Override
    public void checkAppVersion(String appName, String versionName) {
        // The version is sent as "V" plus versionName, e.g. "1.2" becomes "V1.2"; the 2 is passed
        // as given.
        baseApi.checkAppVersion(UserManager.getInstance().getAccessToken(),appName, "V"+versionName, 2)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<AppVersionInfo>(this) {
                    @Override
                    protected void saveResult(AppVersionInfo appVersionInfo) {
                        getPresenter().onAppVersionInfoResult(appVersionInfo);
                    }

                    @Override
                    protected void errorCode(int code) {
                        // The failure goes straight to the presenter with false, without calling
                        // super.errorCode, unlike the profile request.
                        getPresenter().onRequestFail(code, false);
                    }
                });
    }


    /**
     * Upserts the user's TargetInfo: the existing row for the user id is reused if there is one,
     * otherwise a new row is created, and only the step number changes. unique() expects at most
     * one row per user.
     */
    private void updateTargetStep(int targetStep) {
        long userId = UserManager.getInstance().getUserId();
        WhereCondition condition = TargetInfoDao.Properties.UserId.eq(userId);
        TargetInfo targetInfo = targetInfoDao.queryBuilder().where(condition).unique();
        if (targetInfo == null) {
            targetInfo = new TargetInfo();
            targetInfo.setUserId(userId);
        }
        targetInfo.setStepNumber(targetStep);
        targetInfoDao.insertOrReplace(targetInfo);
    }

    UserInfo queryUserInfo() {
        // Clearing the session drops greenDAO's cached entities, so the query returns the row as
        // it stands in the database rather than an earlier in-memory copy.
        daoSession.clear();
        long userId = UserManager.getInstance().getUserId();
        WhereCondition condition = UserInfoDao.Properties.UserId.eq(userId);
        UserInfo userInfo = userInfoDao.queryBuilder().where(condition).unique();
        return userInfo;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
    }
}
