/*
 * Sits between the private-mode fragments and the model. Reads go straight to the model's database
 * queries, and writes go to the model's send methods. The device's answer comes back through
 * setSuccess or setFail to the view. The unit setting is read once when the presenter is built, so
 * a unit change made afterwards is not seen by getGluUnit.
 */
package com.braviza.vfitpro.ui.module.main.mine.privatemode;

import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.entity.health.pressure.PrivateBloodPressure;
import com.braviza.vfitpro.entity.health.sugar.PrivateBloodSugar;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;

public class PrivateModePresenter extends BluetoothPresenter<PrivateModeContract.IPrivateModeView, PrivateModeModel> implements PrivateModeContract.IPrivateModePresenter {


    private UnitSetting unitSetting;

    public PrivateModePresenter(PrivateModeContract.IPrivateModeView iPrivateModeView) {
        super(iPrivateModeView);
        unitSetting = getModel().queryUnit();
    }

    @Override
    protected PrivateModeModel initModel() {
        return new PrivateModeModel(this);
    }

    public PrivateBloodPressure getPrivateBloodPressure() {
        return getModel().queryPrivateBloodPressure();
    }

    public PrivateBloodSugar getPrivateBloodSugar() {
        return getModel().queryPrivateBloodSugar();
    }

    /**
     * With no stored unit row, a fresh UnitSetting is cached and its default unit is returned from
     * then on.
     */
    public int getGluUnit() {
        if (unitSetting == null) {
            unitSetting = new UnitSetting();
        }
        return unitSetting.getGluUnit();
    }

    /**
     * Only forwards; the model stores the value after the device confirms it.
     */
    @Override
    public void setPrivateBloodPressure(PrivateBloodPressure privateBloodPressure) {
        getModel().sendPrivateBloodPressure(privateBloodPressure);
    }

    @Override
    public void setPrivateBloodSugar(PrivateBloodSugar privateBloodSugar) {
        getModel().sendPrivateBloodSugar(privateBloodSugar);
    }

    @Override
    public void setSuccess() {
        getView().setSuccess();
    }

    @Override
    public void setFail() {
        getView().setFail();
    }
}
