/*
 * Sits between the blood pressure view and its model: it forwards the view's measure and query
 * requests to the model and turns the records the model returns into display strings. From the
 * full record list received at construction it derives two calendar aids, the months from the
 * first record up to now and the recorded days within each month, which the view reads through
 * getListDate and getMapSelectDate. Empty results are shown as "--" placeholders. The model calls
 * setData from its constructor, so both fields are filled as soon as initModel runs.
 */
package com.braviza.vfitpro.ui.module.main.health.pressure;

import com.braviza.vfitpro.entity.health.pressure.BloodPressureRecord;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStatePresenter;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BloodPressurePresenter extends BleConnectStatePresenter<BloodPressureContract.IBloodPressureView, BloodPressureModel> implements BloodPressureContract.IBloodPressurePresenter
{
    /**
     * Month keys in "yyyy-MM" form, in ascending order from the first record's month to the
     * current month.
     */
    private List<String> listDate;

    /**
     * Maps a "yyyy-MM" key to the day numbers that have a record in that month; a day is added
     * once per record, so two records on one date add it twice.
     */
    private Map<String, List<Integer>> mapSelectDate;

    BloodPressurePresenter(BloodPressureContract.IBloodPressureView view)
    {
        super(view);
    }

    @Override
    protected BloodPressureModel initModel()
    {
        return new BloodPressureModel(this);
    }

    void sendBloodPressureData(int state)
    {
        getModel().sendBloodPressureData(state);
    }

    void queryBloodPressureData(String date)
    {
        getModel().queryDayBloodPressureData(date);
    }

    void queryBloodPressureData(String start, String end)
    {
        getModel().queryWeekBloodPressureData(start, end);
    }

    void queryBloodPressureData(int year, int month)
    {
        getModel().queryMonthBloodPressureData(year, month);
    }

    @Override
    public void setData(List<BloodPressureRecord> list)
    {
        // On a null or empty list both fields keep their previous values, and the getters later
        // supply defaults.
        if (list != null && !list.isEmpty())
        {
            mapSelectDate = new HashMap<>();
            listDate = new ArrayList<>();

            String startDate = null;

            for (int i = 0; i < list.size(); i++)
            {
                String date = list.get(i).getTime();

                if (i == 0)
                {
                    // The month range starts at the first record's month, so records earlier than
                    // it elsewhere in the list add days to the map but do not widen the range.
                    startDate = date;
                }

                int year = DateUtils.getYear(date, "yyyy-MM-dd");
                int month = DateUtils.getMonth(date, "yyyy-MM-dd");
                int day = DateUtils.getDay(date, "yyyy-MM-dd");

                // Pads months below 10, e.g. month 3 becomes "03", so keys match the "yyyy-MM"
                // format used in getListDate.
                String yearMonth = year + "-" + (month < 10 ? ("0" + month) : (month));

                List<Integer> listDay = mapSelectDate.get(yearMonth);

                if (listDay == null)
                {
                    listDay = new ArrayList<>();
                }

                listDay.add(day);

                mapSelectDate.put(yearMonth, listDay);
            }

            int startYear = DateUtils.getYear(startDate, "yyyy-MM-dd");
            int startMonth = DateUtils.getMonth(startDate, "yyyy-MM-dd");

            String current = DateUtils.getCurrentDate("yyyy-MM-dd");
            int currentYear = DateUtils.getYear(current, "yyyy-MM-dd");
            int currentMonth = DateUtils.getMonth(current, "yyyy-MM-dd");

            // Walks every month from the start to the current month inclusive; e.g. start month 11
            // of year Y and current month 2 of Y+1 give Y-11, Y-12, (Y+1)-01 and (Y+1)-02. If the
            // start lies after the current month, no month is added.
            for (int i = startYear; i <= currentYear; i++)
            {
                int m = i == startYear ? startMonth : 1;

                for (; m <= (i == currentYear ? currentMonth : 12); m++)
                {
                    listDate.add(i + "-" + (m < 10 ? ("0" + m) : (m)));
                }
            }
        }
    }

    @Override
    public void refreshBloodPressure()
    {
        getView().refreshBloodPressure();
    }

    @Override
    public void setMeasureBtnState(int state)
    {
        getView().showMeasureBtnState(state);
    }

    @Override
    public void setTotalBloodPressureData(List<BloodPressureRecord> listRecord)
    {
        if (listRecord.size() == 0)
        {
            getView().showTotalBloodPressureData("--", "--", "--", "--", "--", "--", null);
        }
        else
        {
            int avgSystolic = 0;
            int avgDiastolic = 0;

            // Extremes start from the first record, and the loop checks that record again, which
            // leaves the min and max unchanged.
            int minDiastolic = listRecord.get(0).getMinDiastolic();
            int maxDiastolic = listRecord.get(0).getMaxDiastolic();
            int minSystolic = listRecord.get(0).getMinSystolic();
            int maxSystolic = listRecord.get(0).getMaxSystolic();

            for (int i = 0; i < listRecord.size(); i++)
            {
                avgSystolic += listRecord.get(i).getAvgSystolic();
                avgDiastolic += listRecord.get(i).getAvgDiastolic();

                if (minDiastolic > listRecord.get(i).getMinDiastolic())
                {
                    minDiastolic = listRecord.get(i).getMinDiastolic();
                }

                if (maxDiastolic < listRecord.get(i).getMaxDiastolic())
                {
                    maxDiastolic = listRecord.get(i).getMaxDiastolic();
                }

                if (minSystolic > listRecord.get(i).getMinSystolic())
                {
                    minSystolic = listRecord.get(i).getMinSystolic();
                }

                if (maxSystolic < listRecord.get(i).getMaxSystolic())
                {
                    maxSystolic = listRecord.get(i).getMaxSystolic();
                }
            }

            // Integer division truncates: record averages 120 and 125 sum to 245, and 245 / 2
            // gives 122. The result is an unweighted mean of per-record averages, whatever the
            // number of readings behind each.
            avgSystolic /= listRecord.size();
            avgDiastolic /= listRecord.size();

            // Diastolic min and max come before systolic min and max here, unlike in
            // showBloodPressureData, whose order differs.
            getView().showTotalBloodPressureData(String.valueOf(avgSystolic), String.valueOf(avgDiastolic), String.valueOf(minDiastolic), String.valueOf(maxDiastolic), String.valueOf(minSystolic), String.valueOf(maxSystolic), listRecord);
        }
    }

    @Override
    public void setBloodPressureData(BloodPressureRecord record)
    {
        if (record == null)
        {
            getView().showBloodPressureData("--", "--", "--", "--", "--", "--", null);
        }
        else
        {
            // Passes avg systolic, avg diastolic, then min systolic, min diastolic, max systolic,
            // max diastolic, a different order from showTotalBloodPressureData.
            getView().showBloodPressureData(String.valueOf(record.getAvgSystolic()), String.valueOf(record.getAvgDiastolic()), String.valueOf(record.getMinSystolic()), String.valueOf(record.getMinDiastolic()), String.valueOf(record.getMaxSystolic()), String.valueOf(record.getMaxDiastolic()), record.getListBloodPressure());
        }
    }

    List<String> getListDate()
    {
        // Created lazily so callers never get null, even when setData received no records.
        if (listDate == null)
        {
            listDate = new ArrayList<>();
        }

        // With no recorded months, only the current month is offered, so the view always has at
        // least one entry.
        if (listDate.isEmpty())
        {
            listDate.add(DateUtils.getCurrentDate("yyyy-MM"));
        }

        return listDate;
    }

    Map<String, List<Integer>> getMapSelectDate()
    {
        // An empty map means no day is marked as having a record.
        if (mapSelectDate == null)
        {
            mapSelectDate = new HashMap<>();
        }

        return mapSelectDate;
    }
}
