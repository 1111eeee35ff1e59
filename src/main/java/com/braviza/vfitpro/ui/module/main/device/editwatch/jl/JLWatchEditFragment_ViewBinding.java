/*
 * Connects JLWatchEditFragment to its layout. The constructor looks up the image view and the
 * restore button by id, stores them in the fragment's fields, and attaches click listeners to the
 * restore and select-picture views that both forward to onViewClicked. unbind undoes this by
 * clearing those fields and listeners, and it may run only once.
 */
package com.braviza.vfitpro.ui.module.main.device.editwatch.jl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class JLWatchEditFragment_ViewBinding implements Unbinder {
  private JLWatchEditFragment target;

  /**
   * Kept so unbind can detach the listener from the restore button.
   */
  private View view7f090449;

  private View view7f090452;

  @UiThread
  public JLWatchEditFragment_ViewBinding(final JLWatchEditFragment target, View source) {
    this.target = target;

    View view;
    target.ivWeatherEditImg = Utils.findRequiredViewAsType(source, R.id.iv_weather_edit_img, "field 'ivWeatherEditImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_restore_default, "field 'tvRestoreDefault' and method 'onViewClicked'");
    target.tvRestoreDefault = Utils.castView(view, R.id.tv_restore_default, "field 'tvRestoreDefault'", TextView.class);
    view7f090449 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The select-picture view has no field in the fragment. It is looked up only to attach the
    // click handler.
    view = Utils.findRequiredView(source, R.id.tv_select_pic, "method 'onViewClicked'");
    view7f090452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JLWatchEditFragment target = this.target;
    // Nulling target first makes a second unbind fail with IllegalStateException instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivWeatherEditImg = null;
    target.tvRestoreDefault = null;

    view7f090449.setOnClickListener(null);
    view7f090449 = null;
    view7f090452.setOnClickListener(null);
    view7f090452 = null;
  }
}
