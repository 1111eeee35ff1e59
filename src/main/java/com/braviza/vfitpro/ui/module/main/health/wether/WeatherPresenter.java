/*
 * Holds the unit setting for the weather screen: getUnitInfo asks the model, onUnitResult stores
 * the answer and triggers a redraw, and getTempUnit then reads the stored temperature unit.
 */
package com.braviza.vfitpro.ui.module.main.health.wether;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

public class WeatherPresenter extends BasePresenter<WeatherContract.IWeatherView, WeatherModel>
        implements WeatherContract.IWeatherPresenter {

    /**
     * Null until onUnitResult runs, so getTempUnit needs getUnitInfo to have completed first.
     */
    private UnitSetting unitSetting;


    WeatherPresenter(WeatherContract.IWeatherView view) {
        super(view);
    }

    @Override
    protected WeatherModel initModel() {
        return new WeatherModel(this);
    }

    /**
     * 查询设备单位设置
     */
    void getUnitInfo() {
        getModel().queryUnit();
    }

    /**
     * 回调设备单位设置，方便刷新界面显示正确的设置单位
     *
     * @param unit 设备单位设置
     */
    @Override
    public void onUnitResult(UnitSetting unit) {
        if (unit == null) {
            unitSetting = new UnitSetting();
        } else {
            unitSetting = unit;
        }
        // The redraw comes after the unit is stored, so the view reads the new temperature unit.
        getView().showWeaherInfo();
    }


    int getTempUnit() {
        return unitSetting.getTempUnit();
    }
}
