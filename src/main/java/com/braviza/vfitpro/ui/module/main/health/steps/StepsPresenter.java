/*
 * Turns sport records from the model into display strings for the steps view and keeps the data
 * the date picker needs. setData builds a map from each "yyyy-MM" month to the days with non-zero
 * steps, plus a list of every month from the first recorded one through the current month. The
 * three queryStepsData overloads forward to the model, which calls back setStepsData for a day or
 * setTotalStepsData for a range. The unit setting is read once at construction and decides how
 * distances are formatted.
 */
package com.braviza.vfitpro.ui.module.main.health.steps;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.sport.SportDetails;
import com.braviza.vfitpro.entity.health.sport.SportRecord;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StepsPresenter extends BluetoothPresenter<StepsContract.IStepsView, StepsModel> implements StepsContract.IStepsPresenter {
    private List<String> listDate;
    private Map<String, List<Integer>> mapSelectDate;
    private UnitSetting unitSetting;
    private String targetStepNumber;

    StepsPresenter(StepsContract.IStepsView view) {
        super(view);
        unitSetting = getModel().queryUnitSetting();
        if(unitSetting==null){
            // A missing row is replaced by a default instance, so getDistanceUnit and the distance
            // formatting never read a null setting.
            unitSetting = new UnitSetting();
        }
    }

    @Override
    protected StepsModel initModel() {
        return new StepsModel(this);
    }

    @Override
    public void onTargetStepNumber(int number) {
        targetStepNumber = String.valueOf(number);
        getView().showTargetStepNumber(targetStepNumber);
    }

    @Override
    public void setData(List<SportRecord> list) {
        // For an empty or null list the fields keep their old values; the getters fill in defaults
        // when they are still null.
        if(list==null || list.isEmpty()){
            return;
        }
        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();
        String firstDate = null;
        for (int i = 0; i < list.size(); i++) {
            SportRecord sportRecord = list.get(i);
            // Days with zero steps are left out of the picker map and cannot become the first
            // month.
            if (sportRecord.getTotalSteps() == 0) {
                continue;
            }
            String time = sportRecord.getTime();
            // firstDate is taken from the first non-zero record in list order, not from the
            // smallest date.
            firstDate = firstDate == null ? time : firstDate;
            int year = DateUtils.getYear(time, "yyyy-MM-dd");
            int month = DateUtils.getMonth(time, "yyyy-MM-dd");
            int day = DateUtils.getDay(time, "yyyy-MM-dd");
            // The month is padded to two digits, so 4 becomes "04" and 11 stays "11", matching the
            // "yyyy-MM" keys used elsewhere.
            String yearMonth = String.format("%s-%s", year, month < 10 ? "0" + month : month);
            List<Integer> dateList = mapSelectDate.get(yearMonth);
            dateList = dateList==null?new ArrayList<>():dateList;
            dateList.add(day);
            mapSelectDate.put(yearMonth, dateList);
        }
        // If every record has zero steps, listDate stays empty and getListDate later adds the
        // current month.
        if (firstDate == null) {
            return;
        }
        int firstYear = DateUtils.getYear(firstDate, "yyyy-MM-dd");
        int firstMonth = DateUtils.getMonth(firstDate, "yyyy-MM-dd");

        String nowDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        int nowYear = DateUtils.getYear(nowDate, "yyyy-MM-dd");
        int nowMonth = DateUtils.getMonth(nowDate, "yyyy-MM-dd");

        // Example: a first record in month 11 of year Y and a current month 2 of year Y+1 give
        // Y-11, Y-12, (Y+1)-01 and (Y+1)-02.
        for (int year = firstYear; year <= nowYear; year++) {
            for (int month = year == firstYear ? firstMonth : 1; month <= (year == nowYear ? nowMonth : 12); month++) {
                listDate.add(String.format("%s-%s", year, month < 10 ? "0" + month : month));
            }
        }

    }

    List<String> getListDate() {
        // The stored list itself is filled in, so it is never empty after this call.
        listDate = listDate == null ? new ArrayList<>() : listDate;
        if (listDate.isEmpty()) {
            listDate.add(DateUtils.getCurrentDate("yyyy-MM"));
        }
        return listDate;
    }

    Map<String, List<Integer>> getMapSelectDate() {
        mapSelectDate = mapSelectDate == null ? new HashMap<>() : mapSelectDate;
        return mapSelectDate;
    }


    public void showTargetStepNumber(){
        // This sends the cached string again; before onTargetStepNumber has run it is null.
        getView().showTargetStepNumber(targetStepNumber);
    }

    public int getDistanceUnit() {
        return unitSetting.getDistanceUnit();
    }

    void queryStepsData(String date) {
        getModel().queryDayStepsData(date);
    }

    void queryStepsData(String startTime, String endTime) {
        getModel().queryWeekStepsData(startTime, endTime);
    }

    void queryStepsData(int year, int month) {
        getModel().queryMonthStepsData(year, month);
    }



    @Override
    public void setTotalStepsData(List<SportRecord> list) {
        int totalStepNumber = 0;
        int totalTime = 0;
        int totalDistance = 0;
        int totalCalories = 0;
        // Only records with steps count toward the totals, but the full list, zero days included,
        // goes to the view for the histogram.
        for (int i = 0; i < list.size(); i++) {
            int totalSteps = list.get(i).getTotalSteps();
            if (totalSteps == 0) {
                continue;
            }
            totalStepNumber += totalSteps;
            totalTime += list.get(i).getTotalTime();
            totalDistance = totalDistance + list.get(i).getTotalDistance();
            totalCalories += list.get(i).getTotalCalories();
        }
        String distance = ProtocolUtils.getDistance(totalDistance, unitSetting.getDistanceUnit());
        // Calories are divided by 1000 with integer division, so 12500 is shown as "12".
        getView().showTotalStepsData(String.valueOf(totalStepNumber), DateUtils.timeConversion(totalTime), distance, String.valueOf(totalCalories / 1000), list);
    }

    @Override
    public void setStepsData(SportRecord stepsData) {
        if (stepsData == null || stepsData.getTotalSteps() == 0) {
            // A missing or zero-step day shows fixed zero placeholders and a null details list.
            getView().showStepsData("0", "00:00:00", "0", "0", null);
            return;
        }
        String distance = ProtocolUtils.getDistance(stepsData.getTotalDistance(), unitSetting.getDistanceUnit());
        List<SportDetails> stepsList = stepsData.getListSportDetails();
        // The record's own details list is sorted in place by its "yyyy-MM-dd HH:mm" time,
        // earliest first, comparing whole seconds.
        Collections.sort(stepsList, (details1, details2) -> {
            long time1 = DateUtils.stringTimeToTimeStamp(details1.getTime(), "yyyy-MM-dd HH:mm");
            long time2 = DateUtils.stringTimeToTimeStamp(details2.getTime(), "yyyy-MM-dd HH:mm");
            return (int) (time1 / 1000L - time2 / 1000L);
        });
        getView().showStepsData(String.valueOf(stepsData.getTotalSteps()), DateUtils.timeConversion(stepsData.getTotalTime()), distance, String.valueOf(stepsData.getTotalCalories() / 1000), stepsList);

    }

    @Override
    public void refreshStepData() {
        // This passes the model's step-event refresh on to the fragment, which reloads whatever
        // range is currently selected.
        getView().refreshStepData();
    }

}
