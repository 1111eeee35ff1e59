/*
 * Defines the three roles of the daily target screen: the model loads and saves a TargetInfo, the
 * presenter receives the loaded target and unit setting through its callbacks, and the view draws
 * the target it is handed.
 */
package com.braviza.vfitpro.ui.module.main.mine.target;

import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

/**
 * Description : 每日目标
 */
public interface DailyTargetContract {

    /**
     * Results do not come back as return values; they arrive later through the presenter's
     * callbacks.
     */
    interface IDailyTargetModel {

        /**
         * 从服务器获取目标数据.
         */
        void getTargetInfo();

        /**
         * 保存目标
         *
         * @param target 目标
         */
        void keepTargetInfo(TargetInfo target);
    }

    interface IDailyTargetView extends BaseContract.IBaseView {

        /**
         * Receives a non-null target, because the presenter substitutes an empty TargetInfo for
         * null.
         */
        void showDailyTargetData(TargetInfo targetInfo);
    }

    interface IDailyTargetPresenter extends BaseContract.IBasePresenter {

        /**
         * 目标结果.
         *
         * @param targetInfo 目标数据
         */
        void onTargetInfoResult(TargetInfo targetInfo);

        /**
         * 单位设置
         *
         * @param unitSetting 单位设置
         */
        void onUnitSetting(UnitSetting unitSetting);
    }
}
