/*
 * ButterKnife binding for StepsFragment. The constructor lets the parent binding attach the shared
 * date-switching views first, then looks up each view field of the fragment by id. unbind clears
 * the fields and then calls the parent's unbind.
 */
package com.braviza.vfitpro.ui.module.main.health.steps;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment_ViewBinding;
import com.braviza.vfitpro.views.histogram.StepHistogramView;

public class StepsFragment_ViewBinding extends SwitchDateFragment_ViewBinding {
  private StepsFragment target;

  @UiThread
  public StepsFragment_ViewBinding(StepsFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the layout lacks the id or the view has a different type,
    // so a renamed id fails when the view is bound.
    target.tvTotalData = Utils.findRequiredViewAsType(source, R.id.tv_total_data, "field 'tvTotalData'", TextView.class);
    target.view_step_histogram = Utils.findRequiredViewAsType(source, R.id.view_step_histogram, "field 'view_step_histogram'", StepHistogramView.class);
    target.linearStepsSportTime = Utils.findRequiredViewAsType(source, R.id.linear_steps_sport_time, "field 'linearStepsSportTime'", LinearLayout.class);
    target.tvStepsSportTime = Utils.findRequiredViewAsType(source, R.id.tv_steps_sport_time, "field 'tvStepsSportTime'", TextView.class);
    target.tvStepsSportDistance = Utils.findRequiredViewAsType(source, R.id.tv_steps_sport_distance, "field 'tvStepsSportDistance'", TextView.class);
    target.tvStepsCalorie = Utils.findRequiredViewAsType(source, R.id.tv_steps_calorie, "field 'tvStepsCalorie'", TextView.class);
    target.tvCommonContent = Utils.findRequiredViewAsType(source, R.id.tv_common_content, "field 'tvCommonContent'", TextView.class);
    target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'tvSportTime'", TextView.class);
    target.tvTotalSportDistance = Utils.findRequiredViewAsType(source, R.id.tv_total_sport_distance, "field 'tvTotalSportDistance'", TextView.class);
    target.tvTotalCalories = Utils.findRequiredViewAsType(source, R.id.tv_total_calories, "field 'tvTotalCalories'", TextView.class);
    target.tv_switch_date_time = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tv_switch_date_time'", TextView.class);
    target.tvCommonUnit = Utils.findRequiredViewAsType(source, R.id.tv_common_unit, "field 'tvCommonUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    StepsFragment target = this.target;
    // Because target is set to null, a second call to unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalData = null;
    target.view_step_histogram = null;
    target.linearStepsSportTime = null;
    target.tvStepsSportTime = null;
    target.tvStepsSportDistance = null;
    target.tvStepsCalorie = null;
    target.tvCommonContent = null;
    target.tvSportTime = null;
    target.tvTotalSportDistance = null;
    target.tvTotalCalories = null;
    target.tv_switch_date_time = null;
    target.tvCommonUnit = null;

    // The parent's fields are cleared only after this class has cleared its own.
    super.unbind();
  }
}
