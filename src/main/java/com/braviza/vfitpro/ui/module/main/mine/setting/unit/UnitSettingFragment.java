/*
 * Shows six groups of unit radio buttons (distance, weight, temperature, blood sugar, uric acid,
 * blood lipids) and keeps them in step with a stored UnitSetting. initData asks the presenter to
 * load the setting. It comes back through showUnitSetting, which checks one button per group. When
 * a group's selection changes, onCheckedChanged passes the button id and a numeric unit code to
 * the presenter. The presenter updates its setting and has the model store it and send it. The
 * presenter is closed when the fragment is destroyed.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.unit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;

public class UnitSettingFragment
        extends BaseImmersiveFragment<UnitSettingPresenter>
        implements UnitSettingContract.IUnitSettingView, RadioGroup.OnCheckedChangeListener {

    /**
     * These view fields are filled by UnitSettingFragment_ViewBinding from the layout ids. They
     * are null before binding and after unbind, so touch them only while the view exists.
     */
    @BindView(R.id.rb_km)
    RadioButton rbKm;
    @BindView(R.id.rb_miles)
    RadioButton rbMiles;
    @BindView(R.id.rg_length)
    RadioGroup rgLength;
    @BindView(R.id.rb_kg)
    RadioButton rbKg;
    @BindView(R.id.rb_pounds)
    RadioButton rbPounds;
    @BindView(R.id.rb_stones)
    RadioButton rbStones;
    @BindView(R.id.rg_weight)
    RadioGroup rgWeight;
    @BindView(R.id.rb_centigrade)
    RadioButton rbCentigrade;
    @BindView(R.id.rb_fahrenheit)
    RadioButton rbFahrenheit;
    @BindView(R.id.rg_temperature)
    RadioGroup rgTemperature;
    @BindView(R.id.rb_unit_setting_blood_sugar_mmol)
    RadioButton rbUnitSettingBloodSugarMmol;
    @BindView(R.id.rb_unit_setting_blood_sugar_mg)
    RadioButton rbUnitSettingBloodSugarMg;
    @BindView(R.id.rg_unit_setting_blood_sugar)
    RadioGroup rgUnitSettingBloodSugar;
    @BindView(R.id.rb_unit_setting_uric_acid_umol)
    RadioButton rbUnitSettingUricAcidUmol;
    @BindView(R.id.rb_unit_setting_uric_acid_mg)
    RadioButton rbUnitSettingUricAcidMg;
    @BindView(R.id.rg_unit_setting_uric_acid)
    RadioGroup rgUnitSettingUricAcid;
    @BindView(R.id.rb_unit_setting_blood_lipids_mmol)
    RadioButton rbUnitSettingBloodLipidsMmol;
    @BindView(R.id.rb_unit_setting_blood_lipids_mg)
    RadioButton rbUnitSettingBloodLipidsMg;
    @BindView(R.id.rg_unit_setting_blood_lipids)
    RadioGroup rgUnitSettingBloodLipids;

    @Override
    @NonNull
    public String getFragmentName() {
        // Returns the simple class name, which stays the same if the package is moved.
        return getClass().getSimpleName();
    }

    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Passing false lets the container supply layout params without attaching the view, so the
        // returned view is left for the caller to place.
        return inflater.inflate(R.layout.fragment_unit_setting, container, false);
    }

    @Override
    protected void initUI() {
        // Every group uses this fragment as its listener, so one onCheckedChanged serves all six.
        // The captions of the blood sugar, uric acid and lipid buttons are set here in code.
        rgLength.setOnCheckedChangeListener(this);
        rgWeight.setOnCheckedChangeListener(this);
        rgTemperature.setOnCheckedChangeListener(this);
        rgUnitSettingBloodSugar.setOnCheckedChangeListener(this);
        rbUnitSettingBloodSugarMmol.setText("mmol/L");
        rbUnitSettingBloodSugarMg.setText("mg/dL");
        rgUnitSettingUricAcid.setOnCheckedChangeListener(this);
        rbUnitSettingUricAcidUmol.setText("umol/L");
        rbUnitSettingUricAcidMg.setText("mg/dL");
        rgUnitSettingBloodLipids.setOnCheckedChangeListener(this);
        rbUnitSettingBloodLipidsMmol.setText("mmol/L");
        rbUnitSettingBloodLipidsMg.setText("mg/dL");
    }

    @Override
    protected UnitSettingPresenter initPresenter() {
        return new UnitSettingPresenter(this);
    }

    @Override
    protected void initData() {
        // The load runs straight through the model query and presenter.setUnitSetting back to
        // showUnitSetting. It also gives the presenter the object that later selections edit.
        getPresenter().getUnitSettingData();
    }

    /**
     * In every group a code of 0 checks the first button. Weight also maps 1 to pounds and any
     * other value to stones. The other groups treat any nonzero code as the second button, so a
     * distance code of 0x10 shows miles. If the group listeners are already attached, each
     * setChecked that changes a selection also fires onCheckedChanged.
     */
    @Override
    public void showUnitSetting(UnitSetting unitSetting) {
        if (unitSetting.getDistanceUnit() == 0) {
            rbKm.setChecked(true);
        } else {
            rbMiles.setChecked(true);
        }
        if (unitSetting.getWeightUnit() == 0) {
            rbKg.setChecked(true);
        } else if (unitSetting.getWeightUnit() == 1) {
            rbPounds.setChecked(true);
        } else {
            rbStones.setChecked(true);
        }
        if (unitSetting.getTempUnit() == 0) {
            rbCentigrade.setChecked(true);
        } else {
            rbFahrenheit.setChecked(true);
        }
        if (unitSetting.getGluUnit() == 0) {
            rbUnitSettingBloodSugarMmol.setChecked(true);
        } else {
            rbUnitSettingBloodSugarMg.setChecked(true);
        }
        if (unitSetting.getUaUnit() == 0) {
            rbUnitSettingUricAcidUmol.setChecked(true);
        } else {
            rbUnitSettingUricAcidMg.setChecked(true);
        }
        if (unitSetting.getTcUnit() == 0) {
            rbUnitSettingBloodLipidsMmol.setChecked(true);
        } else {
            rbUnitSettingBloodLipidsMg.setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The switch reads the group's current checked id, and an id of -1 or of another view
        // falls to default and sends nothing. Codes are 0 for the first option of each group, 1
        // for the second, 2 for stones and 0x10 for miles. For example, picking rb_pounds calls
        // setUnitSettingData(rb_pounds, 1), which sets weightUnit to 1 and sends the whole
        // setting.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_km:
                getPresenter().setUnitSettingData(R.id.rb_km, 0);
                break;
            case R.id.rb_miles:
                getPresenter().setUnitSettingData(R.id.rb_miles, 0x10);
                break;
            case R.id.rb_kg:
                getPresenter().setUnitSettingData(R.id.rb_kg, 0);
                break;
            case R.id.rb_pounds:
                getPresenter().setUnitSettingData(R.id.rb_pounds, 1);
                break;
            case R.id.rb_stones:
                getPresenter().setUnitSettingData(R.id.rb_stones, 2);
                break;
            case R.id.rb_centigrade:
                getPresenter().setUnitSettingData(R.id.rb_centigrade, 0);
                break;
            case R.id.rb_fahrenheit:
                getPresenter().setUnitSettingData(R.id.rb_fahrenheit, 1);
                break;
            case R.id.rb_unit_setting_blood_sugar_mmol:
                getPresenter().setUnitSettingData(R.id.rb_unit_setting_blood_sugar_mmol, 0);
                break;
            case R.id.rb_unit_setting_blood_sugar_mg:
                getPresenter().setUnitSettingData(R.id.rb_unit_setting_blood_sugar_mg, 1);
                break;
            case R.id.rb_unit_setting_uric_acid_umol:
                getPresenter().setUnitSettingData(R.id.rb_unit_setting_uric_acid_umol, 0);
                break;
            case R.id.rb_unit_setting_uric_acid_mg:
                getPresenter().setUnitSettingData(R.id.rb_unit_setting_uric_acid_mg, 1);
                break;
            case R.id.rb_unit_setting_blood_lipids_mmol:
                getPresenter().setUnitSettingData(R.id.rb_unit_setting_blood_lipids_mmol, 0);
                break;
            case R.id.rb_unit_setting_blood_lipids_mg:
                getPresenter().setUnitSettingData(R.id.rb_unit_setting_blood_lipids_mg, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is closed only after the base class's onDestroy has run.
        getPresenter().close();
    }
}
