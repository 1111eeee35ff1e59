/*
 * ButterKnife binding that fills SplashActivity's tv_splash and ll_bar from the view tree after
 * the base binding has bound its own views, and clears them again on unbind.
 */
package com.braviza.vfitpro.ui.module.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity_ViewBinding;

public class SplashActivity_ViewBinding extends BaseImmersiveActivity_ViewBinding {
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tv_splash = Utils.findRequiredViewAsType(source, R.id.tv_splash, "field 'tv_splash'", TextView.class);
    target.ll_bar = Utils.findRequiredViewAsType(source, R.id.ll_bar, "field 'll_bar'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_splash = null;
    target.ll_bar = null;

    // The base bindings are released after this class's own fields.
    super.unbind();
  }
}
