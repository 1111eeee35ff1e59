/*
 * Shows blood sugar data: it forwards measure commands and day, week and month queries to the
 * model, then turns the records the model returns into display strings for the view. The
 * constructor asks the model for the unit setting, which arrives through onUnitResult, and
 * getGluUnit reads that stored setting while formatting. setData builds two lookups for the date
 * picker: which days in each month have records, and every month from the first record's month to
 * the current month. Stored values are divided by 100 and multiplied by 18 when the unit is 1,
 * then formatted to at most one decimal.
 */
package com.braviza.vfitpro.ui.module.main.health.sugar;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.sugar.BloodSugarRecord;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStatePresenter;
import com.braviza.vfitpro.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BloodSugarPresenter extends BleConnectStatePresenter<
        BloodSugarContract.IBloodSugarView,
        BloodSugarModel> implements BloodSugarContract.IBloodSugarPresenter {
    /**
     * Keys are "yyyy-MM" strings with a zero-padded month, and values are day numbers in record
     * order. A day is added once per record, so two records on the same day give a repeated entry.
     */
    private Map<String, List<Integer>> mapSelectDate;
    /**
     * Ascending "yyyy-MM" months from the month of records.get(0) up to the current month,
     * including months that have no records.
     */
    private List<String> listDate;
    /**
     * Stays null until onUnitResult runs; getGluUnit reads it.
     */
    private UnitSetting unitSetting;

    BloodSugarPresenter(BloodSugarContract.IBloodSugarView view) {
        super(view);
        // The answer comes back asynchronously through onUnitResult.
        getModel().queryUnit();
    }

    @Override
    protected BloodSugarModel initModel() {
        return new BloodSugarModel(this);
    }

    void sendBloodSugarData(int state) {
        getModel().sendBloodSugarData(state);
    }

    /**
     * 设置可查询血糖数据的日期
     *
     * @param records 数据实体
     */
    @Override
    public void setData(List<BloodSugarRecord> records) {
        // Null or empty input leaves any earlier map and list in place, and the getters fall back
        // on their defaults.
        if (records == null || records.isEmpty()) return;
        // Fresh collections on each call, so the lookups always reflect only the latest record
        // list.
        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();

        int year;
        int month;
        int day;
        String firstTime = null;

        for (int i = 0; i < records.size(); i++) {
            String time = records.get(i).getTime();
            if (i == 0) {
                firstTime = time;
            }

            year = DateUtils.getYear(time, "yyyy-MM-dd");
            month = DateUtils.getMonth(time, "yyyy-MM-dd");
            day = DateUtils.getDay(time, "yyyy-MM-dd");

            // Pads single-digit months so the keys match the list entries: month 3 gives "-03",
            // while month 11 stays "-11".
            String date_month = year + "-" + (month < 10 ? "0" + month : month);

            // The first record of a month creates its list. The put is repeated for later records
            // of the same month, which changes nothing.
            List<Integer> listDay = mapSelectDate.get(date_month);
            if (listDay == null) {
                listDay = new ArrayList<>();
            }
            listDay.add(day);
            mapSelectDate.put(date_month, listDay);
        }

        // the month range starts at the first record's month
        int minYear = DateUtils.getYear(firstTime, "yyyy-MM-dd");
        int minMonth = DateUtils.getMonth(firstTime, "yyyy-MM-dd");

        // The upper bound is the current month, so months after today never enter the list, even
        // if a record falls in one.
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        int maxYear = DateUtils.getYear(currentDate, "yyyy-MM-dd");
        int maxMonth = DateUtils.getMonth(currentDate, "yyyy-MM-dd");

        // Example: first record in month 11 of year Y, current month 2 of Y+1. Year Y gives months
        // 11 and 12, and Y+1 gives months 1 and 2, so four entries. If the first record's year is
        // after the current year, the loop never runs and the list stays empty.
        for (int y = minYear; y <= maxYear; y++) {
            int monthBegin;
            int monthEnd;
            if (y == minYear) {
                monthBegin = minMonth;
            } else {
                monthBegin = 1;
            }
            if (y == maxYear) {
                monthEnd = maxMonth;
            } else {
                monthEnd = 12;
            }
            for (int s = monthBegin; s <= monthEnd; s++) {
                listDate.add(y + "-" + (s < 10 ? "0" + s : s));
            }
        }
    }

    /**
     * 获取添加过数据的日期
     */
    List<String> getListDate() {
        // Falls back to the current month alone, so callers always get at least one element.
        if (listDate == null) {
            listDate = new ArrayList<>();
        }
        if (listDate.isEmpty()) {
            listDate.add(DateUtils.getCurrentDate("yyyy-MM"));
        }
        return listDate;
    }

    /**
     * 获取添加过数据的日期
     */
    Map<String, List<Integer>> getMapSelectDate() {
        // Before any setData, callers get an empty map rather than null.
        if (mapSelectDate == null) {
            mapSelectDate = new HashMap<>();
        }
        return mapSelectDate;
    }

    void queryBloodSugarData(String date) {
        getModel().queryDayBloodSugarData(date);
    }

    void queryBloodSugarData(String startWeek, String endWeek) {
        getModel().queryWeekBloodSugarData(startWeek, endWeek);
    }

    void queryBloodSugarData(int year, int month) {
        getModel().queryMonthBloodSugarData(year, month);
    }

    @Override
    public void setMeasureBtnState(int state) {
        getView().showMeasureBtnState(state);
    }

    @Override
    public void setWeekBloodSugarData(List<BloodSugarRecord> bloodSugarList) {
        double minBloodSugarValue;
        double maxBloodSugarValue;

        // With no records the view gets "--" placeholders and a null list.
        if (bloodSugarList.size() == 0) {
            getView().showWeekBloodSugarData("--", "--", "--", null);
        } else {
            // Seeds min and max from the first record so the comparisons start from a real reading
            // rather than zero.
            minBloodSugarValue = bloodSugarList.get(0).getMinBloodSugar();
            maxBloodSugarValue = bloodSugarList.get(0).getMaxBloodSugar();

            // The sum of the per-record averages, divided by the count below, gives the mean of
            // those averages rather than of the individual readings.
            int sumBloodSugar = 0;
            for (int i = 0; i < bloodSugarList.size(); i++) {
                sumBloodSugar += bloodSugarList.get(i).getAvgBloodSugar();
                if (maxBloodSugarValue < bloodSugarList.get(i).getMaxBloodSugar()) {
                    maxBloodSugarValue = bloodSugarList.get(i).getMaxBloodSugar();
                }
                if (minBloodSugarValue > bloodSugarList.get(i).getMinBloodSugar()) {
                    minBloodSugarValue = bloodSugarList.get(i).getMinBloodSugar();
                }
            }

            // The fixed locale keeps '.' as the decimal separator whatever the device locale is.
            // "#.#" keeps one decimal and drops a trailing zero, so 6.0 shows as "6".
            DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
            decimalFormat.applyPattern("#.#");//将格式应用于格式化器

            // Example: averages 520 and 610 sum to 1130. Dividing by 2 gives 565, and dividing by
            // 100 gives 5.65. With unit 1, times 18 is about 101.7, which displays as "101.7".
            double avgValue = sumBloodSugar / (double) bloodSugarList.size() / 100d;
            double minValue = minBloodSugarValue / 100d;
            double maxValue = maxBloodSugarValue / 100d;

            // Only unit 1 is scaled by 18; any other value leaves the numbers as divided by 100.
            if (getGluUnit() == 1) {
                avgValue = avgValue * 18;
                minValue = minValue * 18;
                maxValue = maxValue * 18;
            }
            getView().showWeekBloodSugarData(decimalFormat.format(avgValue),
                    decimalFormat.format(minValue),
                    decimalFormat.format(maxValue), bloodSugarList);
        }
    }

    @Override
    public void setBloodSugarData(BloodSugarRecord data) {
        // A missing day record shows "--" placeholders and passes no reading list.
        if (data == null) {
            getView().showBloodSugarData("--", "--", "--", null);
        }else{
            // Same scaling as the week path: divide by 100, then multiply by 18 for unit 1.
            double avgValue = data.getAvgBloodSugar() / 100d;
            double minValue = data.getMinBloodSugar() / 100d;
            double maxValue = data.getMaxBloodSugar() / 100d;

            if (getGluUnit() == 1) {
                avgValue = avgValue * 18;
                minValue = minValue * 18;
                maxValue = maxValue * 18;
            }
            DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
            decimalFormat.applyPattern("#.#");//将格式应用于格式化器
            // The reading list handed to the view is the record's own list, not a copy made here.
            getView().showBloodSugarData(decimalFormat.format(avgValue),
                    decimalFormat.format(minValue),
                    decimalFormat.format(maxValue), data.getListBloodSugar());
        }
    }

    @Override
    public void refreshBloodSugarData() {
        getView().refreshBloodSugarData();
    }

    @Override
    public void onUnitResult(UnitSetting setting) {
        // A null result is replaced by a default UnitSetting, so getGluUnit always has an object
        // to read once this has run.
        this.unitSetting = setting == null ? new UnitSetting() : setting;
    }

    int getGluUnit() {
        return unitSetting.getGluUnit();
    }
}
