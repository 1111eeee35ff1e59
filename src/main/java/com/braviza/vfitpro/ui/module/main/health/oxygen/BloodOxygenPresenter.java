/*
 * Backs the blood-oxygen screen by forwarding measurement and day, week and month queries to
 * BloodOxygenModel, then turning the records it gets back into display strings for the view.
 * setData builds the state shared with the date picker: a map from "yyyy-MM" month keys to the day
 * numbers that have records, and an unbroken list of month keys from the first record's month up
 * to the current month. getListDate and getMapSelectDate hand that state out and never return
 * null. setTotalBloodOxygenData reduces a list to one average, minimum and maximum, while
 * setBloodOxygenData formats a single record, and both show "--" when there is no data.
 */
package com.braviza.vfitpro.ui.module.main.health.oxygen;

import com.braviza.vfitpro.entity.health.oxygen.BloodOxygenRecord;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStatePresenter;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodOxygenPresenter extends BleConnectStatePresenter<BloodOxygenContract.IBloodOxygenView, BloodOxygenModel> implements BloodOxygenContract.IBloodOxygenPresenter {

    /**
     * Month keys in "yyyy-MM" form, in ascending order, from the first record's month through the
     * current month; stays null until setData or getListDate runs.
     */
    private List<String> listDate;
    /**
     * Maps a month key to the days of that month that have records; each record adds its day, so a
     * day with several records appears several times.
     */
    private Map<String, List<Integer>> mapSelectDate;

    BloodOxygenPresenter(BloodOxygenContract.IBloodOxygenView view) {
        super(view);
    }

    @Override
    protected BloodOxygenModel initModel() {
        return new BloodOxygenModel(this);
    }

    void sendBloodOxygenData(int flag) {
        getModel().sendBloodOxygenData(flag);
    }

    @Override
    public void setData(List<BloodOxygenRecord> list) {
        // On null or empty input the previous listDate and mapSelectDate are kept unchanged.
        if (null == list || list.isEmpty()) return;

        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();

        // Only the first record's time starts the month range, so the list is expected to begin
        // with its earliest record.
        String dateStart = null;

        for (int i = 0; i < list.size(); i++) {
            String time = list.get(i).getTime();

            if (i == 0) {
                dateStart = time;
            }

            int year = DateUtils.getYear(time, "yyyy-MM-dd");
            int month = DateUtils.getMonth(time, "yyyy-MM-dd");
            int day = DateUtils.getDay(time, "yyyy-MM-dd");

            // Pads the month to two digits so keys match the "yyyy-MM" format used by getListDate:
            // month 3 becomes "03", while month 11 stays "11".
            String selectDate = year + "-" + (month < 10 ? "0" + month : month);

            List<Integer> selectDay = mapSelectDate.get(selectDate);

            // The first record seen in a month creates that month's day list; the put below stores
            // it, and for later records it just re-stores the same list.
            if (null == selectDay) {
                selectDay = new ArrayList<>();
            }

            selectDay.add(day);
            mapSelectDate.put(selectDate, selectDay);
        }

        int yearStart = DateUtils.getYear(dateStart, "yyyy-MM-dd");
        int monthStart = DateUtils.getMonth(dateStart, "yyyy-MM-dd");
        String dateEnd = DateUtils.getCurrentDate("yyyy-MM-dd");
        int yearEnd = DateUtils.getYear(dateEnd, "yyyy-MM-dd");
        int monthEnd = DateUtils.getMonth(dateEnd, "yyyy-MM-dd");

        // Walks every month from the start month to the current month across year boundaries. For
        // example, a start month of 11 with a current month of 2 in the next year gives months 11
        // and 12 of the first year and 1 and 2 of the second, which is four keys. A start later
        // than today yields no keys.
        for (int i = yearStart; i <= yearEnd; i++) {
            int start = (i == yearStart) ? monthStart : 1;
            int end = (i == yearEnd) ? monthEnd : 12;

            for (int j = start; j <= end; j++) {
                String selectDate = i + "-" + (j < 10 ? "0" + j : j);
                listDate.add(selectDate);
            }
        }
    }

    /**
     * When setData has produced nothing, the current month is stored and returned, so callers can
     * always read element 0.
     */
    List<String> getListDate() {
        if (null == listDate) {
            listDate = new ArrayList<>();
        }
        if (listDate.isEmpty()) {
            String currentMonth = DateUtils.getCurrentDate("yyyy-MM");
            listDate.add(currentMonth);
        }
        return listDate;
    }

    Map<String, List<Integer>> getMapSelectDate() {
        if (null == mapSelectDate) {
            mapSelectDate = new HashMap<>();
        }
        return mapSelectDate;
    }

    /**
     * The three overloads choose between the day, week and month queries purely by their parameter
     * types.
     */
    void queryBloodOxygenData(String day) {
        getModel().queryDayBloodOxygenData(day);
    }

    void queryBloodOxygenData(String startTime, String endTime) {
        getModel().queryWeekBloodOxygenData(startTime, endTime);
    }

    void queryBloodOxygenData(int year, int month) {
        getModel().queryMonthBloodOxygenData(year, month);
    }

    @Override
    public void setMeasureBtnState(int state) {
        getView().showMeasureBtnState(state);
    }

    @Override
    public void setTotalBloodOxygenData(List<BloodOxygenRecord> list) {
        // An empty list shows "--" in all three fields and passes a null list to the view.
        if (list.size() == 0) {
            getView().showTotalBloodOxygenData("--", "--", "--", null);
        } else {
            // The average is the sum of the per-record averages divided by the count in integer
            // arithmetic, so it truncates: 97, 98 and 98 give 293 / 3 = 97. The minimum and
            // maximum are taken over the records' own minimum and maximum values.
            int avgBloodOxygen = 0;
            int minBloodOxygen = list.get(0).getMinBloodOxygen();
            int maxBloodOxygen = list.get(0).getMaxBloodOxygen();
            for (int i = 0; i < list.size(); i++) {
                avgBloodOxygen += list.get(i).getAvgBloodOxygen();
                if (maxBloodOxygen < list.get(i).getMaxBloodOxygen()) {
                    maxBloodOxygen = list.get(i).getMaxBloodOxygen();
                }
                if (minBloodOxygen > list.get(i).getMinBloodOxygen()) {
                    minBloodOxygen = list.get(i).getMinBloodOxygen();
                }
            }
            avgBloodOxygen = avgBloodOxygen / list.size();
            getView().showTotalBloodOxygenData(String.valueOf(avgBloodOxygen), String.valueOf(minBloodOxygen), String.valueOf(maxBloodOxygen), list);
        }
    }

    @Override
    public void setBloodOxygenData(BloodOxygenRecord data) {
        // A null record shows placeholders and gives the view no detail list.
        if (data == null) {
            getView().showBloodOxygenData("--", "--", "--", null);
        } else {
            String avgBloodOxygen = String.valueOf(data.getAvgBloodOxygen());
            String minBloodOxygen = String.valueOf(data.getMinBloodOxygen());
            String maxBloodOxygen = String.valueOf(data.getMaxBloodOxygen());
            getView().showBloodOxygenData(avgBloodOxygen, minBloodOxygen, maxBloodOxygen, data.getListBloodOxygen());
        }
    }

    @Override
    public void refreshBloodOxygenData() {
        getView().refreshBloodOxygenData();
    }
}
