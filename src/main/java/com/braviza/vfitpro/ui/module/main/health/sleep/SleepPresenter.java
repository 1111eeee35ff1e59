/*
 * Turns sleep records into display strings for the sleep view. setData builds the picker's month
 * list and a month-to-days map from the full record history. The query methods delegate to the
 * model, which calls back setSleepData or setTotalSleepData; these split second counts into hours
 * and minutes and call the view.
 */
package com.braviza.vfitpro.ui.module.main.health.sleep;

import com.braviza.vfitpro.entity.health.sleep.SleepRecord;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SleepPresenter extends BluetoothPresenter<SleepContract.ISleepView, SleepModel> implements SleepContract.ISleepPresenter {


    /**
     * Maps a zero-padded "year-month" key to the days of that month that have a record.
     */
    private Map<String, List<Integer>> mapSelectDate;
    /**
     * Every month from the first record's month through the current month, zero-padded, oldest
     * first.
     */
    private List<String> listDate;

    SleepPresenter(SleepContract.ISleepView sleepView) {
        super(sleepView);
    }

    @Override
    protected SleepModel initModel() {
        return new SleepModel(this);
    }

    @Override
    public void setData(List<SleepRecord> list) {
        // When there are no records, both fields stay null, and the getters below create empty
        // defaults on demand.
        if (null == list || list.isEmpty()) return;
        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();
        String firstTime = null;
        for (int j = 0; j < list.size(); j++) {
            SleepRecord record = list.get(j);
            String time = record.getTime();
            // The record at index 0 sets the start month, so months before it appear only if the
            // list is in ascending date order.
            if (j == 0) {
                firstTime = time;
            }
            int dateYear = DateUtils.getYear(time, "yyyy-MM-dd");
            int dateMonth = DateUtils.getMonth(time, "yyyy-MM-dd");
            int day = DateUtils.getDay(time, "yyyy-MM-dd");
            // Month 7 becomes "-07" so that keys match the zero-padded entries in listDate.
            String date = dateYear + "-" + (dateMonth < 10 ? "0" + dateMonth : dateMonth);
            List<Integer> days = mapSelectDate.get(date);
            if (null == days) {
                days = new ArrayList<>();
            }
            days.add(day);
            mapSelectDate.put(date, days);
        }
        //设置日期(从第一条记录的月份开始)
        int startYear = DateUtils.getYear(firstTime, "yyyy-MM-dd");
        int startMonth = DateUtils.getMonth(firstTime, "yyyy-MM-dd");
        String now = DateUtils.getCurrentDate("yyyy-MM-dd");
        int endYear = DateUtils.getYear(now, "yyyy-MM-dd");
        int endMonth = DateUtils.getMonth(now, "yyyy-MM-dd");
        for (int i = startYear; i <= endYear; i++) {
            // If the first record is in month 11 of one year and today is month 2 of the next, the
            // list is Y-11, Y-12, Y+1-01, Y+1-02.
            for (int j = i == startYear ? startMonth : 1; j <= ((i == endYear) ? endMonth : 12); j++) {
                listDate.add(i + "-" + (j < 10 ? "0" + j : j));
            }
        }
    }

    List<String> getListDate() {
        // With no records, the picker still gets the current month, so index 0 is always available
        // to callers.
        if (null == listDate) listDate = new ArrayList<>();
        if (listDate.isEmpty()) {
            String currentDate = DateUtils.getCurrentDate("yyyy-MM");
            listDate.add(currentDate);
        }
        return listDate;
    }

    Map<String, List<Integer>> getMapSelectDate() {
        if (null == mapSelectDate) mapSelectDate = new HashMap<>();
        return mapSelectDate;
    }

    void querySleepData(String time) {
        getModel().queryDaySleepData(time);
    }

    void querySleepData(String startTime, String endTime) {
        getModel().queryWeekSleepData(startTime, endTime);
    }

    void querySleepData(int year, int month) {
        getModel().queryMonthSleepData(year, month);
    }

    @Override
    public void setTotalSleepData(List<SleepRecord> list) {
        // An empty range sends "--" placeholders and a null list, so the view shows dashes and the
        // histogram gets no data.
        if (list.size() == 0) {
            getView().showTotalSleepData("--", "--", "--", "--", "--", null);
        } else {
            int sleepTimeTotal = 0;
            int deepSleepTimeTotal = 0;
            int wakeFrequencyTotal = 0;
            int lightSleepTimeTotal = 0;
            for (int i = 0; i < list.size(); i++) {
                sleepTimeTotal += list.get(i).getSleepTime();
                wakeFrequencyTotal += list.get(i).getWakeFrequency();
                deepSleepTimeTotal += list.get(i).getDeepSleepTime();
                lightSleepTimeTotal += list.get(i).getLightSleepTime();
            }
            // Total sleep is averaged per record. For example, 30600 and 27000 seconds average to
            // 28800, which gives 8 hours and 0 minutes. Deep sleep, light sleep and wake count
            // stay range totals.
            int sleepHourAverage = sleepTimeTotal / list.size() / 3600;
            int sleepMinuteAverage = (sleepTimeTotal / list.size()) % 3600 / 60;
            int deepSleepHour = (deepSleepTimeTotal) / 3600;
            int deepSleepMinute = (deepSleepTimeTotal) % 3600 / 60;
            StringBuilder deepSleepTime = new StringBuilder();
            // Hours and minutes are padded to two digits, so 3900 seconds becomes "01:05"; a value
            // of 100 hours or more shows three digits.
            if (deepSleepHour < 10) deepSleepTime.append("0");
            deepSleepTime.append(deepSleepHour);
            deepSleepTime.append(":");
            if (deepSleepMinute < 10) deepSleepTime.append("0");
            deepSleepTime.append(deepSleepMinute);
            int lightSleepHour = (lightSleepTimeTotal) / 3600;
            int lightSleepMinute = (lightSleepTimeTotal) % 3600 / 60;
            StringBuilder lightSleepTime = new StringBuilder();
            if (lightSleepHour < 10) lightSleepTime.append("0");
            lightSleepTime.append(lightSleepHour);
            lightSleepTime.append(":");
            if (lightSleepMinute < 10) lightSleepTime.append("0");
            lightSleepTime.append(lightSleepMinute);
            getView().showTotalSleepData(String.valueOf(sleepHourAverage), String.valueOf(sleepMinuteAverage), deepSleepTime.toString(), lightSleepTime.toString(), wakeFrequencyTotal + "", list);
        }
    }

    @Override
    public void setSleepData(SleepRecord record) {
        if (record == null) {
            getView().showSleepData("--", "--", "--", "--", "--", null);
        } else {
            // All times are in seconds, so 27900 gives 7 hours and 45 minutes.
            int sleepHour = record.getSleepTime() / 3600;
            int sleepMinute = (record.getSleepTime()) % 3600 / 60;
            int deepSleepHour = (record.getDeepSleepTime()) / 3600;
            int deepSleepMinute = (record.getDeepSleepTime()) % 3600 / 60;
            StringBuilder deepSleepTime = new StringBuilder();
            if (deepSleepHour < 10) deepSleepTime.append("0");
            deepSleepTime.append(deepSleepHour);
            deepSleepTime.append(":");
            if (deepSleepMinute < 10) deepSleepTime.append("0");
            deepSleepTime.append(deepSleepMinute);
            int lightSleepHour = (record.getLightSleepTime()) / 3600;
            int lightSleepMinute = (record.getLightSleepTime()) % 3600 / 60;
            StringBuilder lightSleepTime = new StringBuilder();
            if (lightSleepHour < 10) lightSleepTime.append("0");
            lightSleepTime.append(lightSleepHour);
            lightSleepTime.append(":");
            if (lightSleepMinute < 10) lightSleepTime.append("0");
            lightSleepTime.append(lightSleepMinute);
            getView().showSleepData(String.valueOf(sleepHour), String.valueOf(sleepMinute), deepSleepTime.toString(), lightSleepTime.toString(), record.getWakeFrequency() + "", record.getListSleep());
        }
    }


}
