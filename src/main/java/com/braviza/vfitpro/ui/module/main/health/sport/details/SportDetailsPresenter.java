/*
 * Shared presenter for the sport details screens: it creates the model, holds the device's unit
 * setting, and relays parsed metric maps from the model to the view. Subclasses such as the Google
 * one add track parsing and map framing.
 */
package com.braviza.vfitpro.ui.module.main.health.sport.details;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;

import java.util.Map;

public abstract class SportDetailsPresenter extends BasePresenter<SportDetailsContract.ISportDetailsView, SportDetailsModel> implements SportDetailsContract.ISportDetailsPresenter {
    private UnitSetting unitSetting;

    SportDetailsPresenter(SportDetailsContract.ISportDetailsView iView) {
        super(iView);
    }

    @Override
    protected SportDetailsModel initModel() {
        return new SportDetailsModel(this);
    }

    @Override
    public void setUnitSetting(UnitSetting unitSetting) {
        // A null setting is replaced by a new default UnitSetting, so getDistanceUnit does not
        // fail for a device with no stored row.
        this.unitSetting = unitSetting == null ? new UnitSetting() : unitSetting;
    }

    /**
     * Reads unitSetting, so setUnitSetting must have run first; SportDetailsModel's constructor
     * does this.
     */
    public int getDistanceUnit() {
        return unitSetting.getDistanceUnit();
    }

    @Override
    public void onSportDetails(Map<Integer, Integer> heartRateMap,
                               Map<Integer, Integer> paceMap,
                               Map<Integer, Integer> paceKilometerMap,
                               Map<Integer, Integer> paceMileMap,
                               Map<Integer, Integer> stepRateMap,
                               Map<Integer, Integer> altitudeMap) {
        // The maps are passed through unchanged, and any of them may be null.
        getView().showSportDetails(heartRateMap, paceMap, paceKilometerMap, paceMileMap, stepRateMap, altitudeMap);
    }
}
