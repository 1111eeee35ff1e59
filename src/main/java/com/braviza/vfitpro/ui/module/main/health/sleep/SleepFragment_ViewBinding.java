/*
 * Butter Knife binding that fills SleepFragment's annotated view fields from the inflated layout.
 * The constructor binds the superclass's views first and then looks up each field by id. unbind
 * clears the same fields and then hands off to the superclass.
 */
package com.braviza.vfitpro.ui.module.main.health.sleep;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment_ViewBinding;
import com.braviza.vfitpro.views.histogram.SleepHistogramView;

public class SleepFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
  private SleepFragment target;

  @UiThread
  public SleepFragment_ViewBinding(SleepFragment target, View source) {
    super(target, source);

    this.target = target;

    // A required view that is missing or of the wrong type raises an exception whose message names
    // the field given in the description string.
    target.nsv_sleep = Utils.findRequiredViewAsType(source, R.id.nsv_sleep, "field 'nsv_sleep'", NestedScrollView.class);
    target.view_sleep_histogram = Utils.findRequiredViewAsType(source, R.id.view_sleep_histogram, "field 'view_sleep_histogram'", SleepHistogramView.class);
    target.tvSleepHour = Utils.findRequiredViewAsType(source, R.id.tv_sleep_hour, "field 'tvSleepHour'", TextView.class);
    target.tvSleepMinute = Utils.findRequiredViewAsType(source, R.id.tv_sleep_minute, "field 'tvSleepMinute'", TextView.class);
    target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field 'tvCommonContent'", TextView.class);
    target.tvSleepDeepTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_deep_time, "field 'tvSleepDeepTime'", TextView.class);
    target.tvSleepLightTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_light_time, "field 'tvSleepLightTime'", TextView.class);
    target.tvSleepWakingTime = Utils.findRequiredViewAsType(source, R.id.tv_sleep_waking_time, "field 'tvSleepWakingTime'", TextView.class);
    target.tv_switch_date_time = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tv_switch_date_time'", TextView.class);
  }

  @Override
  public void unbind() {
    SleepFragment target = this.target;
    // The target is cleared before the fields, so a second unbind call fails immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsv_sleep = null;
    target.view_sleep_histogram = null;
    target.tvSleepHour = null;
    target.tvSleepMinute = null;
    target.tvCommonContent = null;
    target.tvSleepDeepTime = null;
    target.tvSleepLightTime = null;
    target.tvSleepWakingTime = null;
    target.tv_switch_date_time = null;

    // This class's fields are cleared before the superclass unbinds, which reverses the order used
    // in the constructor.
    super.unbind();
  }
}
