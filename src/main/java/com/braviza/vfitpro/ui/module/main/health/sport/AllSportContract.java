/*
 * Declares the three roles of the all-sports screen. The model reads stored records for a week or
 * a month and hands them to the presenter, which totals them and pushes formatted text and the
 * list to the view. The presenter also receives the device's unit setting and forwards the
 * distance unit to the view.
 */
package com.braviza.vfitpro.ui.module.main.health.sport;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.sport.SportModeInfo;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

import java.util.List;

public interface AllSportContract {


    interface IAllSportPresenter extends BaseContract.IBasePresenter {
        void setData(List<SportModeInfo> list);

        void setTotalAllSportData(List<SportModeInfo> records);

        void onUnitSetting(UnitSetting setting);
    }

    interface IAllSportView extends BaseContract.IBaseView {
        void showTotalAllSportData(String distance,String duration,String calories,List<SportModeInfo> records);
        void setDistanceUnit(int distanceUnit);
    }

    interface IAllSportModel {
        void queryWeekAllSportData(String startDate, String endDate);

        void queryMonthAllSportData(int year, int month);


    }
}
