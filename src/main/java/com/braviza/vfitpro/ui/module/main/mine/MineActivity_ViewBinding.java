/*
 * Butter Knife binding for MineActivity: it looks up the page root and the underline view after
 * the base binding has run, and clears them again on unbind.
 */
package com.braviza.vfitpro.ui.module.main.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity_ViewBinding;

public class MineActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
  private MineActivity target;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // With no explicit root view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(MineActivity target, View source) {
    super(target, source);

    this.target = target;

    target.ll_common_view = Utils.findRequiredViewAsType(source, R.id.ll_common_view, "field 'll_common_view'", LinearLayout.class);
    target.underline = Utils.findRequiredView(source, R.id.v_underline, "field 'underline'");
  }

  @Override
  public void unbind() {
    MineActivity target = this.target;
    // A second unbind throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_common_view = null;
    target.underline = null;

    super.unbind();
  }
}
