/*
 * Turns stored blood lipid records into display text and keeps the months and recorded days
 * offered by the date switcher. Building the model runs setData with every record. The constructor
 * then requests the unit setting, which arrives through onUnitResult and decides whether values
 * are shown as stored or multiplied by per-lipid factors. Day, week and month queries pass through
 * to the model, which calls back into setBloodLipidsData or setWeekBloodLipidsData. Both divide
 * stored values by 100, convert them if needed and format them with at most two decimals before
 * handing twelve strings and the readings to the view.
 */
package com.braviza.vfitpro.ui.module.main.health.lipids;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.lipids.BloodLipidsRecord;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStatePresenter;
import com.braviza.vfitpro.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BloodLipidsPresenter extends BleConnectStatePresenter<BloodLipidsContract.IBloodLipidsView, BloodLipidsModel>
        implements BloodLipidsContract.IBloodLipidsPresenter {

    /**
     * Key is a zero-padded year-month string; the value holds the day of month of each record in
     * that month, in record order, so a day repeats if several records share it.
     */
    private Map<String, List<Integer>> mapSelectDate;
    /**
     * Every month from the first record's month through the current month, oldest first, in the
     * same year-month format as the map keys.
     */
    private List<String> listDate;
    /**
     * Null until onUnitResult runs; getTcUnit reads it without a check.
     */
    private UnitSetting unitSetting;

    BloodLipidsPresenter(BloodLipidsContract.IBloodLipidsView bloodLipidsView) {
        super(bloodLipidsView);
        // The unit setting has to be loaded before any data setter formats values, because both
        // setters call getTcUnit.
        getModel().queryUnit();
    }

    @Override
    protected BloodLipidsModel initModel() {
        return new BloodLipidsModel(this);
    }

    /**
     * Passes the state unchanged to the model, which builds and sends the command.
     */
    void sendBloodLipidsData(int state) {
        getModel().sendBloodLipidsData(state);
    }

    @Override
    public void setData(List<BloodLipidsRecord> recordList) {
        // Null or empty input leaves both collections as they were; the getters then supply an
        // empty map and the current month.
        if (recordList == null || recordList.isEmpty()) {
            return;
        }
        // Each call builds fresh collections, replacing any earlier ones instead of adding to
        // them.
        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();
        String startDate = null;
        for (int i = 0; i < recordList.size(); i++) {
            BloodLipidsRecord bloodLipidsRecord = recordList.get(i);
            String date = bloodLipidsRecord.getTime();
            // The first record is taken as the start of the month list; a record dated earlier but
            // placed later in the list falls outside that range.
            if (i == 0) {
                startDate = date;
            }
            int year = DateUtils.getYear(date, "yyyy-MM-dd");
            int month = DateUtils.getMonth(date, "yyyy-MM-dd");
            int day = DateUtils.getDay(date, "yyyy-MM-dd");
            String yearMonthDate = (month < 10) ? year + "-0" + month : year + "-" + month;//0可以使单月也是01格式，便于排序
            List<Integer> listDay = mapSelectDate.get(yearMonthDate);
            if (listDay == null) {
                listDay = new ArrayList<>();
            }
            listDay.add(day);
            // Putting an existing list back is harmless because it is the same object.
            mapSelectDate.put(yearMonthDate, listDay);
        }

        int startYear = DateUtils.getYear(startDate, "yyyy-MM-dd");
        int startMonth = DateUtils.getMonth(startDate, "yyyy-MM-dd");

        // The month list runs up to today's month even where no records exist, so months without
        // data still appear.
        String endDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        int endYear = DateUtils.getYear(endDate, "yyyy-MM-dd");
        int endMonth = DateUtils.getMonth(endDate, "yyyy-MM-dd");

        // With a start in month 11 of one year and today in month 2 of the next, the first year
        // yields 11 and 12 and the second yields 1 and 2: four entries.
        for (int i = startYear; i <= endYear; i++) {
            int start = (i == startYear) ? startMonth : 1;//预防第一条和最后一条跨年
            int last = (i == endYear) ? endMonth : 12;

            for (int j = start; j <= last; j++) {
                String yearMonth = ((j < 10) ? i + "-0" + j : i + "-" + j);
                listDate.add(yearMonth);
            }
        }
    }

    List<String> getListDate() {
        // Created lazily because setData may never have filled it.
        if (listDate == null) {
            listDate = new ArrayList<>();
        }

        // Falls back to the current month alone so the switcher always has at least one entry.
        if (listDate.isEmpty()) {
            String currentDate = DateUtils.getCurrentDate("yyyy-MM");
            listDate.add(currentDate);
        }
        return listDate;
    }

    Map<String, List<Integer>> getMapSelectDate() {
        if (mapSelectDate == null) {
            mapSelectDate = new HashMap<>();
        }
        return mapSelectDate;
    }

    /**
     * Three overloads choose the query by their arguments: one date string for a day, two for a
     * week range, and year and month for a month.
     */
    void queryBloodLipidsData(String currentDate) {
        getModel().queryDayBloodLipidsData(currentDate);
    }

    void queryBloodLipidsData(String startDate, String endDate) {
        getModel().queryWeekBloodLipidsData(startDate, endDate);
    }

    void queryBloodLipidsData(int year, int month) {
        getModel().queryMonthBloodLipidsData(year, month);
    }

    @Override
    public void setMeasureBtnState(int state) {
        getView().showMeasureBtnState(state);
    }

    @Override
    public void setWeekBloodLipidsData(List<BloodLipidsRecord> bloodLipidsRecordList) {
        // An empty result shows a dash in all twelve slots and passes no records.
        if (bloodLipidsRecordList.size() == 0) {
            getView().showWeekBloodLipidsData("--", "--", "--", "--", "--", "--",
                    "--", "--", "--", "--", "--", "--", null);
            return;
        }
        // Min and max start from the first record; the loop then compares that record with itself
        // again, which changes nothing.
        double minCholesterol = bloodLipidsRecordList.get(0).getMinBloodCholesterol();
        double minTriglycerides = bloodLipidsRecordList.get(0).getMinBloodTriglycerides();
        double minBloodHighlipoprotein = bloodLipidsRecordList.get(0).getMinBloodHighlipoprotein();
        double minBloodLowlipoprotein = bloodLipidsRecordList.get(0).getMinBloodLowlipoprotein();

        double maxCholesterol = bloodLipidsRecordList.get(0).getMaxBloodCholesterol();
        double maxTriglycerides = bloodLipidsRecordList.get(0).getMaxBloodTriglycerides();
        double maxBloodHighlipoprotein = bloodLipidsRecordList.get(0).getMaxBloodHighlipoprotein();
        double maxBloodLowlipoprotein = bloodLipidsRecordList.get(0).getMaxBloodLowlipoprotein();

        // Sums of the per-record averages; each record's average counts once, with no weighting.
        int sumCholesterol = 0;
        int sumTriglycerides = 0;
        int sumBloodHighlipoprotein = 0;
        int sumBloodLowlipoprotein = 0;
        int weekSize = bloodLipidsRecordList.size();

        for (int i = 0; i < weekSize; i++) {
            sumCholesterol += bloodLipidsRecordList.get(i).getAvgBloodCholesterol();
            sumTriglycerides += bloodLipidsRecordList.get(i).getAvgBloodTriglycerides();
            sumBloodHighlipoprotein += bloodLipidsRecordList.get(i).getAvgBloodHighlipoprotein();
            sumBloodLowlipoprotein += bloodLipidsRecordList.get(i).getAvgBloodLowlipoprotein();
            /*
             * 取出最大最小值
             * */
            if (maxCholesterol < bloodLipidsRecordList.get(i).getMaxBloodCholesterol()) {
                maxCholesterol = bloodLipidsRecordList.get(i).getMaxBloodCholesterol();
            }
            if (maxTriglycerides < bloodLipidsRecordList.get(i).getMaxBloodTriglycerides()) {
                maxTriglycerides = bloodLipidsRecordList.get(i).getMaxBloodTriglycerides();
            }
            if (maxBloodHighlipoprotein < bloodLipidsRecordList.get(i).getMaxBloodHighlipoprotein()) {
                maxBloodHighlipoprotein = bloodLipidsRecordList.get(i).getMaxBloodHighlipoprotein();
            }
            if (maxBloodLowlipoprotein < bloodLipidsRecordList.get(i).getMaxBloodLowlipoprotein()) {
                maxBloodLowlipoprotein = bloodLipidsRecordList.get(i).getMaxBloodLowlipoprotein();
            }
            if (minCholesterol > bloodLipidsRecordList.get(i).getMinBloodCholesterol()) {
                minCholesterol = bloodLipidsRecordList.get(i).getMinBloodCholesterol();
            }
            if (minTriglycerides > bloodLipidsRecordList.get(i).getMinBloodTriglycerides()) {
                minTriglycerides = bloodLipidsRecordList.get(i).getMinBloodTriglycerides();
            }
            if (minBloodHighlipoprotein > bloodLipidsRecordList.get(i).getMinBloodHighlipoprotein()) {
                minBloodHighlipoprotein = bloodLipidsRecordList.get(i).getMinBloodHighlipoprotein();
            }
            if (minBloodLowlipoprotein > bloodLipidsRecordList.get(i).getMinBloodLowlipoprotein()) {
                minBloodLowlipoprotein = bloodLipidsRecordList.get(i).getMinBloodLowlipoprotein();
            }
        }
        // The 0.## pattern shows at most two decimals and drops trailing zeros. Locale.CHINA gives
        // a dot as the decimal separator on every device.
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        decimalFormat.applyPattern("0.##");
        // Stored values are hundredths. For example, averages of 520 and 480 sum to 1000; dividing
        // by 2 records and then by 100 gives 5.0, which is formatted as "5".
        double avgCholesterol = (double) sumCholesterol / bloodLipidsRecordList.size() / 100;
        double avgTriglycerides = (double) sumTriglycerides / bloodLipidsRecordList.size() / 100;
        double avgBloodHighlipoprotein = (double) sumBloodHighlipoprotein / bloodLipidsRecordList.size() / 100;
        double avgBloodLowlipoprotein = (double) sumBloodLowlipoprotein / bloodLipidsRecordList.size() / 100;

        minCholesterol = minCholesterol / 100;
        minTriglycerides = minTriglycerides / 100;
        minBloodHighlipoprotein = minBloodHighlipoprotein / 100;
        minBloodLowlipoprotein = minBloodLowlipoprotein / 100;
        maxCholesterol = maxCholesterol / 100;
        maxTriglycerides = maxTriglycerides / 100;
        maxBloodHighlipoprotein = maxBloodHighlipoprotein / 100;
        maxBloodLowlipoprotein = maxBloodLowlipoprotein / 100;

        // Unit 1 multiplies each value by the factor for its lipid, and any other unit leaves the
        // divided values unchanged. For example, a cholesterol value of 5.2 becomes 5.2 × 38.67 =
        // 201.084, shown as "201.08".
        if (getTcUnit() == 1) {
            avgCholesterol = avgCholesterol * 38.67;
            avgTriglycerides = avgTriglycerides * 88.5;
            avgBloodHighlipoprotein = avgBloodHighlipoprotein * 38.46;
            avgBloodLowlipoprotein = avgBloodLowlipoprotein * 38.57;
            minCholesterol = minCholesterol * 38.67;
            minTriglycerides = minTriglycerides * 88.5;
            minBloodHighlipoprotein = minBloodHighlipoprotein * 38.46;
            minBloodLowlipoprotein = minBloodLowlipoprotein * 38.57;
            maxCholesterol = maxCholesterol * 38.67;
            maxTriglycerides = maxTriglycerides * 88.5;
            maxBloodHighlipoprotein = maxBloodHighlipoprotein * 38.46;
            maxBloodLowlipoprotein = maxBloodLowlipoprotein * 38.57;
        }

        // The twelve strings come as averages, then minima, then maxima, each in the order
        // cholesterol, triglycerides, high lipoprotein, low lipoprotein.
        getView().showWeekBloodLipidsData(decimalFormat.format(avgCholesterol),
                decimalFormat.format(avgTriglycerides),
                decimalFormat.format(avgBloodHighlipoprotein),
                decimalFormat.format(avgBloodLowlipoprotein),
                decimalFormat.format(minCholesterol),
                decimalFormat.format(minTriglycerides),
                decimalFormat.format(minBloodHighlipoprotein),
                decimalFormat.format(minBloodLowlipoprotein),
                decimalFormat.format(maxCholesterol),
                decimalFormat.format(maxTriglycerides),
                decimalFormat.format(maxBloodHighlipoprotein),
                decimalFormat.format(maxBloodLowlipoprotein),
                bloodLipidsRecordList);
    }

    @Override
    public void setBloodLipidsData(BloodLipidsRecord bloodLipidsRecord) {
        // No record for the day shows dashes in all twelve slots and no reading list.
        if (bloodLipidsRecord == null) {
            getView().showBloodLipidsData("--", "--", "--", "--",
                    "--", "--", "--", "--",
                    "--", "--", "--", "--",
                    null);
            return;
        }

        // The cast makes the division fractional, so a stored 523 gives 5.23.
        double avgBloodCholesterol = (double) bloodLipidsRecord.getAvgBloodCholesterol() / 100;
        double avgBloodTriglycerides = (double) bloodLipidsRecord.getAvgBloodTriglycerides() / 100;
        double avgBloodHighlipoprotein = (double) bloodLipidsRecord.getAvgBloodHighlipoprotein() / 100;
        double avgBloodLowlipoprotein = (double) bloodLipidsRecord.getAvgBloodLowlipoprotein() / 100;
        double minBloodCholesterol = (double) bloodLipidsRecord.getMinBloodCholesterol() / 100;
        double minBloodTriglycerides = (double) bloodLipidsRecord.getMinBloodTriglycerides() / 100;
        double minBloodHighlipoprotein = (double) bloodLipidsRecord.getMinBloodHighlipoprotein() / 100;
        double minBloodLowlipoprotein = (double) bloodLipidsRecord.getMinBloodLowlipoprotein() / 100;
        double maxBloodCholesterol = (double) bloodLipidsRecord.getMaxBloodCholesterol() / 100;
        double maxBloodTriglycerides = (double) bloodLipidsRecord.getMaxBloodTriglycerides() / 100;
        double maxBloodHighlipoprotein = (double) bloodLipidsRecord.getMaxBloodHighlipoprotein() / 100;
        double maxBloodLowlipoprotein = (double) bloodLipidsRecord.getMaxBloodLowlipoprotein() / 100;

        // Same factors and unit rule as the week path.
        if (getTcUnit() == 1) {
            avgBloodCholesterol *= 38.67;
            avgBloodTriglycerides *= 88.5;
            avgBloodHighlipoprotein *= 38.46;
            avgBloodLowlipoprotein *= 38.57;
            minBloodCholesterol *= 38.67;
            minBloodTriglycerides *= 88.5;
            minBloodHighlipoprotein *= 38.46;
            minBloodLowlipoprotein *= 38.57;
            maxBloodCholesterol *= 38.67;
            maxBloodTriglycerides *= 88.5;
            maxBloodHighlipoprotein *= 38.46;
            maxBloodLowlipoprotein *= 38.57;
        }
        // Same pattern and locale as the week path, so day and period figures round alike.
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        decimalFormat.applyPattern("0.##");

        // The reading list is passed on as the model left it, already reversed.
        getView().showBloodLipidsData(decimalFormat.format(avgBloodCholesterol),
                decimalFormat.format(avgBloodTriglycerides),
                decimalFormat.format(avgBloodHighlipoprotein),
                decimalFormat.format(avgBloodLowlipoprotein),
                decimalFormat.format(minBloodCholesterol),
                decimalFormat.format(minBloodTriglycerides),
                decimalFormat.format(minBloodHighlipoprotein),
                decimalFormat.format(minBloodLowlipoprotein),
                decimalFormat.format(maxBloodCholesterol),
                decimalFormat.format(maxBloodTriglycerides),
                decimalFormat.format(maxBloodHighlipoprotein),
                decimalFormat.format(maxBloodLowlipoprotein),
                bloodLipidsRecord.getListBloodLipids());
    }

    @Override
    public void refreshBloodLipidsData() {
        // Only forwards the signal; the view decides what to query again.
        getView().refreshBloodLipidsData();
    }

    @Override
    public void onUnitResult(UnitSetting unitSetting) {
        // A missing stored setting becomes a fresh default UnitSetting, so getTcUnit then returns
        // that object's default.
        if (unitSetting == null) {
            unitSetting = new UnitSetting();
        }
        this.unitSetting = unitSetting;
    }

    int getTcUnit() {
        // Returns the raw unit code; only the value 1 triggers conversion in the data setters.
        return unitSetting.getTcUnit();
    }
}
