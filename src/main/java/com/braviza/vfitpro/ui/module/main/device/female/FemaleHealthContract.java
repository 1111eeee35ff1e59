/*
 * Declares the view, presenter and model roles that FemaleHealthFragment, FemaleHealthPresenter
 * and FemaleHealthModel implement; none of them adds methods.
 */
package com.braviza.vfitpro.ui.module.main.device.female;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface FemaleHealthContract {
    interface IFemaleHealthView extends BaseContract.IBaseView {

    }

    interface IFemaleHealthPresenter extends BaseContract.IBasePresenter {

    }

    interface IFemaleHealthModel {

    }
}
