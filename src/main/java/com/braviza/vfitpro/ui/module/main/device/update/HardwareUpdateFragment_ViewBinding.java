/*
 * Connects HardwareUpdateFragment's annotated fields to the views of its inflated layout and
 * routes the update button's clicks to onViewClicked. The constructor looks up every view by id
 * and type. unbind reverses this by nulling the fields and detaching the listener, and it may run
 * only once per binding.
 */
package com.braviza.vfitpro.ui.module.main.device.update;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.CircularProgressView;

public class HardwareUpdateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private HardwareUpdateFragment target;

  /**
   * Held separately because unbind nulls target.btnUpdate but still has to detach the click
   * listener from the button.
   */
  private View btnUpdateView;

  @UiThread
  public HardwareUpdateFragment_ViewBinding(final HardwareUpdateFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted description if the id is missing from the layout or the
    // view has another type. A layout change therefore fails here rather than later as a null
    // field.
    target.ivAnimalLoading = Utils.findRequiredViewAsType(source, R.id.iv_animal_loading, "field 'ivAnimalLoading'", ImageView.class);
    target.tvDeviceUpgradeState = Utils.findRequiredViewAsType(source, R.id.tv_device_upgrade_state, "field 'tvDeviceUpgradeState'", TextView.class);
    target.flDeviceUpgradeLoading = Utils.findRequiredViewAsType(source, R.id.fl_device_upgrade_loading, "field 'flDeviceUpgradeLoading'", FrameLayout.class);
    target.progressCircular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progressCircular'", CircularProgressView.class);
    target.tvProgressValue = Utils.findRequiredViewAsType(source, R.id.tv_progress_value, "field 'tvProgressValue'", TextView.class);
    target.flUpdateLoading = Utils.findRequiredViewAsType(source, R.id.fl_update_loading, "field 'flUpdateLoading'", FrameLayout.class);
    target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvUpdateDesc = Utils.findRequiredViewAsType(source, R.id.tv_update_desc, "field 'tvUpdateDesc'", TextView.class);
    View view;
    // The button is found untyped first so the same View can be cast for the field and also kept
    // for the listener.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
    target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
    btnUpdateView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap doesn't run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HardwareUpdateFragment target = this.target;
    // A second call throws instead of silently nulling an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAnimalLoading = null;
    target.tvDeviceUpgradeState = null;
    target.flDeviceUpgradeLoading = null;
    target.progressCircular = null;
    target.tvProgressValue = null;
    target.flUpdateLoading = null;
    target.tvNewVersion = null;
    target.tvVersion = null;
    target.tvUpdateDesc = null;
    target.btnUpdate = null;

    btnUpdateView.setOnClickListener(null);
    btnUpdateView = null;
  }
}
