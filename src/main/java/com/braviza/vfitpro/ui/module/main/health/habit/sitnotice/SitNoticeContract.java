/*
 * Declares the three roles of the sedentary-reminder screen. The model loads and sends a
 * SedentaryRemind record, the presenter receives the loaded record, and the view displays it.
 */
package com.braviza.vfitpro.ui.module.main.health.habit.sitnotice;

import com.braviza.vfitpro.entity.device.SedentaryRemind;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface SitNoticeContract {
    interface ISitNoticeModel {

        void sendSitData(SedentaryRemind sedentaryRemind);

        void querySitData();
    }

    interface ISitNoticePresenter extends BaseContract.IBasePresenter {
        void setSitData(SedentaryRemind sedentaryRemind);
    }

    interface ISitNoticeView extends BaseContract.IBaseView {

        void showSitData(SedentaryRemind sedentaryRemind);
    }
}
