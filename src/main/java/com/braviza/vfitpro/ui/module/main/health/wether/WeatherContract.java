/*
 * Links the weather view, presenter and model: the model looks up the device's unit setting and
 * hands it to the presenter, which then tells the view to draw.
 */
package com.braviza.vfitpro.ui.module.main.health.wether;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface WeatherContract {
    interface IWeatherModel {
        void queryUnit();
    }

    interface IWeatherView extends BaseContract.IBaseView {
        void showWeaherInfo();
    }

    interface IWeatherPresenter extends BaseContract.IBasePresenter {
        void onUnitResult(UnitSetting unitSetting);
    }
}
