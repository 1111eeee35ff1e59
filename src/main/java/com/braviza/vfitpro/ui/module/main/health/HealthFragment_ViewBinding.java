/*
 * Connects a HealthFragment to its inflated layout. The constructor looks up sixteen views by id
 * and assigns them to the fragment's fields, then attaches click listeners to five more views that
 * all forward to target.OnViewClick. findRequiredViewAsType and findRequiredView throw when a view
 * is absent or of the wrong type, so the layout must contain every id used here. unbind reverses
 * all of it and may be called only once; afterwards the fragment's bound fields are null and must
 * not be used.
 */
package com.braviza.vfitpro.ui.module.main.health;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.BSemiCircularProgressView;
import com.braviza.vfitpro.views.MSemiCircularProgressView;
import com.braviza.vfitpro.views.SSemiCircularProgressView;

public class HealthFragment_ViewBinding implements Unbinder {
  private HealthFragment target;

  /**
   * Kept so unbind can remove the listener from the same view instance.
   */
  private View view7f090126;

  private View view7f0901c9;

  private View view7f0901ca;

  private View view7f0901d3;

  private View view7f0901cc;

  /**
   * Must run on the main thread; source is the root view the ids are searched under.
   */
  @UiThread
  public HealthFragment_ViewBinding(final HealthFragment target, View source) {
    this.target = target;

    View view;
    target.srl_health = Utils.findRequiredViewAsType(source, R.id.srl_health, "field 'srl_health'", SwipeRefreshLayout.class);
    target.rv_status_list = Utils.findRequiredViewAsType(source, R.id.rv_status_list, "field 'rv_status_list'", RecyclerView.class);
    target.tv_mile = Utils.findRequiredViewAsType(source, R.id.tv_mile, "field 'tv_mile'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_steps = Utils.findRequiredViewAsType(source, R.id.tv_steps, "field 'tv_steps'", TextView.class);
    target.tv_home_sport_time = Utils.findRequiredViewAsType(source, R.id.tv_home_sport_time, "field 'tv_home_sport_time'", TextView.class);
    // Field and id names differ here, and also for tv_distance and tv_time, which bind to
    // tv_health_distance and tv_health_time. The quoted string is only used in the exception
    // message.
    target.tv_average_pace = Utils.findRequiredViewAsType(source, R.id.tv_sport_pace, "field 'tv_average_pace'", TextView.class);
    target.tv_sport_calorie = Utils.findRequiredViewAsType(source, R.id.tv_sport_calorie, "field 'tv_sport_calorie'", TextView.class);
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
    target.tv_health_calories = Utils.findRequiredViewAsType(source, R.id.tv_health_calories, "field 'tv_health_calories'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_health_distance, "field 'tv_distance'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_health_time, "field 'tv_time'", TextView.class);
    target.iv_whether = Utils.findRequiredViewAsType(source, R.id.iv_whether, "field 'iv_whether'", ImageView.class);
    target.progress_circular_distance = Utils.findRequiredViewAsType(source, R.id.progress_circular_distance, "field 'progress_circular_distance'", MSemiCircularProgressView.class);
    target.progress_circular_time = Utils.findRequiredViewAsType(source, R.id.progress_circular_time, "field 'progress_circular_time'", BSemiCircularProgressView.class);
    target.progress_circular_kcal = Utils.findRequiredViewAsType(source, R.id.progress_circular_kcal, "field 'progress_circular_kcal'", SSemiCircularProgressView.class);
    view = Utils.findRequiredView(source, R.id.fl_health_weather, "method 'OnViewClick'");
    view7f090126 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread processes its
    // re-enable post. That gate is shared by every such listener, so a quick double tap on any two
    // of these views calls OnViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    // All five listeners call the same OnViewClick with the clicked view, so the view passed in is
    // the only thing that distinguishes them.
    view = Utils.findRequiredView(source, R.id.ll_health_habit, "method 'OnViewClick'");
    view7f0901c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health_tips, "method 'OnViewClick'");
    view7f0901ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_steps, "method 'OnViewClick'");
    view7f0901d3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_last_sport, "method 'OnViewClick'");
    view7f0901cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
  }

  /**
   * Subclasses overriding this must call super so these bindings are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    HealthFragment target = this.target;
    // A second call throws IllegalStateException here instead of failing on the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind hits the check above.
    this.target = null;

    target.srl_health = null;
    target.rv_status_list = null;
    target.tv_mile = null;
    target.tv_date = null;
    target.tv_steps = null;
    target.tv_home_sport_time = null;
    target.tv_average_pace = null;
    target.tv_sport_calorie = null;
    target.tv_weather = null;
    target.tv_health_calories = null;
    target.tv_distance = null;
    target.tv_time = null;
    target.iv_whether = null;
    target.progress_circular_distance = null;
    target.progress_circular_time = null;
    target.progress_circular_kcal = null;

    // Removing each listener drops the anonymous class's reference to the fragment, so views that
    // outlive the fragment do not keep it reachable.
    view7f090126.setOnClickListener(null);
    view7f090126 = null;
    view7f0901c9.setOnClickListener(null);
    view7f0901c9 = null;
    view7f0901ca.setOnClickListener(null);
    view7f0901ca = null;
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
  }
}
