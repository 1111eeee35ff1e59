/*
 * Connects the three roles of the sleep screen. The model loads records for a day, a week range or
 * a month and hands them to the presenter's set methods. The presenter turns them into display
 * strings for the view's show methods. Day results carry per-segment SleepInfo for the chart,
 * while week and month results carry the record list.
 */
package com.braviza.vfitpro.ui.module.main.health.sleep;

import com.braviza.vfitpro.entity.health.sleep.SleepInfo;
import com.braviza.vfitpro.entity.health.sleep.SleepRecord;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.util.List;

public interface SleepContract {
    interface ISleepModel {
        void queryDaySleepData(String time);
        void queryWeekSleepData(String startTime, String endTime);
        void queryMonthSleepData(int year, int month);
    }

    interface ISleepPresenter extends BaseContract.IBasePresenter {
        void setData(List<SleepRecord> list);
        void setSleepData(SleepRecord record);
        void setTotalSleepData(List<SleepRecord> list);
    }

    interface ISleepView extends BaseContract.IBaseView {
        void showSleepData(String sleepHour, String sleepMinute, String deepSleepHour, String lightSleepHour, String wakeFrequency, List<SleepInfo> listSleep);
        void showTotalSleepData(String sleepHourAverage, String sleepMinuteAverage, String deepSleepHourAverage, String lightSleepHourAverage, String wakeFrequencyAverage, List<SleepRecord> list) ;
    }
}
