/*
 * Empty MVP contract that lets the health habit fragment be typed as a view with no presenter
 * methods.
 */
package com.braviza.vfitpro.ui.module.main.health.habit;

import com.braviza.vfitpro.ui.base.contract.BaseContract;

public interface HealthHabitContract {
    interface IHealthHabitView extends BaseContract.IBaseView {}
    interface IHealthHabitPresenter extends BaseContract.IBasePresenter {}
    interface IHealthHabitModel {}
}
