/*
 * Looks up each view the fragment marks with @BindView in the inflated layout and assigns it to
 * that field, after the base binding has handled its own views. unbind nulls the fields again and
 * then lets the base class clear its share. findRequiredViewAsType fails if a view is missing or
 * has the wrong type, naming the field in the message.
 */
package com.braviza.vfitpro.ui.module.main.health.sport;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.main.health.SwitchDateFragment_ViewBinding;

public class AllSportFragment_ViewBinding extends SwitchDateFragment_ViewBinding {

  /**
   * Holds the bound fragment until unbind, which sets it to null.
   */
  private AllSportFragment target;

  @UiThread
  public AllSportFragment_ViewBinding(AllSportFragment target, View source) {
    super(target, source);
    this.target = target;

    target.tvAllSportTotalDistance = Utils.findRequiredViewAsType(source, R.id.tv_all_sport_total_distance, "field 'tvAllSportTotalDistance'", TextView.class);
    target.tv_a7 = Utils.findRequiredViewAsType(source, R.id.tv_a7, "field 'tv_a7'", TextView.class);
    target.tvAllSportTotalDuration = Utils.findRequiredViewAsType(source, R.id.tv_all_sport_total_duration, "field 'tvAllSportTotalDuration'", TextView.class);
    target.tvAllSportTotalCalories = Utils.findRequiredViewAsType(source, R.id.tv_all_sport_total_calories, "field 'tvAllSportTotalCalories'", TextView.class);
    target.tvAllSportRecord = Utils.findRequiredViewAsType(source, R.id.tv_all_sport_record, "field 'tvAllSportRecord'", TextView.class);
    target.tv_switch_date_time = Utils.findRequiredViewAsType(source, R.id.tv_switch_date_time, "field 'tv_switch_date_time'", TextView.class);
    target.rvAllSportList = Utils.findRequiredViewAsType(source, R.id.rv_all_sport_list, "field 'rvAllSportList'", RecyclerView.class);
    target.rgDayWeekMonth = Utils.findRequiredViewAsType(source, R.id.rg_day_week_month, "field 'rgDayWeekMonth'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    AllSportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields are cleared means a repeated unbind hits the check above
    // and throws.
    this.target = null;

    target.tvAllSportTotalDistance = null;
    target.tv_a7 = null;
    target.tvAllSportTotalDuration = null;
    target.tvAllSportTotalCalories = null;
    target.tvAllSportRecord = null;
    target.tv_switch_date_time = null;
    target.rvAllSportList = null;
    target.rgDayWeekMonth = null;

    // The base class clears its own fields only after this class has dropped its references.
    super.unbind();
  }
}
