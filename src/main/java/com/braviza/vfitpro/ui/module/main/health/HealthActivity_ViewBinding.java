/*
 * Fills HealthActivity's layout fields by looking up their ids under a root view, and clears them
 * again on unbind. Unbind works once per binding instance.
 */
package com.braviza.vfitpro.ui.module.main.health;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity_ViewBinding;

public class HealthActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
  private HealthActivity target;

  @UiThread
  public HealthActivity_ViewBinding(HealthActivity target) {
    // With no explicit root, the activity's window decor view is searched, so the content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthActivity_ViewBinding(HealthActivity target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups throw if the id is missing or has the wrong type, and the message names the
    // field.
    target.ll_common_view = Utils.findRequiredViewAsType(source, R.id.ll_common_view, "field 'll_common_view'", LinearLayout.class);
    target.underline = Utils.findRequiredView(source, R.id.v_underline, "field 'underline'");
  }

  @Override
  public void unbind() {
    HealthActivity target = this.target;
    // The first unbind nulls target, so a second call fails fast instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_common_view = null;
    target.underline = null;

    // The parent's bindings are cleared only after this class's own fields.
    super.unbind();
  }
}
