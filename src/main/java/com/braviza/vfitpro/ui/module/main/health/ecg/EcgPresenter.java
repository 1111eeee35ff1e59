/*
 * Sits between EcgFragment and EcgModel: it forwards day queries to the model and result lists to
 * the view, and builds the date picker's data from the full record list. That data is a map from
 * "yyyy-MM" to the days that have records, and a list of every month from the first record's month
 * up to the current one.
 */
package com.braviza.vfitpro.ui.module.main.health.ecg;

import com.braviza.vfitpro.entity.health.EcgInfo;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStatePresenter;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcgPresenter extends BleConnectStatePresenter<EcgContract.IEcgView, EcgModel> implements EcgContract.IEcgPresenter {

    private Map<String, List<Integer>> mapSelectDate;
    private List<String> listDate;

    EcgPresenter(EcgContract.IEcgView view) {
        super(view);
    }

    @Override
    protected EcgModel initModel() {
        return new EcgModel(this);
    }

    @Override
    public void setData(List<EcgInfo> list) {
        // A null or empty list leaves both fields untouched, so the getters below fall back to an
        // empty map and a list holding only the current month.
        if(list == null || list.isEmpty()) {
            return;
        }
        mapSelectDate = new HashMap<>();
        listDate = new ArrayList<>();
        String firstDate = null;
        for (int i = 0; i < list.size(); i++) {
            String date = DateUtils.stampToString(list.get(i).getTime() * 1000L, "yyyy-MM-dd");
            if (i == 0) {
                firstDate = date;
            }
            int year = DateUtils.getYear(date, "yyyy-MM-dd");
            int month = DateUtils.getMonth(date, "yyyy-MM-dd");
            int day = DateUtils.getDay(date, "yyyy-MM-dd");
            // Months are zero-padded to match yyyy-MM keys, so month 3 of year Y gives "Y-03"; a
            // day is added once for each record on it.
            String yearMonth = year + "-" + (month < 10 ? ("0" + month) : (month));
            List<Integer> days = mapSelectDate.get(yearMonth);
            if (days == null) {
                days = new ArrayList<>();
            }
            days.add(day);
            mapSelectDate.put(yearMonth, days);
        }
        int year = DateUtils.getYear(firstDate, "yyyy-MM-dd");
        int month = DateUtils.getMonth(firstDate, "yyyy-MM-dd");
        String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");
        int currentYear = DateUtils.getYear(currentDate, "yyyy-MM-dd");
        int currentMonth = DateUtils.getMonth(currentDate, "yyyy-MM-dd");
        // Years run from the first record's year to now; with the first record in month 11 of year
        // Y and today in month 2 of Y+1, the list is Y-11, Y-12, (Y+1)-01, (Y+1)-02.
        for (int i = year; i <= currentYear; i++) {
            int firstMonth = (i == year) ? month : 1;
            int lastMonth = (i == currentYear) ? currentMonth : 12;
            for (int j = firstMonth; j <= lastMonth; j++) {
                String s = i + "-" + (j < 10 ? ("0" + j) : j);
                listDate.add(s);
            }
        }
    }

    List<String> getListDate() {
        if (listDate == null) {
            listDate = new ArrayList<>();
        }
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
    void queryEcg(String date) {
        getModel().queryEcgData(date);
    }

    @Override
    public void setEcgInfo(List<EcgInfo> list) {
        getView().showEcgInfo(list);
    }
}
