/*
 * Finds the toolbar views of a BaseImmersiveActivity, stores them in its fields, and routes the
 * toolbar clicks to the activity; unbind clears both. Each view is looked up in the source view,
 * so a layout without the toolbar leaves the fields null and sets no listener. The left icon calls
 * onClickToolbarLeft, and both right views call onClickToolbarRight, through debouncing listeners.
 */
package com.braviza.vfitpro.ui.base.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class BaseImmersiveActivity_ViewBinding implements Unbinder {
  private BaseImmersiveActivity target;

  private View ivToolbarLeftView;
  private View tvToolbarRightView;
  private View ivToolbarRightView;

  @UiThread
  public BaseImmersiveActivity_ViewBinding(BaseImmersiveActivity target) {
    // With no source given, the lookup covers the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseImmersiveActivity_ViewBinding(final BaseImmersiveActivity target, View source) {
    this.target = target;

    View view;
    target.rl_toolbar = source.findViewById(R.id.rl_toolbar);
    view = source.findViewById(R.id.iv_toolbar_left);
    target.iv_toolbar_left = Utils.castView(view, R.id.iv_toolbar_left, "field 'iv_toolbar_left'", ImageView.class);
    // The view is kept so that unbind can remove its click listener later.
    ivToolbarLeftView = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickToolbarLeft(p0);
        }
      });
    }
    // The title takes no clicks, so only its field is set.
    target.tv_toolbar_title = Utils.findOptionalViewAsType(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'", TextView.class);
    view = source.findViewById(R.id.tv_toolbar_right);
    target.tv_toolbar_right = Utils.castView(view, R.id.tv_toolbar_right, "field 'tv_toolbar_right'", TextView.class);
    tvToolbarRightView = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickToolbarRight(p0);
        }
      });
    }
    // The right text and the right icon share one handler; the activity tells them apart by the
    // view passed in.
    view = source.findViewById(R.id.iv_toolbar_right);
    target.iv_toolbar_right = Utils.castView(view, R.id.iv_toolbar_right, "field 'iv_toolbar_right'", ImageView.class);
    ivToolbarRightView = view;
    if (view != null) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickToolbarRight(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseImmersiveActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_toolbar = null;
    target.iv_toolbar_left = null;
    target.tv_toolbar_title = null;
    target.tv_toolbar_right = null;
    target.iv_toolbar_right = null;

    // Removing the listeners stops the views from calling into the activity after it is unbound.
    if (ivToolbarLeftView != null) {
      ivToolbarLeftView.setOnClickListener(null);
      ivToolbarLeftView = null;
    }
    if (tvToolbarRightView != null) {
      tvToolbarRightView.setOnClickListener(null);
      tvToolbarRightView = null;
    }
    if (ivToolbarRightView != null) {
      ivToolbarRightView.setOnClickListener(null);
      ivToolbarRightView = null;
    }
  }
}
