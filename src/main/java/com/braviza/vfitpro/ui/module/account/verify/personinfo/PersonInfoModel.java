/*
 * Loads, edits and saves the user's profile, keeping a local greenDAO copy in step with the server
 * and, after a successful save, with a connected device. The local copy is a UserInfo plus a
 * TargetInfo holding the step goal. Network calls run on new threads and deliver results on the
 * main thread through ApiObserver, whose saveResult and errorCode callbacks push results back to
 * the presenter. Token, user id, device id and the skip-login flag are read once in the
 * constructor. In skip-login mode local data wins over server data, and a failed save is still
 * stored locally and reported to the presenter as a completed save.
 */
package com.braviza.vfitpro.ui.module.account.verify.personinfo;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.ApiConsumer;
import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.data.greendao.TargetInfoDao;
import com.braviza.vfitpro.data.greendao.UnitSettingDao;
import com.braviza.vfitpro.data.greendao.UserInfoDao;
import com.braviza.vfitpro.entity.ResponseContent;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.JsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 个人资料Model
 */
public class PersonInfoModel extends BluetoothModel<PersonInfoContract.IPersonInfoPresenter>
        implements PersonInfoContract.IPersonInfoModel {

    /**
     * Read once at construction and used by every request and query below, so a later change in
     * UserManager is not seen by this instance.
     */
    private String accessToken;
    private long userId;
    private UserInfoDao userInfoDao;
    private TargetInfoDao targetInfoDao;
    private long deviceId;
    private String defaultUserName;
    /**
     * When true, the local database is the main store: server data is merged under it and failed
     * saves still persist locally.
     */
    private boolean isSkipLogin;

    PersonInfoModel(PersonInfoContract.IPersonInfoPresenter presenter) {
        super(presenter);
        accessToken = UserManager.getInstance().getAccessToken();
        userId = UserManager.getInstance().getUserId();
        userInfoDao = daoSession.getUserInfoDao();
        targetInfoDao = daoSession.getTargetInfoDao();
        deviceId = DeviceManager.getInstance().getDeviceId();

        // Used as the nickname whenever the server returns an empty one.
        defaultUserName = HaiFitApplication.getAppInstance().getApplicationContext()
                .getString(R.string.app_name);
        isSkipLogin = UserManager.getInstance().getIsSkipLogin();
    }

    @Override
    public void getPersonInfo() {
        // The unit setting is looked up for the current device and handed to the presenter before
        // the network call, as null when none is stored.
        UnitSettingDao unitSettingDao = daoSession.getUnitSettingDao();
        WhereCondition condition = UnitSettingDao.Properties.DeviceId.eq(deviceId);
        UnitSetting unitSetting = unitSettingDao.queryBuilder()
                .where(condition).unique();
        getPresenter().onUnitSetting(unitSetting);

        baseApi.getUserInfo(accessToken)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<UserInfo>(this) {
                    @Override
                    protected void saveResult(UserInfo userInfo) {
                        //如果用户设置昵称为空，则获取该应用名称
                        if (TextUtils.isEmpty(userInfo.getName())) {
                            userInfo.setName(defaultUserName);
                        }

                        // In skip-login mode the local record replaces the server one.
                        // queryUserInfo has already copied the TargetInfo step goal into it, so
                        // the server goal is used only when the local record still has none.
                        if (isSkipLogin) {//免登录需整合本地数据库中用户信息
                            UserInfo dbUserInfo = queryUserInfo();
                            if (dbUserInfo!=null) {
                                if (TextUtils.isEmpty(dbUserInfo.getTargetSteps())) {
                                    dbUserInfo.setTargetSteps(userInfo.getTargetSteps());
                                }

                                userInfo = dbUserInfo;
                            }
                        }

                        userInfoDao.insertOrReplace(userInfo);
                        // An existing TargetInfo keeps its step number; only a newly created one
                        // takes its goal from userInfo, whose targetSteps must then parse as an
                        // integer.
                        TargetInfo targetInfo = queryTargetInfo();
                        if (targetInfo == null) {
                            targetInfo = new TargetInfo();
                            targetInfo.setStepNumber(Integer.parseInt(userInfo.getTargetSteps()));
                        }
                        targetInfo.setUserId(userId);
                        targetInfoDao.insertOrReplace(targetInfo);

                        getPresenter().onGetPersonInfoResult(userInfo);
                    }

                    @Override
                    protected void errorCode(int code) {
                        super.errorCode(code);
                        UserInfo userInfo = queryUserInfo();
                        if (userInfo == null) {
                            userInfo = new UserInfo();
                            userInfo.setUserId(userId);
                            userInfoDao.insertOrReplace(userInfo);
                        }
                        getPresenter().onGetPersonInfoResult(userInfo);
                    }
                });
    }

    /**
     * 查询本地用户信息
     */
    private UserInfo queryUserInfo() {
        // Clearing the session cache makes the query read the row from the database rather than
        // return a cached entity that earlier code may have changed in memory.
        daoSession.clear();
        WhereCondition condition = UserInfoDao.Properties.UserId.eq(userId);
        // unique() gives null when no row matches the user id and throws if more than one does.
        UserInfo dbUserInfo = userInfoDao.queryBuilder().where(condition)
                .unique();

        // The stored TargetInfo step number overrides the record's own targetSteps; for example, a
        // TargetInfo of 8000 makes targetSteps "8000".
        TargetInfo targetInfo = queryTargetInfo();
        if (targetInfo != null && dbUserInfo != null) {
            dbUserInfo.setTargetSteps(String.valueOf(targetInfo.getStepNumber()));
        }

        return dbUserInfo;
    }

    private TargetInfo queryTargetInfo() {
        WhereCondition condition = TargetInfoDao.Properties.UserId.eq(userId);
        TargetInfo targetInfo = targetInfoDao.queryBuilder()
                .where(condition)
                .unique();
        return targetInfo;
    }

    @Override
    public void upHeadPortrait(final String headPath) {
        // In skip-login mode the picked local path is shown and stored at once, so the picture
        // stays in the local record even if the upload below fails.
        if (isSkipLogin) {//如果是免登录，先将图片上传信息保存到本地，仍需做上传操作
            getPresenter().uploadImageResult(headPath);
            UserInfo userInfo = queryUserInfo();
            if(userInfo==null){
                userInfo = new UserInfo();
                userInfo.setUserId(userId);
            }
            userInfo.setHeadPath(headPath);
            userInfoDao.insertOrReplace(userInfo);
        }

        //上传头像到服务器
        final File file = new File(headPath);
        // The file is sent as a multipart part named "file", keeping its own file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);


        baseApi.uploadHeaderImg(accessToken, body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new ApiConsumer<Map<String, String>>() {
                    // Runs on the main thread with the map of the upload response and shows the
                    // returned URL before the profile save below starts.
                    @Override
                    public void result(Map<String, String> map) {//收到服务器响应数据后方可请求保存用户信息接口
                        String fileUrl = map.get("fileUrl");
                        getPresenter().uploadImageResult(fileUrl);
                    }
                })
                .observeOn(Schedulers.newThread())
                .flatMap((Function<ResponseContent<Map<String, String>>, ObservableSource<ResponseContent<String>>>) content -> {
                    // Runs on a new thread. Code 0 chains the profile save. Any other code is
                    // passed on as a ResponseContent with the same code and message, so
                    // ApiObserver handles it as an error and keepUserInfo is not called.
                    if (content.getCode() == 0) {//上传成功
                        String fileUrl = content.getData().get("fileUrl");

                        UserInfo userInfo = queryUserInfo();
                        if (userInfo == null) {
                            userInfo = new UserInfo();
                            userInfo.setUserId(userId);
                        }

                        String dbUrl = userInfo.getHeadPath();
                        // The record is rewritten only when the stored path is empty or differs,
                        // so a local file path saved earlier is replaced by the server URL.
                        if (TextUtils.isEmpty(dbUrl) || !dbUrl.equals(fileUrl)) {//防止手机存储的路径了与网上的不一样，下次返回数据需要改正
                            userInfo.setHeadPath(fileUrl);
                            userInfoDao.insertOrReplace(userInfo);
                        }

                        String data = JsonUtils.classToJson(userInfo);
                        // The whole local record is posted, so profile edits saved before the
                        // upload go to the server in this same request.
                        return baseApi.keepUserInfo(accessToken, getBody(data));
                    } else {
                        return Observable.just(new ResponseContent<>(content.getCode(), content
                                .getMsg()));
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>(this) {
                    @Override
                    protected void saveResult(String t) {
                        getPresenter().onRequestSuccess();
                    }
                });

    }

    @Override
    public void keepPersonInfo(final UserInfo userInfo) {
        String headPath = userInfo.getHeadPath();
        if (!TextUtils.isEmpty(headPath) && !headPath.startsWith("http://")) {
            userInfoDao.insertOrReplace(userInfo);

            if (!TextUtils.isEmpty(accessToken)) {//头像为本地路径，尚未上传到服务器
                upHeadPortrait(headPath);
                //上传过成中防止修改其它数据本地先保存好
                return;
            }
        }

        String data = JsonUtils.classToJson(userInfo);
        baseApi.keepUserInfo(accessToken, getBody(data))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<String>(this) {
                    @Override
                    protected void saveResult(String o) {
                        // The record and step goal are written locally only after the server
                        // accepts them; targetSteps must hold a decimal integer or parseInt
                        // throws.
                        getPresenter().onKeepPersonInfoResult();
                        userInfoDao.insertOrReplace(userInfo);
                        TargetInfo targetInfo = queryTargetInfo();
                        if (targetInfo == null) {
                            targetInfo = new TargetInfo();
                            targetInfo.setUserId(userId);
                        }
                        targetInfo.setStepNumber(Integer.parseInt(userInfo.getTargetSteps()));
                        targetInfoDao.insertOrReplace(targetInfo);

                        //成功后将发送用户信息到设备
                        if (isConnectDevice()) {
                            sendCmdUserInfo(userInfo);
                        }
                    }

                    @Override
                    protected void errorCode(int code) {
                        super.errorCode(code);
                        if (isSkipLogin) {
                            userInfoDao.insertOrReplace(userInfo);
                            TargetInfo targetInfo = queryTargetInfo();
                            if (targetInfo == null) {
                                targetInfo = new TargetInfo();
                                targetInfo.setUserId(userId);
                            }
                            targetInfo.setStepNumber(Integer.parseInt(userInfo.getTargetSteps()));
                            targetInfoDao.insertOrReplace(targetInfo);
                            getPresenter().onKeepPersonInfoResult();
                        } else {
                            getPresenter().onGetPersonInfoResult(queryUserInfo());
                        }
                    }
                });
    }

    //发送用户信息
    private void sendCmdUserInfo(UserInfo userInfo) {
        // getAge holds a year, so the age sent is the current year minus that year; both values
        // must parse as integers.
        String currentYear = DateUtils.getCurrentDate("yyyy");
        int age = Integer.parseInt(currentYear) - Integer.parseInt
                (userInfo.getAge());
        String height = userInfo.getHeight();
        // The height is cut at the decimal point, e.g. "175.5" sends 175; weight drops its
        // fraction the same way.
        int index = height.indexOf(".");
        if (index != -1) {
            height = height.substring(0, index);
        }

        // The user id is narrowed to an int, and the resulting bytes go out through sendData.
        byte[] data = ProtocolAppToDevice.userInfo((int) userInfo.getUserId(),
                Integer.parseInt(userInfo.getGender()),
                age, Integer.parseInt(height),
                (int) Double.parseDouble(userInfo.getWeight()), 0);
        sendData(data);
    }

    /**
     * EventBus  设备应答
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent event) {
        // Only answers of data type 102 are logged, with their reported state; nothing else is
        // done with them.
        if (event.getDataType() == 102) {
            Logger.d("发送用户信息:" + event.isState());
        }
    }


}
