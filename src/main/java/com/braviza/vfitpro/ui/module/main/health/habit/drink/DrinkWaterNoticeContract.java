/*
 * Declares the roles of the drink-water reminder screen. The view displays a DrinkRemind. The
 * presenter receives one to hold and show. The model loads it and sends it to the device.
 */
package com.braviza.vfitpro.ui.module.main.health.habit.drink;

import com.braviza.vfitpro.entity.device.DrinkRemind;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface DrinkWaterNoticeContract {
    interface IDrinkWaterNoticeView extends BaseContract.IBaseView {

        void showDrinkWaterData(DrinkRemind drinkRemind);
    }

    interface IDrinkWaterNoticePresenter extends BaseContract.IBasePresenter {

        void setDrinkWaterData(DrinkRemind drinkRemind);
    }

    interface IDrinkWaterNoticeModel {

        void queryDrinkWaterData();

        void sendDrinkWaterData(DrinkRemind drinkRemind);
    }
}
