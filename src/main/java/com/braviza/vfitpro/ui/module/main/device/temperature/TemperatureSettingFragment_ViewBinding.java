/*
 * Binds the switch row, interval row and interval panel of the temperature fragment from its
 * layout, and clears them on unbind. Each lookup requires the id to exist with the expected view
 * type; unbind nulls the fields so the fragment no longer references the views.
 */
package com.braviza.vfitpro.ui.module.main.device.temperature;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LeftRightTextView;

public class TemperatureSettingFragment_ViewBinding implements Unbinder {
  private TemperatureSettingFragment target;

  @UiThread
  public TemperatureSettingFragment_ViewBinding(TemperatureSettingFragment target, View source) {
    this.target = target;

    target.lrtvTemperatureSet = Utils.findRequiredViewAsType(source, R.id.lrtv_temperature_set, "field 'lrtvTemperatureSet'", LeftRightTextView.class);
    target.lrtvIntervalTime = Utils.findRequiredViewAsType(source, R.id.lrtv_interval_time, "field 'lrtvIntervalTime'", LeftRightTextView.class);
    target.linearTemperatureSetting = Utils.findRequiredViewAsType(source, R.id.linear_temperature_setting, "field 'linearTemperatureSetting'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TemperatureSettingFragment target = this.target;
    // Clearing target before nulling the fields makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrtvTemperatureSet = null;
    target.lrtvIntervalTime = null;
    target.linearTemperatureSetting = null;
  }
}
