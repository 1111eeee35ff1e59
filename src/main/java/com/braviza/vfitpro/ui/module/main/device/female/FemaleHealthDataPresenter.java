/*
 * Passes user-info reads and cycle edits from the view to the FemaleHealthDataModel it creates in
 * initModel.
 */
package com.braviza.vfitpro.ui.module.main.device.female;

import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;

public class FemaleHealthDataPresenter
        extends BluetoothPresenter<FemaleHealthDataContract.IFemaleHealthDataView, FemaleHealthDataModel>
        implements FemaleHealthDataContract.IFemaleHealthDataPresenter {

    public FemaleHealthDataPresenter(FemaleHealthDataContract.IFemaleHealthDataView view) {
        super(view);
    }

    @Override
    protected FemaleHealthDataModel initModel() {
        return new FemaleHealthDataModel(this);
    }

    @Override
    protected FemaleHealthDataContract.IFemaleHealthDataView getView() {
        return super.getView();
    }

    public UserInfo getUserInfo() {
        return getModel().getUserInfo();
    }

    /**
     * Reloads the stored row, sets the new start date, period length and cycle length, then saves
     * and sends it through the model. Both number and week must be integer strings or parseInt
     * throws, and a missing user row fails at the first setter.
     */
    public void updateUserInfo(String date, String number, String week) {
        UserInfo userInfo = getModel().getUserInfo();
        userInfo.setMenstrualStartDate(date);
        userInfo.setMenstrualDayNumber(Integer.parseInt(number));
        userInfo.setMenstrualWeek(Integer.parseInt(week));
        getModel().updateUserInfo(userInfo);
    }
}
