/*
 * Connects the blood lipids screen's layout to its fragment. The constructor first lets the parent
 * binding do its part through super. It then looks up each view by id in the inflated root, casts
 * it to the declared type and stores it in a field of the fragment. One button also gets a click
 * listener that forwards to the fragment's onViewClicked. unbind undoes this work: it clears every
 * field set here and removes the listener, then hands off to the parent, and it may run only once
 * per instance.
 */
package com.braviza.vfitpro.ui.module.main.health.lipids;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment_ViewBinding;
import com.braviza.vfitpro.views.histogram.BloodLipidsHistogramView;

public class BloodLipidsFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
  /**
   * Fragment whose fields this binding fills; unbind sets it to null so that a second unbind call
   * is detected and rejected.
   */
  private BloodLipidsFragment target;

  /**
   * Kept as a plain View, apart from the fragment's Button field, so unbind can still detach the
   * click listener after that field has been cleared.
   */
  private View btnBloodLipidsTestView;

  @UiThread
  public BloodLipidsFragment_ViewBinding(final BloodLipidsFragment target, View source) {
    // The parent binding runs first, so its views are in place before any of the lipids views
    // below.
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is absent or the view has another type;
    // the quoted string only names the member in that error message.
    target.nsv_blood_lipids = Utils.findRequiredViewAsType(source, R.id.nsv_blood_lipids, "field 'nsv_blood_lipids'", NestedScrollView.class);
    target.view_blood_lipids_histogram = Utils.findRequiredViewAsType(source, R.id.view_blood_lipids_histogram, "field 'view_blood_lipids_histogram'", BloodLipidsHistogramView.class);
    // The field name and the layout id differ here; the lookup goes by R.id.tv_switch_date_time.
    target.tvSwitchDateTimeLipids = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tvSwitchDateTimeLipids'", TextView.class);
    target.tvTotalData1 = Utils.findRequiredViewAsType(source, R.id.tv_total_data1, "field 'tvTotalData1'", TextView.class);
    target.tvTotalData2 = Utils.findRequiredViewAsType(source, R.id.tv_total_data2, "field 'tvTotalData2'", TextView.class);
    target.tvTotalData3 = Utils.findRequiredViewAsType(source, R.id.tv_total_data3, "field 'tvTotalData3'", TextView.class);
    target.tvTotalData4 = Utils.findRequiredViewAsType(source, R.id.tv_total_data4, "field 'tvTotalData4'", TextView.class);
    target.tvCommonUnit1 = Utils.findRequiredViewAsType(source, R.id.tv_common_unit1, "field 'tvCommonUnit1'", TextView.class);
    target.tvCommonUnit2 = Utils.findRequiredViewAsType(source, R.id.tv_common_unit2, "field 'tvCommonUnit2'", TextView.class);
    target.tvCommonUnit3 = Utils.findRequiredViewAsType(source, R.id.tv_common_unit3, "field 'tvCommonUnit3'", TextView.class);
    target.tvCommonUnit4 = Utils.findRequiredViewAsType(source, R.id.tv_common_unit4, "field 'tvCommonUnit4'", TextView.class);
    target.tvCommonContent1 = Utils.findRequiredViewAsType(source, R.id.tv_common_content1, "field 'tvCommonContent1'", TextView.class);
    target.tvCommonContent2 = Utils.findRequiredViewAsType(source, R.id.tv_common_content2, "field 'tvCommonContent2'", TextView.class);
    target.tvCommonContent3 = Utils.findRequiredViewAsType(source, R.id.tv_common_content3, "field 'tvCommonContent3'", TextView.class);
    target.tvCommonContent4 = Utils.findRequiredViewAsType(source, R.id.tv_common_content4, "field 'tvCommonContent4'", TextView.class);
    target.tvLipidsLow1 = Utils.findRequiredViewAsType(source, R.id.tv_lipids_low1, "field 'tvLipidsLow1'", TextView.class);
    target.tvLipidsLow2 = Utils.findRequiredViewAsType(source, R.id.tv_lipids_low2, "field 'tvLipidsLow2'", TextView.class);
    target.tvLipidsLow3 = Utils.findRequiredViewAsType(source, R.id.tv_lipids_low3, "field 'tvLipidsLow3'", TextView.class);
    target.tvLipidsLow4 = Utils.findRequiredViewAsType(source, R.id.tv_lipids_low4, "field 'tvLipidsLow4'", TextView.class);
    target.tvLipidsHigh1 = Utils.findRequiredViewAsType(source, R.id.tv_lipids_high1, "field 'tvLipidsHigh1'", TextView.class);
    target.tvLipidsHigh2 = Utils.findRequiredViewAsType(source, R.id.tv_lipids_high2, "field 'tvLipidsHigh2'", TextView.class);
    target.tvLipidsHigh3 = Utils.findRequiredViewAsType(source, R.id.tv_lipids_high3, "field 'tvLipidsHigh3'", TextView.class);
    target.tvLipidsHigh4 = Utils.findRequiredViewAsType(source, R.id.tv_lipids_high4, "field 'tvLipidsHigh4'", TextView.class);
    // The button is first found as a plain View so one reference can serve both the cast field and
    // the listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_blood_lipids_test, "field 'btnBloodLipidsTest' and method 'onViewClicked'");
    target.btnBloodLipidsTest = Utils.castView(view, R.id.btn_blood_lipids_test, "field 'btnBloodLipidsTest'", Button.class);
    btnBloodLipidsTestView = view;
    // The debouncing listener drops clicks that arrive before it has re-enabled itself on the main
    // thread, so a quick double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvLipidsGone = Utils.findRequiredViewAsType(source, R.id.tv_lipids_gone, "field 'tvLipidsGone'", TextView.class);
    target.rvLipidsList = Utils.findRequiredViewAsType(source, R.id.rv_lipids_list, "field 'rvLipidsList'", RecyclerView.class);
    target.tvDescEmptyStomach1 = Utils.findRequiredViewAsType(source, R.id.tv_blood_lipids_desc_empty_stomach1, "field 'tvDescEmptyStomach1'", TextView.class);
    target.tvDescEmptyStomach2 = Utils.findRequiredViewAsType(source, R.id.tv_blood_lipids_desc_empty_stomach2, "field 'tvDescEmptyStomach2'", TextView.class);
    target.tvDescEmptyStomach3 = Utils.findRequiredViewAsType(source, R.id.tv_blood_lipids_desc_empty_stomach3, "field 'tvDescEmptyStomach3'", TextView.class);
    target.tvDescEmptyStomach4 = Utils.findRequiredViewAsType(source, R.id.tv_blood_lipids_desc_empty_stomach4, "field 'tvDescEmptyStomach4'", TextView.class);
    target.tvReferenceText0001 = Utils.findRequiredViewAsType(source, R.id.tv_reference_text0001, "field 'tvReferenceText0001'", TextView.class);
    target.tvReferenceText0002 = Utils.findRequiredViewAsType(source, R.id.tv_reference_text0002, "field 'tvReferenceText0002'", TextView.class);
    target.tvReferenceText0003 = Utils.findRequiredViewAsType(source, R.id.tv_reference_text0003, "field 'tvReferenceText0003'", TextView.class);
    target.tvReferenceText0004 = Utils.findRequiredViewAsType(source, R.id.tv_reference_text0004, "field 'tvReferenceText0004'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared at once while the steps below still reach the
    // fragment.
    BloodLipidsFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields drops the fragment's references to the view tree; fragment code that
    // reads them after unbind sees null.
    target.nsv_blood_lipids = null;
    target.view_blood_lipids_histogram = null;
    target.tvSwitchDateTimeLipids = null;
    target.tvTotalData1 = null;
    target.tvTotalData2 = null;
    target.tvTotalData3 = null;
    target.tvTotalData4 = null;
    target.tvCommonUnit1 = null;
    target.tvCommonUnit2 = null;
    target.tvCommonUnit3 = null;
    target.tvCommonUnit4 = null;
    target.tvCommonContent1 = null;
    target.tvCommonContent2 = null;
    target.tvCommonContent3 = null;
    target.tvCommonContent4 = null;
    target.tvLipidsLow1 = null;
    target.tvLipidsLow2 = null;
    target.tvLipidsLow3 = null;
    target.tvLipidsLow4 = null;
    target.tvLipidsHigh1 = null;
    target.tvLipidsHigh2 = null;
    target.tvLipidsHigh3 = null;
    target.tvLipidsHigh4 = null;
    target.btnBloodLipidsTest = null;
    target.tvLipidsGone = null;
    target.rvLipidsList = null;
    target.tvDescEmptyStomach1 = null;
    target.tvDescEmptyStomach2 = null;
    target.tvDescEmptyStomach3 = null;
    target.tvDescEmptyStomach4 = null;
    target.tvReferenceText0001 = null;
    target.tvReferenceText0002 = null;
    target.tvReferenceText0003 = null;
    target.tvReferenceText0004 = null;

    // The listener is removed through the kept View because the Button field above is already
    // null.
    btnBloodLipidsTestView.setOnClickListener(null);
    btnBloodLipidsTestView = null;

    // The parent unbind runs last, the reverse of the order the constructor used.
    super.unbind();
  }
}
