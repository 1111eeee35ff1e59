/*
 * Connects BloodSugarFragment's annotated fields to views in its layout and routes clicks on both
 * buttons to onViewClicked. The constructor calls the superclass first so the inherited fields are
 * bound, then looks up each view by id. unbind clears every field and listener, then hands off to
 * the superclass. A binding can be unbound only once.
 */
package com.braviza.vfitpro.ui.module.main.health.sugar;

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
import com.braviza.vfitpro.views.histogram.BloodSugarHistogramView;

public class BloodSugarFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
  /**
   * Cleared in unbind; a null value marks a binding already released.
   */
  private BloodSugarFragment target;

  /**
   * The button views are kept so unbind can detach their listeners after the fragment's fields are
   * cleared.
   */
  private View btnBloodSugarTestView;
  private View btnBloodSugarPrivateView;

  @UiThread
  public BloodSugarFragment_ViewBinding(final BloodSugarFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the field if the layout lacks the id
    // or the view has a different type.
    target.nsv_blood_sugar = Utils.findRequiredViewAsType(source, R.id.nsv_blood_sugar, "field 'nsv_blood_sugar'", NestedScrollView.class);
    target.view_blood_sugar_histogram = Utils.findRequiredViewAsType(source, R.id.view_blood_sugar_histogram, "field 'view_blood_sugar_histogram'", BloodSugarHistogramView.class);
    target.tvSwitchDateTime = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tvSwitchDateTime'", TextView.class);
    target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field 'tvTotalData'", TextView.class);
    target.tvCommonUnit = Utils.findRequiredViewAsType(source, R.id.tv_common_unit, "field 'tvCommonUnit'", TextView.class);
    target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field 'tvCommonContent'", TextView.class);
    target.tvSugarLow = Utils.findRequiredViewAsType(source, R.id.tv_sugar_low, "field 'tvSugarLow'", TextView.class);
    target.tvSugarHigh = Utils.findRequiredViewAsType(source, R.id.tv_sugar_high, "field 'tvSugarHigh'", TextView.class);
    // The button is looked up untyped first, so the same view can fill the field and also take the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_blood_sugar_test, "field 'btnBloodSugarTest' and method 'onViewClicked'");
    target.btnBloodSugarTest = Utils.castView(view, R.id.btn_blood_sugar_test, "field 'btnBloodSugarTest'", Button.class);
    btnBloodSugarTestView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap does not toggle the measurement twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_blood_sugar_private, "field 'btnBloodSugarPrivate' and method 'onViewClicked'");
    target.btnBloodSugarPrivate = Utils.castView(view, R.id.btn_blood_sugar_private, "field 'btnBloodSugarPrivate'", Button.class);
    btnBloodSugarPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSugarGone = Utils.findRequiredViewAsType(source, R.id.tv_sugar_gone, "field 'tvSugarGone'", TextView.class);
    target.rvSugarList = Utils.findRequiredViewAsType(source, R.id.rv_sugar_list, "field 'rvSugarList'", RecyclerView.class);
    target.tvDescEmptyStomach = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_desc_empty_stomach, "field 'tvDescEmptyStomach'", TextView.class);
    target.tvDescAfterMeal = Utils.findRequiredViewAsType(source, R.id.tv_blood_sugar_desc_after_meal, "field 'tvDescAfterMeal'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target and then nulling it makes a second unbind throw instead of touching fields
    // that are already cleared.
    BloodSugarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nsv_blood_sugar = null;
    target.view_blood_sugar_histogram = null;
    target.tvSwitchDateTime = null;
    target.tvTotalData = null;
    target.tvCommonUnit = null;
    target.tvCommonContent = null;
    target.tvSugarLow = null;
    target.tvSugarHigh = null;
    target.btnBloodSugarTest = null;
    target.btnBloodSugarPrivate = null;
    target.tvSugarGone = null;
    target.rvSugarList = null;
    target.tvDescEmptyStomach = null;
    target.tvDescAfterMeal = null;

    // Removing the listeners stops the buttons from holding on to the fragment.
    btnBloodSugarTestView.setOnClickListener(null);
    btnBloodSugarTestView = null;
    btnBloodSugarPrivateView.setOnClickListener(null);
    btnBloodSugarPrivateView = null;

    // The superclass unbinds last, after this class's own fields.
    super.unbind();
  }
}
