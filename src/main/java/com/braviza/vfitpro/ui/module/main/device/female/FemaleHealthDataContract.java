/*
 * Declares the view, presenter and model roles that FemaleHealthDataPresenter and
 * FemaleHealthDataModel implement; none of them adds methods.
 */
package com.braviza.vfitpro.ui.module.main.device.female;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface FemaleHealthDataContract {
    interface IFemaleHealthDataView extends BaseContract.IBaseView {

    }

    interface IFemaleHealthDataPresenter extends BaseContract.IBasePresenter {

    }

    interface IFemaleHealthDataModel {

    }
}
