/*
 * Binds HeartFragment's view fields to views in the inflated layout and wires the measure button
 * to onViewClicked, on top of the base fragment's bindings. Each findRequired lookup throws if the
 * id is missing or the view has the wrong type. unbind clears every field, detaches the click
 * listener and then lets the base class clear its own bindings.
 */
package com.braviza.vfitpro.ui.module.main.health.heart;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment_ViewBinding;
import com.braviza.vfitpro.views.histogram.HeartRateHistogramView;

public class HeartFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
  private HeartFragment target;

  /**
   * Kept separately so unbind can remove the click listener from the same view it was set on.
   */
  private View bloodHeartTestView;

  @UiThread
  public HeartFragment_ViewBinding(final HeartFragment target, View source) {
    super(target, source);

    this.target = target;

    target.nsv_heart = Utils.findRequiredViewAsType(source, R.id.nsv_heart, "field 'nsv_heart'", NestedScrollView.class);
    target.view_heart_rate_histogram = Utils.findRequiredViewAsType(source, R.id.view_heart_rate_histogram, "field 'view_heart_rate_histogram'", HeartRateHistogramView.class);
    target.tvHeartLow = Utils.findRequiredViewAsType(source, R.id.tv_heart_low, "field 'tvHeartLow'", TextView.class);
    target.tvHeartHigh = Utils.findRequiredViewAsType(source, R.id.tv_heart_high, "field 'tvHeartHigh'", TextView.class);
    target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field 'tvTotalData'", TextView.class);
    target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field 'tvCommonContent'", TextView.class);
    target.tv_switch_date_time = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tv_switch_date_time'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_blood_heart_test, "field 'btnBloodHeartTest' and method 'onViewClicked'");
    target.btnBloodHeartTest = Utils.castView(view, R.id.btn_blood_heart_test, "field 'btnBloodHeartTest'", Button.class);
    bloodHeartTestView = view;
    // The debouncing listener ignores a click that follows another too closely, so one fast double
    // tap does not toggle the measure command twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvCommonUnit = Utils.findRequiredViewAsType(source, R.id.tv_common_unit, "field 'tvCommonUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    HeartFragment target = this.target;
    // A second unbind throws, since the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsv_heart = null;
    target.view_heart_rate_histogram = null;
    target.tvHeartLow = null;
    target.tvHeartHigh = null;
    target.tvTotalData = null;
    target.tvCommonContent = null;
    target.tv_switch_date_time = null;
    target.btnBloodHeartTest = null;
    target.tvCommonUnit = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // button.
    bloodHeartTestView.setOnClickListener(null);
    bloodHeartTestView = null;

    super.unbind();
  }
}
