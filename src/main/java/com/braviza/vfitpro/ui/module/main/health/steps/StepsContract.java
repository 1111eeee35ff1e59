package com.braviza.vfitpro.ui.module.main.health.steps;

import com.braviza.vfitpro.entity.health.sport.SportDetails;
import com.braviza.vfitpro.entity.health.sport.SportRecord;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.util.List;

/**
 * Contract tying the steps screen, its presenter and its model; the model reports results back
 * through the presenter, which formats them as strings for the view.
 */
public interface StepsContract {

    /**
     * View side: receives already formatted strings, never raw counts.
     */
    interface IStepsView extends BaseContract.IBaseView {

        /**
         * 显示目标步数
         *
         * @param number
         */
        void showTargetStepNumber(String number);

        /**
         * 显示总步数数据
         *
         * @param totalStepNumber
         * @param time
         * @param distance
         * @param calorie
         * @param list
         */
        void showTotalStepsData(String totalStepNumber, String time, String distance, String calorie, List<SportRecord> list);

        /**
         * 显示步数数据
         * @param totalStepNumber
         * @param time
         * @param distance
         * @param calorie
         * @param list
         */
        void showStepsData(String totalStepNumber, String time, String distance, String calorie, List<SportDetails> list);

        /**
         * 刷新步数数据
         */
        void refreshStepData();
    }


    /**
     * Presenter side: called by the model with query results and by the view for user actions.
     */
    interface IStepsPresenter extends BaseContract.IBasePresenter {

        /**
         * 显示目标步数
         *
         * @param number
         */
        void onTargetStepNumber(int number);

        /**
         * 设置数据
         *
         * @param list
         */
        void setData(List<SportRecord> list);

        /**
         * 设置总步数数据
         * @param list
         */
        void setTotalStepsData(List<SportRecord> list);

        /**
         * 设置步数数据
         * @param stepsData
         */
        void setStepsData(SportRecord stepsData);

        /**
         * 刷新步数数据
         */
        void refreshStepData();
    }



    /**
     * Model side: each query answers asynchronously through a presenter callback rather than a
     * return value.
     */
    interface IStepsModel {

        /**
         * 获取1天的步数数据
         * @param date
         */
        void queryDayStepsData(String date);

        /**
         * 获取1周的步数数据
         * @param startTime
         * @param endTime
         */
        void queryWeekStepsData(String startTime, String endTime);

        /**
         * 获取1月的步数数据
         * @param year
         * @param month
         */
        void queryMonthStepsData(int year, int month);
    }
}
