/*
 * Turns stored temperature records into display-ready values and picker data for the temperature
 * view, leaving all storage and device access to TemperatureModel. At construction it queries the
 * unit setting, which the model reports back synchronously through onUnitResult, so getTempUnit
 * works from then on. The model pushes the device's full record list into setData, which builds
 * the selectable months and the days with data in each month. Day, week and month queries go out
 * through the model and return via setTemperatureData or setWeekTemperatureData, which scale,
 * convert and format the values for the view.
 */
package com.braviza.vfitpro.ui.module.main.health.temperature;

import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.temp.TempRecord;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStatePresenter;
import com.braviza.vfitpro.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TemperaturePresenter extends BleConnectStatePresenter<TemperatureContract.ITemperatureView, TemperatureModel> implements
        TemperatureContract.ITemperaturePresenter {
    /**
     * Null until onUnitResult runs, and never null afterwards, because a missing row is replaced
     * by a default.
     */
    private UnitSetting unitSetting;
    /**
     * Months as yyyy-MM strings, in ascending order from the first record's month to the current
     * month.
     */
    private List<String> listDate;
    /**
     * Maps a yyyy-MM key to the day numbers that have records in that month; a day appears twice
     * if two records share a date.
     */
    private Map<String, List<Integer>> mapSelectDate;

    TemperaturePresenter(TemperatureContract.ITemperatureView view) {
        super(view);
        // Must run before any display call, since getTempUnit dereferences unitSetting.
        getModel().queryUnit();
    }

    @Override
    protected TemperatureModel initModel() {
        return new TemperatureModel(this);
    }

    @Override
    public void setData(List<TempRecord> list) {
        // Null or empty input leaves both collections untouched, so the getters fall back to their
        // defaults.
        if (null == list || list.isEmpty()) return;
        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();
        String beginDate = null;
        for (int i = 0; i < list.size(); i++) {
            String time = list.get(i).getTime();
            // The first record is taken as the start of the month range, so the list is expected
            // oldest first.
            if (i == 0) {
                beginDate = time;
            }
            int year = DateUtils.getYear(time, "yyyy-MM-dd");
            int month = DateUtils.getMonth(time, "yyyy-MM-dd");
            int day = DateUtils.getDay(time, "yyyy-MM-dd");
            // Months are zero-padded to match the yyyy-MM format, so month 3 of year Y gives the
            // key Y-03.
            String key = "" + year + "-" + (month < 10 ? ("0" + month) : month);
            List<Integer> integerList = mapSelectDate.get(key);
            if (integerList == null) {
                integerList = new ArrayList<>();
            }
            integerList.add(day);
            // The put only matters for a month's first day, when a new list was created; later
            // days are added to the list already stored.
            mapSelectDate.put(key, integerList);
        }
        int yearB = DateUtils.getYear(beginDate, "yyyy-MM-dd");
        int monthB = DateUtils.getMonth(beginDate, "yyyy-MM-dd");
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        int yearE = DateUtils.getYear(currentDate, "yyyy-MM-dd");
        int monthE = DateUtils.getMonth(currentDate, "yyyy-MM-dd");
        // Walks every month from the first record to today. For example, if the first record is in
        // month 11 of year Y and today is month 2 of Y+1, the list is Y-11, Y-12, (Y+1)-01,
        // (Y+1)-02.
        for (int i = yearB; i <= yearE; i++) {
            int monthStart, monthEnd;
            if (i == yearB) {
                monthStart = monthB;
            } else {
                monthStart = 1;
            }
            if (i == yearE) {
                monthEnd = monthE;
            } else {
                monthEnd = 12;
            }
            for (int j = monthStart; j <= monthEnd; j++) {
                listDate.add("" + i + "-" + (j < 10 ? ("0" + j) : j));
            }
        }
    }

    List<String> getListDate() {
        if (listDate == null) {
            listDate = new ArrayList<>();
        }
        // With no record months, the picker still offers the current month.
        if (listDate.isEmpty()) {
            listDate.add(DateUtils.getCurrentDate("yyyy-MM"));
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
     * True when the device's function-control flags have the skin temperature function switched
     * on.
     */
    boolean isSkinTemp() {
        return ProtocolUtils.isFunctionControlSwitch(
                DeviceManager.getInstance().getFunctionControl(),
                DataEnum.FunctionType.TEMP_SKIN);
    }

    /**
     * Forwards to the model, which sends the temperature measure command.
     */
    void sendTemperatureData(int measureType) {
        getModel().sendTemperatureData(measureType);
    }

    void queryTemperatureData(String dateTime) {
        getModel().queryDayTemperatureData(dateTime);
    }

    void queryTemperatureData(String startDate, String endDate) {
        getModel().queryWeekTemperatureData(startDate, endDate);
    }

    void queryTemperatureData(int year, int month) {
        getModel().queryMonthTemperatureData(year, month);
    }

    @Override
    public void setMeasureBtnState(int switchState) {
        getView().showMeasureBtnState(switchState);
    }

    @Override
    public void setWeekTemperatureData(List<TempRecord> tempRecord) {
        // An empty result shows "--" for every value and passes no records.
        if (tempRecord.size() == 0) {
            getView().showWeekTemperatureData(getTempUnit(), "--", "--",
                    "--", "--", "--", "--", null);
        } else {
            TempRecord firstTempRecord = tempRecord.get(0);
            double tempAvg = 0d, tempSkinAvg = 0d;
            // Min and max start from the first record and are widened by the scan; stored values
            // are hundredths of a degree.
            double tempMin = firstTempRecord.getMinBodyTemp(),
                    tempMax = firstTempRecord.getMaxBodyTemp();
            for (int i = 0; i < tempRecord.size(); i++) {
                tempAvg += tempRecord.get(i).getAvgBodyTemp();
                if (tempMax < tempRecord.get(i).getMaxBodyTemp()) {
                    tempMax = tempRecord.get(i).getMaxBodyTemp();
                }
                if (tempMin > tempRecord.get(i).getMinBodyTemp()) {
                    tempMin = tempRecord.get(i).getMinBodyTemp();
                }
            }
            double tempMinCelsius = ProtocolUtils.getTemperature((double)
                    tempMin / 100, getTempUnit());
            double tempMaxCelsius = ProtocolUtils.getTemperature((double)
                    tempMax / 100, getTempUnit());
            // The average is the mean of per-record averages, with each record weighted equally.
            // Averages 3650 and 3670 give 7320 / 100 / 2 = 36.6 before unit conversion.
            double tempAvgCelsius = ProtocolUtils.getTemperature(tempAvg / 100.0 / tempRecord.size(),
                    getTempUnit());
            // Skin values are aggregated the same way in a second pass.
            double tempSkinMin = firstTempRecord.getMinSkinTemp(),
                    tempSkinMax = firstTempRecord.getMaxSkinTemp();
            for (int i = 0; i < tempRecord.size(); i++) {
                tempSkinAvg += tempRecord.get(i).getAvgSkinTemp();
                if (tempSkinMax < tempRecord.get(i).getMaxSkinTemp()) {
                    tempSkinMax = tempRecord.get(i).getMaxSkinTemp();
                }
                if (tempSkinMin > tempRecord.get(i).getMinSkinTemp()) {
                    tempSkinMin = tempRecord.get(i).getMinSkinTemp();
                }
            }
            double tempSkinMinCelsius = ProtocolUtils.getTemperature((double)
                    tempSkinMin / 100, getTempUnit());
            double tempSkinMaxCelsius = ProtocolUtils.getTemperature((double)
                    tempSkinMax / 100, getTempUnit());
            double tempSkinAvgCelsius = ProtocolUtils.getTemperature(tempSkinAvg / 100.0 / tempRecord.size(),
                    getTempUnit());
            // Locale.CHINA gives '.' as the decimal separator. The '#.#' pattern keeps at most one
            // decimal and drops a trailing zero, so 36.0 prints as 36, with half-even rounding by
            // default.
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
            df.applyPattern("#.#");
            getView().showWeekTemperatureData(getTempUnit(),
                    df.format(tempAvgCelsius),
                    df.format(tempSkinAvgCelsius),
                    df.format(tempMinCelsius),
                    df.format(tempMaxCelsius),
                    df.format(tempSkinMinCelsius),
                    df.format(tempSkinMaxCelsius),
                    tempRecord);
        }
    }

    @Override
    public void setTemperatureData(TempRecord tempRecord) {
        // A day with no record shows dashes and no sample list.
        if (tempRecord == null) {
            getView().showTemperatureData(getTempUnit(), "--", "--",
                    "--", "--", "--", "--", null);
        } else {
            // Each stored value is in hundredths, so 3662 becomes 36.62; if the unit leaves it
            // unconverted, it is then formatted as 36.6.
            double tempAvgOld = (double) tempRecord.getAvgBodyTemp() / 100;
            double tempSkinAvgOld = (double) tempRecord.getAvgSkinTemp() / 100;
            double tempMinOld = (double) tempRecord.getMinBodyTemp() / 100;
            double tempMaxOld = (double) tempRecord.getMaxBodyTemp() / 100;
            double tempSkinMinOld = (double) tempRecord.getMinSkinTemp() / 100;
            double tempSkinMaxOld = (double) tempRecord.getMaxSkinTemp() / 100;
            double tempAvgCelsius = ProtocolUtils.getTemperature(tempAvgOld, getTempUnit());
            double tempSkinAvgCelsius = ProtocolUtils.getTemperature(tempSkinAvgOld, getTempUnit());
            double tempMinCelsius = ProtocolUtils.getTemperature(tempMinOld, getTempUnit());
            double tempMaxCelsius = ProtocolUtils.getTemperature(tempMaxOld, getTempUnit());
            double tempSkinMinCelsius = ProtocolUtils.getTemperature(tempSkinMinOld, getTempUnit());
            double tempSkinMaxCelsius = ProtocolUtils.getTemperature(tempSkinMaxOld, getTempUnit());

            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
            df.applyPattern("#.#");
            // The sample list is handed over in the order the model's day query left it, which is
            // reversed.
            getView().showTemperatureData(getTempUnit(),
                    df.format(tempAvgCelsius),
                    df.format(tempSkinAvgCelsius),
                    df.format(tempMinCelsius),
                    df.format(tempMaxCelsius),
                    df.format(tempSkinMinCelsius),
                    df.format(tempSkinMaxCelsius),
                    tempRecord.getListTemp());
        }
    }

    @Override
    public void onUnitResult(UnitSetting unitSetting) {
        // A missing setting row is replaced by a default UnitSetting, so getTempUnit never sees
        // null after this call.
        this.unitSetting = unitSetting == null ? new UnitSetting() : unitSetting;
    }

    @Override
    public void refreshTempData() {
        getView().refreshTempData();
    }

    /**
     * Read on every call, so each display uses the most recently reported unit setting.
     */
    int getTempUnit() {
        return unitSetting.getTempUnit();
    }
}
