/*
 * Binds a DeviceFragment to its layout. The constructor looks up each required view in the source
 * view, casts it into the fragment's fields, and hooks five views to the fragment's single
 * onViewClicked handler through debouncing listeners. The view2131… fields keep those five
 * clickable views so that unbind can detach their listeners later. unbind can succeed only once
 * per binding and must follow the constructor.
 */
package com.braviza.vfitpro.ui.module.main.device;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.BatteryPowerView;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private DeviceFragment target;

  /**
   * Keeps the add-icon view so unbind can remove its listener; the four view fields below do the
   * same for their own clickable views.
   */
  private View view2131165344;

  private View view2131165342;

  private View view2131165288;

  private View view2131165469;

  private View view2131165659;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_device_add, "field 'ivDeviceAdd' and method 'onViewClicked'");
    target.ivDeviceAdd = Utils.castView(view, R.id.iv_device_add, "field 'ivDeviceAdd'", ImageView.class);
    view2131165344 = view;
    // The debouncing listener suppresses repeated taps that arrive together, so a quick double tap
    // runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view routes here, so onViewClicked must tell the views apart by p0's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_device_icon, "field 'ivDeviceIcon' and method 'onViewClicked'");
    target.ivDeviceIcon = Utils.castView(view, R.id.iv_device_icon, "field 'ivDeviceIcon'", ImageView.class);
    view2131165342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views take no click handler, so they are bound by type directly and no extra view
    // reference is kept.
    target.tvDeviceName = Utils.findRequiredViewAsType(source, R.id.tv_device_name, "field 'tvDeviceName'", TextView.class);
    target.tvDeviceIsConnect = Utils.findRequiredViewAsType(source, R.id.tv_device_is_connect, "field 'tvDeviceIsConnect'", TextView.class);
    target.batteryPower = Utils.findRequiredViewAsType(source, R.id.battery_power, "field 'batteryPower'", BatteryPowerView.class);
    target.rv_device_set_list = Utils.findRequiredViewAsType(source, R.id.rv_device_set_list, "field 'rv_device_set_list'", RecyclerView.class);
    target.rv_default_watch_list = Utils.findRequiredViewAsType(source, R.id.rv_default_watch_list, "field 'rv_default_watch_list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_remove_device, "field 'btnRemoveDevice' and method 'onViewClicked'");
    target.btnRemoveDevice = Utils.castView(view, R.id.btn_remove_device, "field 'btnRemoveDevice'", Button.class);
    view2131165288 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_device_version = Utils.findRequiredViewAsType(source, R.id.tv_device_version, "field 'tv_device_version'", TextView.class);
    target.tv_battery_power_value = Utils.findRequiredViewAsType(source, R.id.tv_battery_power_value, "field 'tv_battery_power_value'", TextView.class);
    // tv_more and the version-update text have only a click listener and no fragment field, so
    // unbind just detaches their listeners.
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onViewClicked'");
    view2131165469 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_version_update, "method 'onViewClicked'");
    view2131165659 = view;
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
    DeviceFragment target = this.target;
    // The null check comes before any clearing, so a second unbind fails instead of touching stale
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment with no references to views from the released layout.
    target.ivDeviceAdd = null;
    target.ivDeviceIcon = null;
    target.tvDeviceName = null;
    target.tvDeviceIsConnect = null;
    target.batteryPower = null;
    target.rv_device_set_list = null;
    target.rv_default_watch_list = null;
    target.btnRemoveDevice = null;
    target.tv_device_version = null;
    target.tv_battery_power_value = null;

    // Removing each listener drops the anonymous listener's reference to the fragment before the
    // view field itself is cleared.
    view2131165344.setOnClickListener(null);
    view2131165344 = null;
    view2131165342.setOnClickListener(null);
    view2131165342 = null;
    view2131165288.setOnClickListener(null);
    view2131165288 = null;
    view2131165469.setOnClickListener(null);
    view2131165469 = null;
    view2131165659.setOnClickListener(null);
    view2131165659 = null;
  }
}
