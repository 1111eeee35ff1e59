/*
 * Defines the presenter, view and model roles for the sport details screen. The presenter takes
 * the per-session chart series and a unit setting, and the view draws those series.
 */
package com.braviza.vfitpro.ui.module.main.health.sport.details;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.util.Map;

public interface SportDetailsContract {

    interface ISportDetailsPresenter extends BaseContract.IBasePresenter {

        /**
         * Takes the same six maps, in the same order, that ISportDetailsView.showSportDetails
         * receives.
         */
        void onSportDetails(Map<Integer, Integer> heartRateMap, Map<Integer, Integer> paceMap, Map<Integer, Integer> paceKmMap, Map<Integer, Integer> paceMileMap, Map<Integer, Integer> stepRateMap, Map<Integer, Integer> altitudeMap);

        void setUnitSetting(UnitSetting unitSetting);

    }

    interface ISportDetailsView extends BaseContract.IBaseView {

        void showSportDetails(Map<Integer, Integer> heartRateMap, Map<Integer, Integer> paceMap, Map<Integer, Integer> paceKmMap, Map<Integer, Integer> paceMileMap, Map<Integer, Integer> stepRateMap, Map<Integer, Integer> altitudeMap);
    }

    interface ISportDetailsModel {

    }
}
