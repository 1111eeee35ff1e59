/*
 * Holds the DrinkRemind being edited and forwards every change to the model for sending.
 * setDrinkWaterData must run before any setter, because the setters change the held record in
 * place.
 */
package com.braviza.vfitpro.ui.module.main.health.habit.drink;

import com.braviza.vfitpro.entity.device.DrinkRemind;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;

public class DrinkWaterNoticePresenter
        extends BluetoothPresenter<DrinkWaterNoticeContract.IDrinkWaterNoticeView, DrinkWaterNoticeModel>
        implements DrinkWaterNoticeContract.IDrinkWaterNoticePresenter {
    private DrinkRemind drinkRemind;

    DrinkWaterNoticePresenter(DrinkWaterNoticeContract.IDrinkWaterNoticeView drinkWaterNoticeView) {
        super(drinkWaterNoticeView);
    }


    @Override
    protected DrinkWaterNoticeModel initModel() {
        return new DrinkWaterNoticeModel(this);
    }

    void getDrinkData() {
        getModel().queryDrinkWaterData();
    }

    void setDrinkNoticeState(int state) {
        drinkRemind.setState(state);
        getModel().sendDrinkWaterData(drinkRemind);
    }

    /**
     * Picker strings are parsed with Integer.valueOf, so "08" becomes 8; non-numeric text throws
     * NumberFormatException.
     */
    void setDrinkTimeFrame(String startHour, String startMinute, String endHour, String endMinute) {
        drinkRemind.setStartHour(Integer.valueOf(startHour));
        drinkRemind.setStartMinute(Integer.valueOf(startMinute));
        drinkRemind.setEndHour(Integer.valueOf(endHour));
        drinkRemind.setEndMinute(Integer.valueOf(endMinute));
        getModel().sendDrinkWaterData(drinkRemind);
    }

    void setDrinkIntervalTime(String intervalTime) {
        drinkRemind.setIntervalTime(Integer.parseInt(intervalTime));
        getModel().sendDrinkWaterData(drinkRemind);
    }

    @Override
    public void setDrinkWaterData(DrinkRemind drinkRemind) {
        // When no row is stored, a default DrinkRemind is used, so the view and the setters
        // receive a non-null record.
        if (drinkRemind == null) {
            drinkRemind = new DrinkRemind();
        }
        this.drinkRemind = drinkRemind;
        getView().showDrinkWaterData(drinkRemind);
    }
}
