/*
 * Connects AppAboutFragment to its inflated layout by looking up the version text view and the two
 * link rows, all of which must exist. Clicks on either row go to onViewClicked through debouncing
 * listeners. The two row views are kept so unbind can remove their listeners and drop every
 * reference again.
 */
package com.braviza.vfitpro.ui.module.main.mine.about;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;

public class AppAboutFragment_ViewBinding implements Unbinder {
  private AppAboutFragment target;

  private View view2131296775;

  private View view2131296755;

  @UiThread
  public AppAboutFragment_ViewBinding(final AppAboutFragment target, View source) {
    this.target = target;

    View view;
    target.tvAppVersion = Utils.findRequiredViewAsType(source, R.id.tv_app_version, "field 'tvAppVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lrtv_user_agreement, "method 'onViewClicked'");
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lrtv_privacy_policy, "method 'onViewClicked'");
    view2131296755 = view;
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
    AppAboutFragment target = this.target;
    // A second unbind fails, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAppVersion = null;

    // Removing the listeners keeps the rows from calling into the fragment after unbinding.
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
    view2131296755.setOnClickListener(null);
    view2131296755 = null;
  }
}
