/*
 * Connects a UnitSettingFragment's nineteen view fields (thirteen radio buttons and six radio
 * groups) to views found in an inflated layout, and clears them again. The constructor fills every
 * field from the source view in one pass. unbind drops the link to the fragment and sets each
 * field back to null. One instance binds one fragment once, and after unbind it cannot be used
 * again.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.unit;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class UnitSettingFragment_ViewBinding implements Unbinder {

    /**
     * Non-null while bound. Null marks the bindings as cleared, which unbind checks.
     */
    private UnitSettingFragment target;

    /**
     * Must run on the UI thread with a source view that contains all nineteen ids. Each lookup
     * throws if its id is missing or the view is not of the requested type, so a layout lacking
     * any one of these views fails here rather than later in the fragment. The quoted string names
     * the field in that error message.
     */
    @UiThread
    public UnitSettingFragment_ViewBinding(UnitSettingFragment target, View source) {
        this.target = target;

        target.rbKm = Utils.findRequiredViewAsType(source, R.id.rb_km, "field 'rbKm'", RadioButton.class);
        target.rbMiles = Utils.findRequiredViewAsType(source, R.id.rb_miles, "field 'rbMiles'", RadioButton.class);
        target.rgLength = Utils.findRequiredViewAsType(source, R.id.rg_length, "field 'rgLength'", RadioGroup.class);
        target.rbKg = Utils.findRequiredViewAsType(source, R.id.rb_kg, "field 'rbKg'", RadioButton.class);
        target.rbPounds = Utils.findRequiredViewAsType(source, R.id.rb_pounds, "field 'rbPounds'", RadioButton.class);
        target.rbStones = Utils.findRequiredViewAsType(source, R.id.rb_stones, "field 'rbStones'", RadioButton.class);
        target.rgWeight = Utils.findRequiredViewAsType(source, R.id.rg_weight, "field 'rgWeight'", RadioGroup.class);
        target.rbCentigrade = Utils.findRequiredViewAsType(source, R.id.rb_centigrade, "field 'rbCentigrade'", RadioButton.class);
        target.rbFahrenheit = Utils.findRequiredViewAsType(source, R.id.rb_fahrenheit, "field 'rbFahrenheit'", RadioButton.class);
        target.rgTemperature = Utils.findRequiredViewAsType(source, R.id.rg_temperature, "field 'rgTemperature'", RadioGroup.class);
        target.rbUnitSettingBloodSugarMmol = Utils.findRequiredViewAsType(source, R.id.rb_unit_setting_blood_sugar_mmol, "field 'rbUnitSettingBloodSugarMmol'", RadioButton.class);
        target.rbUnitSettingBloodSugarMg = Utils.findRequiredViewAsType(source, R.id.rb_unit_setting_blood_sugar_mg, "field 'rbUnitSettingBloodSugarMg'", RadioButton.class);
        target.rgUnitSettingBloodSugar = Utils.findRequiredViewAsType(source, R.id.rg_unit_setting_blood_sugar, "field 'rgUnitSettingBloodSugar'", RadioGroup.class);
        target.rbUnitSettingUricAcidUmol = Utils.findRequiredViewAsType(source, R.id.rb_unit_setting_uric_acid_umol, "field 'rbUnitSettingUricAcidUmol'", RadioButton.class);
        target.rbUnitSettingUricAcidMg = Utils.findRequiredViewAsType(source, R.id.rb_unit_setting_uric_acid_mg, "field 'rbUnitSettingUricAcidMg'", RadioButton.class);
        target.rgUnitSettingUricAcid = Utils.findRequiredViewAsType(source, R.id.rg_unit_setting_uric_acid, "field 'rgUnitSettingUricAcid'", RadioGroup.class);
        target.rbUnitSettingBloodLipidsMmol = Utils.findRequiredViewAsType(source, R.id.rb_unit_setting_blood_lipids_mmol, "field 'rbUnitSettingBloodLipidsMmol'", RadioButton.class);
        target.rbUnitSettingBloodLipidsMg = Utils.findRequiredViewAsType(source, R.id.rb_unit_setting_blood_lipids_mg, "field 'rbUnitSettingBloodLipidsMg'", RadioButton.class);
        target.rgUnitSettingBloodLipids = Utils.findRequiredViewAsType(source, R.id.rg_unit_setting_blood_lipids, "field 'rgUnitSettingBloodLipids'", RadioGroup.class);
    }

    /**
     * Any override must call this implementation.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is nulled before the views are cleared.
        // This makes a second unbind throw IllegalStateException instead of quietly running again.
        UnitSettingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field lets go of the old view tree. Fragment code that reads these fields
        // after unbind sees null.
        target.rbKm = null;
        target.rbMiles = null;
        target.rgLength = null;
        target.rbKg = null;
        target.rbPounds = null;
        target.rbStones = null;
        target.rgWeight = null;
        target.rbCentigrade = null;
        target.rbFahrenheit = null;
        target.rgTemperature = null;
        target.rbUnitSettingBloodSugarMmol = null;
        target.rbUnitSettingBloodSugarMg = null;
        target.rgUnitSettingBloodSugar = null;
        target.rbUnitSettingUricAcidUmol = null;
        target.rbUnitSettingUricAcidMg = null;
        target.rgUnitSettingUricAcid = null;
        target.rbUnitSettingBloodLipidsMmol = null;
        target.rbUnitSettingBloodLipidsMg = null;
        target.rgUnitSettingBloodLipids = null;
    }
}
