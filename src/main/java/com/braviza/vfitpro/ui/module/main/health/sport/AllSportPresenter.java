/*
 * Sits between the all-sports view and its model. Creating the model triggers onUnitSetting and
 * setData. The unit is stored and forwarded to the view, and the full record list becomes a map
 * from year-month keys to days that have records, plus a list of every month from the first
 * record's month up to the current one. Query results return to setTotalAllSportData, which sums
 * distance, duration and calories and sends formatted strings with the list to the view.
 */
package com.braviza.vfitpro.ui.module.main.health.sport;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
* Function: 运动
*/
public class AllSportPresenter extends BasePresenter<AllSportContract.IAllSportView, AllSportModel> implements AllSportContract.IAllSportPresenter {
   private List<String> listDate;
   private Map<String, List<Integer>> mapSelectDate;
   /**
    * Not null once onUnitSetting has run; getDistanceUnit and setTotalAllSportData read it without
    * a check.
    */
   private UnitSetting unitSetting;

   AllSportPresenter(AllSportContract.IAllSportView view) {
       super(view);
   }

   @Override
   protected AllSportModel initModel() {
       return new AllSportModel(this);
   }

   @Override
   public void onUnitSetting(UnitSetting setting) {
       if (setting == null) {
           // With no stored setting for the device, a new UnitSetting supplies the default unit.
           setting = new UnitSetting();
       }
       unitSetting = setting;
       getView().setDistanceUnit(setting.getDistanceUnit());
   }

   public int getDistanceUnit(){
       return unitSetting.getDistanceUnit();
   }

    @Override
    public void setData(List<SportModeInfo> records) {
       // With no records, both indexes stay null and their getters supply the defaults.
       if (records == null || records.isEmpty()) {
           return;
       }
        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();

        String startDate = null;

        for (int i = 0; i < records.size(); i++) {

            int startTime = records.get(i).getStartTime();

            String date = DateUtils.stampToString(startTime*1000L, "yyyy-MM-dd");

            // The first record in list order, not necessarily the earliest one, sets where the
            // month list starts.
            if (i == 0) {
                startDate = date;
            }
            int year = DateUtils.getYear(date, "yyyy-MM-dd");
            int month = DateUtils.getMonth(date, "yyyy-MM-dd");
            int day = DateUtils.getDay(date, "yyyy-MM-dd");
            // The month is zero-padded to match the yyyy-MM form, so month 5 gives a key ending in
            // -05. A day with several records is added once per record, so the day lists can hold
            // duplicates.
            String key = year + "-" + (month < 10 ? "0" + month : month);
            List<Integer> listDay = mapSelectDate.get(key);
            if (listDay == null) {
                listDay = new ArrayList<>();
            }
            listDay.add(day);
            mapSelectDate.put(key, listDay);
        }
        int startYear = DateUtils.getYear(startDate, "yyyy-MM-dd");
        int startMonth = DateUtils.getMonth(startDate, "yyyy-MM-dd");

        String currDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        int endYear = DateUtils.getYear(currDate, "yyyy-MM-dd");
        int endMonth = DateUtils.getMonth(currDate, "yyyy-MM-dd");

        // Adds each month from the start month to the current month, inclusive. E.g. a start in
        // November and a current month of February the next year yields Nov, Dec, Jan and Feb. A
        // start after the current month adds nothing.
        for (int i = startYear; i <= endYear; i++) {
            int forStartMonth;
            int forEndMonth;
            if (i == startYear) {
                forStartMonth = startMonth;
            } else {
                forStartMonth = 1;
            }
            if (i == endYear) {
                forEndMonth = endMonth;
            } else {
                forEndMonth = 12;
            }

            for (int j = forStartMonth; j <= forEndMonth; j++) {
                String yearMonth = i + "-" + (j < 10 ? "0" + j : j);
                listDate.add(yearMonth);
            }

        }

    }
    /**
     * Never returns an empty list: it falls back to the current yyyy-MM, which the fragment relies
     * on when it reads entry 0.
     */
    List<String> getListDate() {
        if (listDate == null) {
            listDate = new ArrayList<>();
        }
        if (listDate.isEmpty()) {
            String currYearMonth = DateUtils.getCurrentDate("yyyy-MM");
            listDate.add(currYearMonth);
        }
        return listDate;
    }

    /**
     * Returns an empty map rather than null when setData found no records.
     */
    Map<String, List<Integer>> getMapSelectDate() {
        if (mapSelectDate == null) {
            mapSelectDate = new HashMap<>();
        }

        return mapSelectDate;
    }

    void queryAllSportData(String startDate, String endDate) {
        getModel().queryWeekAllSportData(startDate, endDate);
    }

    void queryAllSportData(int year, int month) {
        getModel().queryMonthAllSportData(year, month);
    }

    @Override
    public void setTotalAllSportData(List<SportModeInfo> records) {
        // Running sums over every record of the query; duration is end minus start in seconds for
        // each record.
        double totalDistance = 0;
        int totalDurationSecond = 0;
        int totalEnergyKcal = 0;

        for (int i = 0; i < records.size(); i++) {

            totalDistance += records.get(i).getDistance();
            totalDurationSecond += records.get(i).getEndTime() - records.get(i).getStartTime();
            totalEnergyKcal += records.get(i).getCalories();
        }
        // The summed distance is formatted once in the stored unit, not per record.
        String distance = ProtocolUtils.getDistance(totalDistance,unitSetting.getDistanceUnit());
        String duration = Utils.getSportTime(totalDurationSecond);
        // The same integer division by 1000 as each row uses, applied to the total.
        String calories = String.valueOf(totalEnergyKcal/1000);
        getView().showTotalAllSportData(distance,duration,calories,records);

    }
}
