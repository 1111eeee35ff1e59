/*
 * Fills the fragment's view fields from the inflated layout by id and connects the map, close and
 * continue views to the fragment's onClick; unbind later clears those fields and listeners again.
 * The pause and stop long-press buttons are only assigned here; their listeners are set by the
 * fragment in initUI. Each lookup is required, so a layout missing any of these ids fails while
 * binding instead of leaving a null field.
 */
package com.braviza.vfitpro.ui.module.main.sport.start;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LongPressButton;

public class StartSportFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, which uses it to detect a second unbind.
   */
  private StartSportFragment target;

  /**
   * The three click views are kept so unbind can remove their listeners, since close and continue
   * have no fragment field to reach them through.
   */
  private View ivStartSportMapView;

  private View ivStartSportCloseView;

  private View ivStartSportContinueView;

  @UiThread
  public StartSportFragment_ViewBinding(final StartSportFragment target, View source) {
    this.target = target;

    target.tv_start_sport_count_down = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_count_down, "field 'tv_start_sport_count_down'", TextView.class);
    target.view_start_sport = Utils.findRequiredView(source, R.id.view_start_sport, "field 'view_start_sport'");
    target.rl_start_sport_head = Utils.findRequiredViewAsType(source, R.id.rl_start_sport_head, "field 'rl_start_sport_head'", RelativeLayout.class);
    target.tv_start_sport_gps = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_gps, "field 'tv_start_sport_gps'", TextView.class);
    target.tv_start_sport_type = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_type, "field 'tv_start_sport_type'", TextView.class);
    View view;
    // The map button is both a field and a click source, so it is looked up once as a plain View,
    // cast for the field, and the same View gets the listener.
    view = Utils.findRequiredView(source, R.id.iv_start_sport_map, "field 'iv_start_sport_map' and method 'onClick'");
    target.iv_start_sport_map = Utils.castView(view, R.id.iv_start_sport_map, "field 'iv_start_sport_map'", ImageView.class);
    ivStartSportMapView = view;
    // DebouncingOnClickListener ignores clicks that arrive too close after one it has just
    // handled, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_start_sport_km = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_km, "field 'tv_start_sport_km'", TextView.class);
    target.tv_start_sport_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_distance_unit, "field 'tv_start_sport_distance_unit'", TextView.class);
    target.tv_start_sport_duration = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_duration, "field 'tv_start_sport_duration'", TextView.class);
    target.tv_start_sport_speed = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_speed, "field 'tv_start_sport_speed'", TextView.class);
    target.tv_start_sport_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_heart_rate, "field 'tv_start_sport_heart_rate'", TextView.class);
    target.linear_start_sport_pause = Utils.findRequiredViewAsType(source, R.id.linear_start_sport_pause, "field 'linear_start_sport_pause'", LinearLayout.class);
    target.view_start_sport_pause = Utils.findRequiredViewAsType(source, R.id.view_start_sport_pause, "field 'view_start_sport_pause'", LongPressButton.class);
    target.linear_start_sport_continue = Utils.findRequiredViewAsType(source, R.id.linear_start_sport_continue, "field 'linear_start_sport_continue'", LinearLayout.class);
    target.view_start_sport_stop = Utils.findRequiredViewAsType(source, R.id.view_start_sport_stop, "field 'view_start_sport_stop'", LongPressButton.class);
    target.view_start_sport_map = Utils.findRequiredView(source, R.id.view_start_sport_map, "field 'view_start_sport_map'");
    target.mv_start_sport_google = Utils.findRequiredViewAsType(source, R.id.mv_start_sport_google, "field 'mv_start_sport_google'", MapView.class);
    target.fl_start_sporting = Utils.findRequiredViewAsType(source, R.id.fl_start_sporting, "field 'fl_start_sporting'", FrameLayout.class);
    target.tv_start_sport_map_km = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_map_km, "field 'tv_start_sport_map_km'", TextView.class);
    target.tv_start_sport_map_distance_unit = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_map_distance_unit, "field 'tv_start_sport_map_distance_unit'", TextView.class);
    target.tv_start_sport_map_duration = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_map_duration, "field 'tv_start_sport_map_duration'", TextView.class);
    target.tv_start_sport_map_speed = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_map_speed, "field 'tv_start_sport_map_speed'", TextView.class);
    target.tv_start_sport_map_heart_rate = Utils.findRequiredViewAsType(source, R.id.tv_start_sport_map_heart_rate, "field 'tv_start_sport_map_heart_rate'", TextView.class);
    // Close and continue are not fields on the fragment; they exist here only to receive click
    // listeners.
    view = Utils.findRequiredView(source, R.id.iv_start_sport_close, "method 'onClick'");
    ivStartSportCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_start_sport_continue, "method 'onClick'");
    ivStartSportContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartSportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so a failure later in unbind still leaves this binding marked as
    // used.
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree so it can be
    // collected after the view is destroyed.
    target.tv_start_sport_count_down = null;
    target.view_start_sport = null;
    target.rl_start_sport_head = null;
    target.tv_start_sport_gps = null;
    target.tv_start_sport_type = null;
    target.iv_start_sport_map = null;
    target.tv_start_sport_km = null;
    target.tv_start_sport_distance_unit = null;
    target.tv_start_sport_duration = null;
    target.tv_start_sport_speed = null;
    target.tv_start_sport_heart_rate = null;
    target.linear_start_sport_pause = null;
    target.view_start_sport_pause = null;
    target.linear_start_sport_continue = null;
    target.view_start_sport_stop = null;
    target.view_start_sport_map = null;
    target.mv_start_sport_google = null;
    target.fl_start_sporting = null;
    target.tv_start_sport_map_km = null;
    target.tv_start_sport_map_distance_unit = null;
    target.tv_start_sport_map_duration = null;
    target.tv_start_sport_map_speed = null;
    target.tv_start_sport_map_heart_rate = null;

    // Listeners are removed so the views no longer hold a reference back to the fragment through
    // the click callbacks.
    ivStartSportMapView.setOnClickListener(null);
    ivStartSportMapView = null;
    ivStartSportCloseView.setOnClickListener(null);
    ivStartSportCloseView = null;
    ivStartSportContinueView.setOnClickListener(null);
    ivStartSportContinueView = null;
  }
}
