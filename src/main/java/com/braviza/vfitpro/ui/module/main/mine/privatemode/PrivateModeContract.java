/*
 * Declares the three roles of the private-mode settings screen. The view is told whether a setting
 * took effect. The presenter takes blood pressure or blood sugar values from the view and relays
 * the device's outcome back to it. The model sends the values onward.
 */
package com.braviza.vfitpro.ui.module.main.mine.privatemode;

import com.braviza.vfitpro.entity.health.pressure.PrivateBloodPressure;
import com.braviza.vfitpro.entity.health.sugar.PrivateBloodSugar;
import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface PrivateModeContract {
    interface IPrivateModeView extends BaseContract.IBaseView{

        void setSuccess();

        void setFail();
    }

    interface IPrivateModePresenter extends BaseContract.IBasePresenter{

        void setPrivateBloodPressure(PrivateBloodPressure privateBloodPressure);

        void setPrivateBloodSugar(PrivateBloodSugar privateBloodSugar);

        /**
         * Called by the model once the device answers, and passed on to the view.
         */
        void setSuccess();

        void setFail();
    }

    interface IPrivateModeModel{
        void sendPrivateBloodPressure(PrivateBloodPressure privateBloodPressure);

        void sendPrivateBloodSugar(PrivateBloodSugar privateBloodSugar);
    }
}
