/*
 * Finds the fragment's three views in the inflated layout, assigns them to its fields and routes
 * clicks on the switch and the time text to onClick. unbind reverses this by clearing the fields
 * and removing both listeners. It can succeed only once per binding.
 */
package com.braviza.vfitpro.ui.module.main.device.notdisturb;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class NotDisturbModeFragment_ViewBinding implements Unbinder {
  private NotDisturbModeFragment target;

  /**
   * Holds the switch view so unbind can still remove its listener after the fragment's field has
   * been cleared.
   */
  private View view7f09033a;

  /**
   * Holds the time text view for the same reason, so its listener can be removed in unbind.
   */
  private View view7f090433;

  @UiThread
  public NotDisturbModeFragment_ViewBinding(final NotDisturbModeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, when the id is not present in the layout.
    view = Utils.findRequiredView(source, R.id.swi_not_disturb_mode, "field 'swiNotDisturbMode' and method 'onClick'");
    target.swiNotDisturbMode = Utils.castView(view, R.id.swi_not_disturb_mode, "field 'swiNotDisturbMode'", SwitchCompat.class);
    view7f09033a = view;
    // The debouncing listener drops clicks that come in quick succession, so one tap gives one
    // onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_not_disturb_mode_time, "field 'tvNotDisturbModeTime' and method 'onClick'");
    target.tvNotDisturbModeTime = Utils.castView(view, R.id.tv_not_disturb_mode_time, "field 'tvNotDisturbModeTime'", TextView.class);
    view7f090433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The time row is only bound; it gets no click listener, and its visibility is driven by the
    // fragment.
    target.rlNotDisturbModeTime = Utils.findRequiredViewAsType(source, R.id.rl_not_disturb_mode_time, "field 'rlNotDisturbModeTime'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotDisturbModeFragment target = this.target;
    // A second call finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swiNotDisturbMode = null;
    target.tvNotDisturbModeTime = null;
    target.rlNotDisturbModeTime = null;

    view7f09033a.setOnClickListener(null);
    view7f09033a = null;
    view7f090433.setOnClickListener(null);
    view7f090433 = null;
  }
}
