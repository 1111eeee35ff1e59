/*
 * Declares the view, model and presenter roles for the alarm screen: the model loads and updates
 * alarms and hands lists to the presenter through setAlarmClock, and the presenter forwards them
 * to the view's showAlarmClock.
 */
package com.braviza.vfitpro.ui.module.main.device.alarmclock;

import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.util.List;

public interface AlarmClockContract {
    interface IAlarmClockView extends BaseContract.IBaseView {
        void showAlarmClock(List<AlarmInfo> list);
    }

    interface IAlarmClockModel {
        /**
         * 获取闹钟数据
         */
        void getAlarmClock();

        /**
         * 修改闹钟
         *
         * @param alarmInfo alarmInfo
         */
        void updateAlarmClock(AlarmInfo alarmInfo);
    }

    interface IAlarmClockPresenter extends BaseContract.IBasePresenter{
        /**
         * 获取到数据
         * @param list list
         */
        void setAlarmClock(List<AlarmInfo> list);
    }
}
