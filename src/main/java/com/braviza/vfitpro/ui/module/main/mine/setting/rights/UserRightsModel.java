/*
 * Sends the clear-data and remove-account requests for the user-rights screen and, once the server
 * accepts one, wipes the matching local records before telling the presenter. Both public methods
 * build a JSON body holding only the transformed password and send it with the current access
 * token. The request runs on a new thread, and results are delivered on the Android main thread.
 * clearData wipes only user-keyed records, while clearAccount also wipes every device-keyed record
 * listed in deleteDeviceAllData and resets the stored account. Error code 1006 goes to
 * onPasswordError, and any other code goes to onRequestFail.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.rights;

import com.braviza.vfitpro.api.ApiObserver;
import com.braviza.vfitpro.data.BloodOxygenData;
import com.braviza.vfitpro.data.BloodPressureData;
import com.braviza.vfitpro.data.BloodSugarData;
import com.braviza.vfitpro.data.HeartRateData;
import com.braviza.vfitpro.data.SleepData;
import com.braviza.vfitpro.data.SportData;
import com.braviza.vfitpro.data.TempData;
import com.braviza.vfitpro.data.greendao.AlarmInfoDao;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.model.BaseModel;
import com.braviza.vfitpro.utils.JsonUtils;
import com.braviza.vfitpro.utils.MD5Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;

@SuppressWarnings({"WeakerAccess", "unchecked"})
public class UserRightsModel extends BaseModel<UserRightsContract.IUserRightsPresenter> implements UserRightsContract.IUserRightsModel {
    UserRightsModel(UserRightsContract.IUserRightsPresenter iBasePresenter) {
        super(iBasePresenter);
    }

    @Override
    public void clearData(String password) {
        // The body carries one key, "password", set to MD5Utils.stringToMD5 of the entered text;
        // the access token travels as a separate argument rather than inside the JSON.
        Map<String, Object> map = new HashMap<>();
        map.put("password", MD5Utils.stringToMD5(password));
        String json = JsonUtils.mapToJson(map);
        // Because results are observed on the main thread, the local deletions inside saveResult
        // also run on the main thread, before the presenter is notified.
        baseApi
                .clearUserData(UserManager.getInstance().getAccessToken(), getBody(json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    protected void saveResult(Object t) {
                        //清除用户所有数据
                        deleteUserAllData();

                        // The presenter is told only after deleteUserAllData has returned, so the
                        // view reports success only once the user records are gone.
                        getPresenter().onClearDataSuccess();
                    }

                    @Override
                    protected void errorCode(int errorCode) {
                        // 1006: wrong password
                        if (errorCode == 1006) {
                            getPresenter().onPasswordError();
                        } else {
                            getPresenter().onRequestFail(errorCode, true);
                        }
                    }
                });
    }

    @Override
    public void clearAccount(String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("password", MD5Utils.stringToMD5(password));
        String json = JsonUtils.mapToJson(map);
        baseApi
                .clearAccount(UserManager.getInstance().getAccessToken(), getBody(json))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Object>(this) {
                    @Override
                    protected void saveResult(Object t) {
                        //清除用户所有数据
                        deleteUserAllData();

                        //清除设备所有数据
                        deleteDeviceAllData();

                        //清除登录账号
                        UserManager.getInstance().setAccount("");

                        // All three local steps run synchronously before this call, so when the
                        // view shows the removal result the user data, the device data and the
                        // stored account have already been cleared.
                        getPresenter().onClearAccountSuccess();
                    }

                    @Override
                    protected void errorCode(int errorCode) {
                        // 1006: wrong password
                        if (errorCode == 1006) {
                            getPresenter().onPasswordError();
                        } else {
                            getPresenter().onRequestFail(errorCode, true);
                        }
                    }
                });
    }

    // Removes the records tied to the logged-in user: first the cached sport data by user id, then
    // the target row and the profile row whose primary key is that id.
    private void deleteUserAllData() {
        //清除缓存运动数据
        SportData.getInstance().deleteUserSportData(UserManager.getInstance().getUserId());

        // Read once for the two keyed deletes below; the sport-data call above reads the same id
        // separately.
        long userId = UserManager.getInstance().getUserId();

        //清除目标数据
        daoSession.getTargetInfoDao().deleteByKey(userId);

        //清除个人信息
        daoSession.getUserInfoDao().deleteByKey(userId);
    }

    // Removes the locally stored records for the current device id: the health data through each
    // data singleton, the alarms by query, and the row keyed by the device id in each settings
    // table.
    private void deleteDeviceAllData() {
        long deviceId = DeviceManager.getInstance().getDeviceId();

        //清除设备运动数据
        SportData.getInstance().deleteSportData(deviceId);

        //清除设备心率信息
        HeartRateData.getInstance().deleteHeartRateData(deviceId);

        //清除设备睡眠信息
        SleepData.getInstance().deleteSleepData(deviceId);

        //清除设备血压信息
        BloodPressureData.getInstance().deleteBloodPressureData(deviceId);

        //清除设备血氧信息
        BloodOxygenData.getInstance().deleteBloodOxygenData(deviceId);

        //清除设备血糖信息
        BloodSugarData.getInstance().deleteBloodSugarData(deviceId);

        //清除设备温度数据
        TempData.getInstance().deleteTempData(deviceId);

        //清除设备闹钟信息
        AlarmInfoDao alarmInfoDao = daoSession.getAlarmInfoDao();
        // Alarms are matched on their DeviceId column instead of by key, since the query may
        // return several rows for one device; deleteInTx removes the whole list in one
        // transaction.
        WhereCondition condition = AlarmInfoDao.Properties.DeviceId.eq(deviceId);
        alarmInfoDao.deleteInTx(alarmInfoDao.queryBuilder().where(condition).list());

        //清除设备通用设置信息
        daoSession.getDeviceSettingDao().deleteByKey(deviceId);

        //清除表盘信息
        daoSession.getDialInfoDao().deleteByKey(deviceId);

        //清除饮水提醒信息
        daoSession.getDrinkRemindDao().deleteByKey(deviceId);

        //清除消息提醒信息
        daoSession.getMessageNoticeDao().deleteByKey(deviceId);

        //清除久坐提醒信息
        daoSession.getSedentaryRemindDao().deleteByKey(deviceId);

        //清除长度单位距离信息
        daoSession.getUnitSettingDao().deleteByKey(deviceId);

    }
}
