/*
 * Connects the uric acid view to its model. Measure commands and day, week and month queries go to
 * the model, and results come back through setData, setWeekUricAcidData and setUricAcidData. The
 * two data setters turn records into average, minimum and maximum strings for the view. setData
 * builds the calendar state: a map from each month to the days that have records, and a list of
 * months running from the first record's month to the current month. The unit setting is requested
 * at construction, and its uric acid unit decides whether values are scaled before display.
 */
package com.braviza.vfitpro.ui.module.main.health.uricacid;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.uricacid.UricAcidRecord;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStatePresenter;
import com.braviza.vfitpro.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UricAcidPresenter extends BleConnectStatePresenter<UricAcidContract.IUricAcidView, UricAcidModel>
        implements UricAcidContract.IUricAcidPresenter {

    /**
     * Filled only by onUnitResult; getUaUnit reads it, so results should not be formatted before
     * the unit callback has arrived.
     */
    private UnitSetting unitSetting;

    /**
     * Holds year-month keys in "yyyy-MM" form, in ascending order, from the first record's month
     * through the current month; setData rebuilds it.
     */
    private List<String> listDate;

    /**
     * Maps a "yyyy-MM" key to the day numbers that have records in that month; a day is added once
     * per record, so repeated days stay in the list.
     */
    private Map<String, List<Integer>> mapSelectDate;


    UricAcidPresenter(UricAcidContract.IUricAcidView view) {
        super(view);
        // Requests the unit setting at construction so that getUaUnit has a value before any query
        // result is formatted.
        getModel().queryUnit();
    }

    @Override
    protected UricAcidModel initModel() {
        return new UricAcidModel(this);
    }

    /**
     * 开始测量
     */
    void sendUricAcidData(int code) {
        getModel().sendUricAcidData(code);
    }

    /**
     * 获取表记的日期
     */
    @Override
    public void setData(List<UricAcidRecord> uricAcidData) {
        // Null or empty input leaves the previous map and list untouched; getListDate then falls
        // back to the current month if nothing was ever set.
        if (uricAcidData == null || uricAcidData.isEmpty()) {
            return;
        }
        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();
        String firstDate = null;
        for (int i = 0; i < uricAcidData.size(); i++) {
            String date = uricAcidData.get(i).getTime();
            if (i == 0) {
                firstDate = date;
            }
            int y = DateUtils.getYear(date, "yyyy-MM-dd");
            int m = DateUtils.getMonth(date, "yyyy-MM-dd");
            int d = DateUtils.getDay(date, "yyyy-MM-dd");

            // Pads the month to two digits so keys match the "yyyy-MM" form; for example, month 3
            // of year Y gives "Y-03".
            String yearMonth = y + "-" + (m < 10 ? "0" + m : m);
            List<Integer> days = mapSelectDate.get(yearMonth);
            if (days == null) {
                days = new ArrayList<>();
            }
            days.add(d);
            mapSelectDate.put(yearMonth, days);
        }

        //添加链表
        int startY = DateUtils.getYear(firstDate, "yyyy-MM-dd");
        int startM = DateUtils.getMonth(firstDate, "yyyy-MM-dd");
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        int endY = DateUtils.getYear(currentDate, "yyyy-MM-dd");
        int endM = DateUtils.getMonth(currentDate, "yyyy-MM-dd");
        for (int y = startY; y <= endY; y++) {
            // Only the first and last years are partial; any years between them cover months 1 to
            // 12.
            int firstMonth = y == startY ? startM : 1;
            int lastMonth = y == endY ? endM : 12;
            for (int m = firstMonth; m <= lastMonth; m++) {
                String date = y + "-" + (m < 10 ? "0" + m : m);
                listDate.add(date);
            }
        }

    }

    List<String> getListDate() {
        if (listDate == null) {
            listDate = new ArrayList<>();
        }
        // Never returns an empty list, so with no data the view still gets the current month.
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
     * 查询日数据
     *
     * @param date 格式为yyyy-MM-dd的日期字符串
     */
    void queryUricAcidData(String date) {
        getModel().queryDayUricAcidData(date);
    }

    /**
     * 查询周数据
     *
     * @param start 格式为yyyy-MM-dd的开始日期字符串
     * @param end   格式为yyyy-MM-dd的结束日期字符串
     */
    void queryUricAcidData(String start, String end) {
        getModel().queryWeekUricAcidData(start, end);
    }

    /**
     * 查询月数据
     *
     * @param year  查询的年份
     * @param month 查询月份
     */
    void queryUricAcidData(int year, int month) {
        getModel().queryMonthUricAcidData(year, month);
    }

    /**
     * 获取测量按钮状态
     */
    @Override
    public void setMeasureBtnState(int state) {
        getView().showMeasureBtnState(state);
    }

    /**
     * 获取周尿酸信息
     *
     * @param list 尿酸信息
     */
    @Override
    public void setWeekUricAcidData(List<UricAcidRecord> list) {
        // An empty week shows "--" placeholders and passes no list.
        if (list.size() == 0) {
            getView().showWeekUricAcidData("--", "--", "--", null);
        } else {
            double minUricAcid = list.get(0).getMinUricAcid();
            double maxUricAcid = list.get(0).getMaxUricAcid();
            int total = 0;
            for (int i = 0; i < list.size(); i++) {
                // Daily averages are summed and later divided by the record count, while min and
                // max keep the extremes of each record's own min and max.
                total += list.get(i).getAvgUricAcid();
                if (maxUricAcid < list.get(i).getMaxUricAcid()) {
                    maxUricAcid = list.get(i).getMaxUricAcid();
                }
                if (minUricAcid > list.get(i).getMinUricAcid()) {
                    minUricAcid = list.get(i).getMinUricAcid();
                }
            }
            DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
            // The "#.#" pattern keeps at most one decimal and drops a trailing zero; for example,
            // 6.0 gives "6" and 5.26 gives "5.3".
            decimalFormat.applyPattern("#.#");
            double avg = (double)total/(double)list.size();
            // With unit setting 1, all three values are divided by 59.5 after averaging; for
            // example, an average of 357 is shown as "6".
            if(getUaUnit() == 1) {
                avg /= 59.5;
                minUricAcid /= 59.5;
                maxUricAcid /= 59.5;
            }

            getView().showWeekUricAcidData(decimalFormat.format(avg),
                    decimalFormat.format(minUricAcid), decimalFormat.format(maxUricAcid), list);
        }
    }

    /**
     * 根据查询不同对象设置相应的尿酸信息
     *
     * @param uricAcidRecord 尿酸信息(平均值，最小值，最大值）
     */
    @Override
    public void setUricAcidData(UricAcidRecord uricAcidRecord) {
        if (uricAcidRecord == null) {
            getView().showUricAcidData("--", "--", "--", null);
        } else {
            double avg = uricAcidRecord.getAvgUricAcid();
            double min = uricAcidRecord.getMinUricAcid();
            double max= uricAcidRecord.getMaxUricAcid();
            // Scaling happens before formatting, so with unit 1 a stored max of 476 is shown as
            // "8".
            if(getUaUnit() == 1) {
                avg /= 59.5;
                min /= 59.5;
                max /= 59.5;
            }
            DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
            decimalFormat.applyPattern("#.#");
            // The record's own list of readings is passed to the view as it is, without scaling.
            getView().showUricAcidData(decimalFormat.format(avg), decimalFormat.format(min), decimalFormat.format(max), uricAcidRecord.getListUricAcid());
        }
    }

    @Override
    public void refreshUricAcidData() {
        getView().refreshUricAcidData();
    }

    @Override
    public void onUnitResult(UnitSetting unit) {
        if(unit == null) {
            unitSetting = new UnitSetting();
        }else {
            unitSetting = unit;
        }
    }
    /**
     * Reads the unit stored by onUnitResult; a missing setting was replaced there by a default
     * UnitSetting.
     */
    int getUaUnit() {
        return unitSetting.getUaUnit();
    }
}
