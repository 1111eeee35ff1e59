/*
 * Sits between the heart fragment and HeartModel: it forwards queries and measure commands to the
 * model and turns the records the model returns into display strings for the view. When the model
 * is created it passes every record for the device to setData, which builds the month list and
 * per-month day map used by the date picker. setTotalHeartData combines a week or month of records
 * into average, maximum and minimum, while setHeartData formats one day's record; an empty result
 * shows "--" for all three figures.
 */
package com.braviza.vfitpro.ui.module.main.health.heart;

import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.heart.HeartRateRecord;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.protocol.ProtocolUtils;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStatePresenter;
import com.braviza.vfitpro.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeartPresenter extends BleConnectStatePresenter<HeartContract.IHeartView, HeartModel> implements HeartContract.IHeartPresenter{

    private List<String> listDate;
    private Map<String,List<Integer>> mapSelectDate;


    HeartPresenter(HeartContract.IHeartView iHeartView) {
        super(iHeartView);
    }

    /**
     * 初始化Model
     *
     * @return Model
     */
    @Override
    protected HeartModel initModel() {
        return new HeartModel(this);
    }

    /**
     * 获取是否支持心率功能
     * @return  true 有 false 无
     */
    boolean isHeartRate(){
        // Support is read from the device's function control mask, checked for the HEART_RATE bit.
        int functionControl = DeviceManager.getInstance().getFunctionControl();
        // Heart rate support is the HEART_RATE bit in the device's function control mask.
        return ProtocolUtils.isFunctionControlSwitch(functionControl, DataEnum.FunctionType.HEART_RATE);
    }

    @Override
    public void setData(List<HeartRateRecord> heartData) {
        // With null or no records the fields keep their earlier values, and the getters supply
        // defaults instead.
        if(heartData != null && !heartData.isEmpty()){
            //设置日期
            mapSelectDate = new HashMap<>();
            listDate = new ArrayList<>();
            String firstDate = null;

            for(int i = 0; i < heartData.size();i++){
                //心率数据保存时间
                String time = heartData.get(i).getTime();
                // The month range starts at the first record's month, so the order of heartData
                // decides where the picker begins.
                if(i == 0){
                    firstDate = time;
                }
                //获取年
                int year = DateUtils.getYear(time,"yyyy-MM-dd");
                //获取月
                int month = DateUtils.getMonth(time,"yyyy-MM-dd");
                //获取天
                int day = DateUtils.getDay(time,"yyyy-MM-dd");

                // Months are zero-padded, so month 3 becomes "03", matching the "yyyy-MM" keys the
                // picker and listDate use.
                String yearMonth = year + "-" + (month < 10 ? "0" + month : month);
                List<Integer> selectDate = mapSelectDate.get(yearMonth);
                // A date that appears in two records adds its day twice to that month's list.
                if(selectDate == null){
                    selectDate = new ArrayList<>();
                }
                selectDate.add(day);
                mapSelectDate.put(yearMonth, selectDate);
            }

            int firstYear = DateUtils.getYear(firstDate, "yyyy-MM-dd");
            int firstMonth = DateUtils.getMonth(firstDate, "yyyy-MM-dd");

            String currentDate = DateUtils.getCurrentDate("yyyy-MM-dd");

            int currentYear = DateUtils.getYear(currentDate, "yyyy-MM-dd");
            int currentMonth = DateUtils.getMonth(currentDate, "yyyy-MM-dd");

            // Lists every month from the first record's month to the current month inclusive:
            // first month 11 and current month 2 of the next year gives 11, 12, 01, 02. If the
            // first record is later than the current month, nothing is added.
            for(int y = firstYear; y <= currentYear; y++){
                for(int m = (y == firstYear ? firstMonth : 1); m <= (y == currentYear ? currentMonth : 12); m++ ){
                    listDate.add(y+"-"+(m < 10 ? "0" + m : m));
                }
            }
        }
    }

    List<String> getListDate() {
        if(listDate == null){
            listDate = new ArrayList<>();
        }
        // Guarantees at least one entry, the current month, because the fragment reads index 0.
        if(listDate.isEmpty()){
            listDate.add(DateUtils.getCurrentDate("yyyy-MM"));
        }
        return listDate;
    }

    Map<String,List<Integer>> getMapSelectDate() {
        if(mapSelectDate == null){
            mapSelectDate = new HashMap<>();
        }
        return mapSelectDate;
    }

    void sendHeartData(int type) {
        getModel().sendHeartData(type);
    }

    /**
     * 刷新数据
     *
     * @param currentDate 日期
     */
    void queryHeartData(String currentDate) {
        getModel().queryDayHeartData(currentDate);
    }


    void queryHeartData(String startWeek, String endWeek) {
        getModel().queryWeekHeartData(startWeek, endWeek);
    }

    void queryHeartData(int year, int month) {
        getModel().queryMonthHeartData(year, month);
    }

    /**
     * 设置测量按钮状态
     * @param flag 状态(0:开始测量  1：停止测量)
     */
    @Override
    public void setMeasureBtnState(int flag) {
        // The device state is passed through unchanged; the view maps 0 to the stop label.
        getView().showMeasureBtnState(flag);
    }

    /**
     * 设置区间类型集合
     */
    @Override
    public void setTotalHeartData(List<HeartRateRecord> list) {
        // An empty range shows "--" and passes a null list to the histogram.
        if(list.size() == 0){
            getView().showTotalHeartData("--","--", "--",null);
        }else{
            //最大心率
            int maxHeartRate = list.get(0).getMaxHeartRate();
            //最小心率
            int minHeartRate = list.get(0).getMinHeartRate();

            // Averages of the daily averages use integer division, so 70 and 71 sum to 141 and
            // give 70.
            int avgHeartRate = 0;
            for(int i = 0; i < list.size(); i++){
                //获取平均心率
                avgHeartRate += list.get(i).getAvgHeartRate();
                //获取最大心率
                if(maxHeartRate < list.get(i).getMaxHeartRate()){
                    maxHeartRate = list.get(i).getMaxHeartRate();
                }
                //获取最小心率
                if(minHeartRate > list.get(i).getMinHeartRate()){
                    minHeartRate = list.get(i).getMinHeartRate();
                }
            }
            //计算平均心率
            avgHeartRate = avgHeartRate / list.size();
            //显示数据
            getView().showTotalHeartData(String.valueOf(avgHeartRate),String.valueOf(maxHeartRate), String.valueOf(minHeartRate),list);
        }
    }

    /**
     * 设置心率数据
     * @param heartData 心率数据
     */
    @Override
    public void setHeartData(HeartRateRecord heartData) {
        // A day without a record shows "--" for all three figures and a null list.
        if(heartData == null){
            getView().showHeartData("--","--","--",null);
        }else{
            getView().showHeartData(String.valueOf(heartData.getAvgHeartRate()),String.valueOf(heartData.getMaxHeartRate()),String.valueOf(heartData.getMinHeartRate()),heartData.getListHeartRate());
        }
    }

    /**
     * 刷新心率数据
     */
    @Override
    public void refreshHeartRateData() {
        getView().refreshHeartRateData();
    }
}
