/*
 * Connects the fragment's annotated fields and handlers to the views of an inflated layout. The
 * constructor looks up each id in the source view, stores the view on the fragment, and attaches
 * listeners that call onViewClicked and onCheckedChanged. unbind reverses all of this. Each
 * instance can be unbound once, because a second unbind throws.
 */
package com.braviza.vfitpro.ui.module.account.password.changepsw;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.MyButton;
import com.braviza.vfitpro.views.MyEditText;

public class ConfirmPasswordFragment_ViewBinding implements Unbinder {
  private ConfirmPasswordFragment target;

  /**
   * Views that carry listeners are also kept here, so unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View mbtnConfirmView;

  private View cbLoginPasswordIsVisible1View;

  private View cbLoginPasswordIsVisible2View;

  @UiThread
  public ConfirmPasswordFragment_ViewBinding(final ConfirmPasswordFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is not in the layout or the view has a different type, and
    // the quoted text names the field in that error.
    target.medtPsw1 = Utils.findRequiredViewAsType(source, R.id.medt_psw1, "field 'medtPsw1'", MyEditText.class);
    target.medtPsw2 = Utils.findRequiredViewAsType(source, R.id.medt_psw2, "field 'medtPsw2'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.mbtn_confirm, "field 'mbtn_confirm' and method 'onViewClicked'");
    target.mbtn_confirm = Utils.castView(view, R.id.mbtn_confirm, "field 'mbtn_confirm'", MyButton.class);
    mbtnConfirmView = view;
    // The debouncing listener ignores a click that arrives before the previous one has cleared, so
    // a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Both checkboxes forward the button that changed to the same fragment method, which tells
    // them apart by id.
    view = Utils.findRequiredView(source, R.id.cb_login_password_is_visible1, "field 'cbLoginPasswordIsVisible1' and method 'onCheckedChanged'");
    target.cbLoginPasswordIsVisible1 = Utils.castView(view, R.id.cb_login_password_is_visible1, "field 'cbLoginPasswordIsVisible1'", CheckBox.class);
    cbLoginPasswordIsVisible1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView,isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_login_password_is_visible2, "field 'cbLoginPasswordIsVisible2' and method 'onCheckedChanged'");
    target.cbLoginPasswordIsVisible2 = Utils.castView(view, R.id.cb_login_password_is_visible2, "field 'cbLoginPasswordIsVisible2'", CheckBox.class);
    cbLoginPasswordIsVisible2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedChanged(buttonView,isChecked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmPasswordFragment target = this.target;
    // Setting target to null marks the binding as used up, so any later call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.medtPsw1 = null;
    target.medtPsw2 = null;
    target.mbtn_confirm = null;
    target.tvTitle = null;
    target.cbLoginPasswordIsVisible1 = null;
    target.cbLoginPasswordIsVisible2 = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // the fragment.
    mbtnConfirmView.setOnClickListener(null);
    mbtnConfirmView = null;
    ((CompoundButton) cbLoginPasswordIsVisible1View).setOnCheckedChangeListener(null);
    cbLoginPasswordIsVisible1View = null;
    ((CompoundButton) cbLoginPasswordIsVisible2View).setOnCheckedChangeListener(null);
    cbLoginPasswordIsVisible2View = null;
  }
}
