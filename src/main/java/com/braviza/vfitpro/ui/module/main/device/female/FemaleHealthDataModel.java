/*
 * Reads and saves the current user's cycle settings and sends them to the connected device.
 * getUserInfo loads the user row by the current user id. updateUserInfo writes an edited row back
 * and sends a packet holding the start date, cycle length and period length. Device replies arrive
 * through the event bus on the main thread, and only type 0x85 is logged.
 */
package com.braviza.vfitpro.ui.module.main.device.female;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.data.greendao.UserInfoDao;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.eventbus.DeviceAnswerEvent;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.base.model.BluetoothModel;
import com.braviza.vfitpro.utils.DateUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

public class FemaleHealthDataModel extends BluetoothModel<FemaleHealthDataContract.IFemaleHealthDataPresenter>
        implements FemaleHealthDataContract.IFemaleHealthDataModel {
    private final UserInfoDao userInfoDao = daoSession.getUserInfoDao();

    FemaleHealthDataModel(FemaleHealthDataContract.IFemaleHealthDataPresenter presenter) {
        super(presenter);
    }

    public UserInfo getUserInfo() {
        // Clearing the session drops cached entities, so the query returns the row as stored
        // rather than an object kept from an earlier read; unique() yields null when no row
        // matches.
        daoSession.clear();
        WhereCondition where = UserInfoDao.Properties.UserId.eq(UserManager.getInstance().getUserId());
        return userInfoDao.queryBuilder()
                .where(where)
                .unique();
    }

    public void updateUserInfo(UserInfo userInfo) {
        userInfoDao.update(userInfo);
        // The start date is parsed as a day, turned into seconds since the epoch and cast to int
        // for the packet; an unparsable date fails here, after the row has already been saved.
        int time = (int)(DateUtils.stringTimeToTimeStamp(userInfo.getMenstrualStartDate(),"yyyy-MM-dd")/1000);
        sendData(ProtocolAppToDevice.menstrualPeriodInfo(1,
                time, userInfo.getMenstrualWeek(), userInfo.getMenstrualDayNumber(),
                0,0,1,1,1,1,1));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAnswer(DeviceAnswerEvent deviceAnswerEvent) {
        switch (deviceAnswerEvent.getDataType()) {
            case 0x85:
                // 设置生理周期
                Logger.d("生理周期：" + deviceAnswerEvent.isState());
                break;

            default:
                break;
        }
    }
}
