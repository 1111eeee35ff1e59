package com.braviza.vfitpro.ui.module.main.health.heart;

import com.braviza.vfitpro.entity.health.heart.HeartRateInfo;
import com.braviza.vfitpro.entity.health.heart.HeartRateRecord;
import com.braviza.vfitpro.ui.module.main.health.BleConnectStateContract;

import java.util.List;

/**
 * Contract tying the heart rate screen's view, presenter and model together; all three also carry
 * the Bluetooth connection state callbacks.
 */
public interface HeartContract {
    interface IHeartView extends BleConnectStateContract.IBleConnectStateView{
        /**
         * 展示测量按钮的状态
         * @param flag 状态 (0:测试开始 1：测试结束)
         */
        void showMeasureBtnState(int flag);

        /**
         * 刷新心率数据
         */
        void refreshHeartRateData();

        /**
         * 展示区间类型的心率数据
         * @param heartRateRecordList   心率数据集合
         */
        void showTotalHeartData(String avgHeartRate,String maxHeartRate,String minHeartRate, List<HeartRateRecord> heartRateRecordList);

        /**
         * 展示心率数据
         * @param heartRateInfoList 心率数据集合
         */
        void showHeartData(String avgHeartRate,String maxHeartRate,String minHeartRate,List<HeartRateInfo> heartRateInfoList);

    }

    /**
     * Implemented by HeartPresenter; the model calls back into these methods with query results
     * and device events.
     */
    interface IHeartPresenter extends BleConnectStateContract.IBleConnectStatePresenter{
        /**
         * 设置区间类型的心率数据
         */
        void setTotalHeartData(List<HeartRateRecord> heartRateRecordList);

        /**
         * 刷新心率数据视图
         */
        void refreshHeartRateData();

        /**
         * 设置心率数据
         */
        void setHeartData(HeartRateRecord heartData);


        /**
         * 设置开始测量按钮状态
         * @param i 状态
         */
        void setMeasureBtnState(int i);

        /**
         * Called once from the model constructor with every stored record, so the date picker
         * lists can be built before any query runs.
         */
        void setData(List<HeartRateRecord> heartData);
    }

    /**
     * Queries run synchronously and answer through the presenter, never through a return value.
     */
    interface IHeartModel{

        /**
         * 查询天数据
         * @param currentDate 日期
         */
        void queryDayHeartData(String currentDate);

        /**
         * 查询周数据
         * @param startWeek 开始时间
         * @param endWeek   结束时间
         */
        void queryWeekHeartData(String startWeek, String endWeek);

        /**
         * 查询月数据
         * @param year 年
         * @param month 月
         */
        void queryMonthHeartData(int year, int month);

        /**
         * 设置测量按钮
         * @param flag 状态(1:开始测量  0：停止测量)
         */
        void sendHeartData(int flag);
    }
}
