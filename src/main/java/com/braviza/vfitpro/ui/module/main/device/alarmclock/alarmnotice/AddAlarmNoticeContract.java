/*
 * Declares the view, model and presenter roles for the add/edit alarm screen; only the model role
 * has methods of its own, which add, update or delete one AlarmInfo.
 */
package com.braviza.vfitpro.ui.module.main.device.alarmclock.alarmnotice;

import com.braviza.vfitpro.entity.device.AlarmInfo;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface AddAlarmNoticeContract {

    interface IAddAlarmNoticeView extends BaseContract.IBaseView {


    }

    interface IAddAlarmNoticeModel {

        void addAlarmClock(AlarmInfo alarmInfo);

        void updateAlarmClock(AlarmInfo alarmInfo);

        void deleteAlarmClock(AlarmInfo alarmInfo);


    }

    interface IAddAlarmNoticePresenter extends BaseContract.IBasePresenter {


    }
}
