/*
 * Binds DeviceActivity's page container and underline view on top of the base activity binding.
 * unbind clears both fields and the stored target.
 */
package com.braviza.vfitpro.ui.module.main.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity_ViewBinding;

public class DeviceActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
  private DeviceActivity target;

  @UiThread
  public DeviceActivity_ViewBinding(DeviceActivity target) {
    // With no source given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceActivity_ViewBinding(DeviceActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both lookups throw if the id is absent from the source view.
    target.ll_common_view = Utils.findRequiredViewAsType(source, R.id.ll_common_view, "field 'll_common_view'", LinearLayout.class);
    target.v_underline = Utils.findRequiredView(source, R.id.v_underline, "field 'v_underline'");
  }

  @Override
  public void unbind() {
    DeviceActivity target = this.target;
    // A second unbind fails, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_common_view = null;
    target.v_underline = null;

    super.unbind();
  }
}
