/*
 * Binds the account-security layout to its fragment. The constructor finds the required lrtv_phone
 * view, stores it in the fragment's lrtvPhone field and routes its clicks to onViewClicked, and
 * unbind undoes both.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.security;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LeftRightTextView;

public class AccountSecurityFragment_ViewBinding implements Unbinder {
  private AccountSecurityFragment target;
  private View phoneView;

  @UiThread
  public AccountSecurityFragment_ViewBinding(final AccountSecurityFragment target, final View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lrtv_phone, "field 'lrtvPhone' and method 'onViewClicked'");
    target.lrtvPhone = Utils.castView(view, R.id.lrtv_phone, "field 'lrtvPhone'", LeftRightTextView.class);
    phoneView = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a fast double
    // tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AccountSecurityFragment target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrtvPhone = null;

    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
