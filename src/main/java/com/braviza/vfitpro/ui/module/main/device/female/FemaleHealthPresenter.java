/*
 * Builds the cycle data for one calendar month from the user's first period start, period length
 * and cycle length. getMenstrualData finds which cycles can touch the month. It gives each cycle a
 * period range when it overlaps the month, and a record type by whether it starts after today.
 * setOvulation then adds whatever part of the ovulation window lies in the month. The fragment
 * calls this once per month and caches the result.
 */
package com.braviza.vfitpro.ui.module.main.device.female;

import com.braviza.vfitpro.entity.user.MenstrualInfo;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class FemaleHealthPresenter extends BasePresenter<FemaleHealthContract.IFemaleHealthView, FemaleHealthModel>
        implements FemaleHealthContract.IFemaleHealthPresenter {

    FemaleHealthPresenter(FemaleHealthContract.IFemaleHealthView view) {
        super(view);
    }

    @Override
    protected FemaleHealthModel initModel() {
        return new FemaleHealthModel(this);
    }

    public UserInfo getUserInfo() {
        return getModel().getUserInfo();
    }

    /**
     * dateStr must be a month label in pattern. The result is empty when the month ends before the
     * first period. Otherwise it holds one entry per cycle from count to maxCount, including
     * cycles whose period lies outside the month but whose ovulation days may fall inside it.
     */
    public List<MenstrualInfo> getMenstrualData(String dateStr, String pattern) {
        List<MenstrualInfo> list = new ArrayList<>();
        UserInfo userInfo = getUserInfo();
        long currentTime = DateUtils.getCurrentTimeStamp("yyyy-MM-dd");
        // 生理周期数据起始时间
        long firstMenstrualTime = DateUtils.stringTimeToTimeStamp(userInfo.getMenstrualStartDate(),"yyyy-MM-dd");
        int menstrualDayNumber = userInfo.getMenstrualDayNumber();
        int menstrualWeek = userInfo.getMenstrualWeek();

        long monthStartTime = DateUtils.stringTimeToTimeStamp(dateStr, pattern);
        long monthEndTime = DateUtils.getAfterMonth(monthStartTime, 1);
        if (monthEndTime < firstMenstrualTime) {
            return list;
        }

        // With a 28-day cycle and the first period on the first of a month in a 365-day year, the
        // month two later starts 59 days in and ends 90 days in. That gives count 2 and maxCount
        // 3: cycles start on day 56, with the period running into that month's first days, and on
        // day 84. menstrualWeek must not be zero.
        int menstrualStartDay = (int) ((monthStartTime - firstMenstrualTime) / 1000 / 3600 / 24);
        int menstrualEndDay = (int) ((monthEndTime - firstMenstrualTime) / 1000 / 3600 / 24);
        int count = menstrualStartDay > 0 ? menstrualStartDay / menstrualWeek : 0;
        // When the month begins on or before the first period, counting starts at the first
        // cycle and runs through every cycle that can start before the month ends.
        int maxCount = menstrualEndDay / menstrualWeek;
        do {
            MenstrualInfo menstrualInfo = new MenstrualInfo();
            long menstrualStartTime = DateUtils.getAfterDay(firstMenstrualTime, count * menstrualWeek);
            long menstrualEndTime = DateUtils.getAfterDay(menstrualStartTime, menstrualDayNumber);
            if (menstrualStartTime < monthEndTime && menstrualEndTime >= monthStartTime) {
                String startTime = DateUtils.stampToString(menstrualStartTime, "yyyy-MM-dd");
                menstrualInfo.setStartTime(startTime);
                // The stored end is the period's last day, period length minus one days after the
                // start, while menstrualEndTime lies one day past it for the overlap test.
                String endTime = DateUtils.getAfterDay(startTime, "yyyy-MM-dd", menstrualDayNumber - 1);
                menstrualInfo.setEndTime(endTime);
            }
            // Cycles that start after today get record type 2, all others type 1.
            if (menstrualStartTime > currentTime) {
                menstrualInfo.setRecordType(2);
            } else {
                menstrualInfo.setRecordType(1);
            }
            list.add(menstrualInfo);
            // 下个月经时间
            long nextMenstrualTime = DateUtils.getAfterDay(firstMenstrualTime, (count + 1) * menstrualWeek);
            setOvulation(menstrualInfo, dateStr, pattern,"yyyy-MM-dd", nextMenstrualTime);
            count++;
        } while (count <= maxCount);

        return list;
    }

    /**
     * 设置本月 卵泡 信息
     */
    private void setOvulation(MenstrualInfo menstrualInfo, String dateStr,
                              String pattern, String patternNext, long nextMenstrualTime) {
        // The ovulation window ends ten days before the next period start and begins nine days
        // before that, ten days in all. Only the days inside dateStr's month are kept, clipped to
        // day 1 or to getDayNumber's value at the month end. An entry whose window misses the
        // month keeps its ovulation days unset.
        String ovulationEndDate = DateUtils.stampToString(DateUtils.getBeforeDay(nextMenstrualTime, 10), patternNext);
        String ovulationStartDate = DateUtils.getBeforeDay(ovulationEndDate, patternNext, 9);
        String ovulationStartMonth = DateUtils.getAppointDate(ovulationStartDate, patternNext, pattern);
        String ovulationEndMonth = DateUtils.getAppointDate(ovulationEndDate, patternNext, pattern);
        int ovulationStartDay = DateUtils.getDay(ovulationStartDate, patternNext);
        int ovulationEndDay = DateUtils.getDay(ovulationEndDate, patternNext);

        if (ovulationStartMonth.equals(dateStr) && ovulationEndMonth.equals(dateStr)) {
            menstrualInfo.setOvulationStartDay(ovulationStartDay);
            menstrualInfo.setOvulationEndDay(ovulationEndDay);
        }
        else if (ovulationStartMonth.equals(dateStr)) {
            menstrualInfo.setOvulationStartDay(ovulationStartDay);
            menstrualInfo.setOvulationEndDay(DateUtils.getDayNumber(dateStr, pattern));
        }
        else if (ovulationEndMonth.equals(dateStr)) {
            menstrualInfo.setOvulationStartDay(1);
            menstrualInfo.setOvulationEndDay(ovulationEndDay);
        }
    }
}
