/*
 * Mediates between the unit settings view and its model, and holds the UnitSetting that selections
 * edit. getUnitSettingData asks the model to load. setUnitSetting stores the result, or a new
 * object when none exists, and shows it. setUnitSettingData writes one field and passes the whole
 * setting to the model to save and send.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.unit;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.ui.base.presenter.BluetoothPresenter;

public class UnitSettingPresenter
        extends BluetoothPresenter<UnitSettingContract.IUnitSettingView, UnitSettingModel>
        implements UnitSettingContract.IUnitSettingPresenter {

    /**
     * Set by setUnitSetting, and it must be non-null before setUnitSettingData runs. After
     * sendUnitSettingData the model holds a reference to this same object.
     */
    private UnitSetting unitSetting;

    UnitSettingPresenter(UnitSettingContract.IUnitSettingView view) {
        super(view);
    }

    @Override
    protected UnitSettingModel initModel() {
        return new UnitSettingModel(this);
    }

    void getUnitSettingData() {
        getModel().queryUnitSettingData();
    }

    /**
     * The view id picks which field receives the data. Both distance buttons write distanceUnit,
     * the three weight buttons write weightUnit, and so on. For example, (rb_stones, 2) sets
     * weightUnit to 2, then every field is sent. An unknown id changes nothing but still sends.
     */
    void setUnitSettingData(int viewId, int data) {
        switch (viewId) {
            case R.id.rb_km:
                unitSetting.setDistanceUnit(data);
                break;
            case R.id.rb_miles:
                unitSetting.setDistanceUnit(data);
                break;
            case R.id.rb_kg:
                unitSetting.setWeightUnit(data);
                break;
            case R.id.rb_pounds:
                unitSetting.setWeightUnit(data);
                break;
            case R.id.rb_stones:
                unitSetting.setWeightUnit(data);
                break;
            case R.id.rb_centigrade:
                unitSetting.setTempUnit(data);
                break;
            case R.id.rb_fahrenheit:
                unitSetting.setTempUnit(data);
                break;
            case R.id.rb_unit_setting_blood_sugar_mmol:
                unitSetting.setGluUnit(data);
                break;
            case R.id.rb_unit_setting_blood_sugar_mg:
                unitSetting.setGluUnit(data);
                break;
            case R.id.rb_unit_setting_uric_acid_umol:
                unitSetting.setUaUnit(data);
                break;
            case R.id.rb_unit_setting_uric_acid_mg:
                unitSetting.setUaUnit(data);
                break;
            case R.id.rb_unit_setting_blood_lipids_mmol:
                unitSetting.setTcUnit(data);
                break;
            case R.id.rb_unit_setting_blood_lipids_mg:
                unitSetting.setTcUnit(data);
                break;
            default:
                break;
        }
        getModel().sendUnitSettingData(unitSetting);
    }

    @Override
    public void setUnitSetting(UnitSetting unitSetting) {
        // A null from the model query means no row exists for the device, so a new UnitSetting
        // fills the view instead.
        if (unitSetting == null) {
            unitSetting = new UnitSetting();
        }
        this.unitSetting = unitSetting;
        getView().showUnitSetting(unitSetting);
    }
}
