/*
 * Wires UserRightsFragment to its layout. The constructor looks up seven views into the fragment's
 * fields and attaches listeners that forward checkbox changes to onCheckedChanged, and clicks on
 * the OK button and both action rows to onViewClicked. Views with listeners are also kept in this
 * object's own fields so unbind can detach the listeners later. unbind nulls the fragment's
 * fields, removes every listener and can run only once.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.rights;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.MyButton;
import com.braviza.vfitpro.views.MyEditText;

public class UserRightsFragment_ViewBinding implements Unbinder {
  private UserRightsFragment target;

  /**
   * Kept only so unbind can remove its listener; the same holds for the three view fields below.
   */
  private View cbPasswordVisibilityView;

  private View btUserRightsOkView;

  private View clearDataView;

  private View clearAccountView;

  @UiThread
  public UserRightsFragment_ViewBinding(final UserRightsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // that drops one of these ids fails here at bind time.
    target.linearUserRightsSelect = Utils.findRequiredViewAsType(source, R.id.linear_user_rights_select, "field 'linearUserRightsSelect'", LinearLayout.class);
    target.tvUserRightsHint = Utils.findRequiredViewAsType(source, R.id.tv_user_rights_hint, "field 'tvUserRightsHint'", TextView.class);
    target.flUserRightsPassword = Utils.findRequiredViewAsType(source, R.id.fl_user_rights_password, "field 'flUserRightsPassword'", FrameLayout.class);
    target.etUserRightsPassword = Utils.findRequiredViewAsType(source, R.id.et_user_rights_password, "field 'etUserRightsPassword'", MyEditText.class);
    // A view that is both a field and a listener target is found once, cast into the field, then
    // given its listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.cb_user_rights_password_visibility, "field 'cbUserRightsPasswordVisibility' and method 'onCheckedChanged'");
    target.cbUserRightsPasswordVisibility = Utils.castView(view, R.id.cb_user_rights_password_visibility, "field 'cbUserRightsPasswordVisibility'", CheckBox.class);
    cbPasswordVisibilityView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    target.tvUserRightsSuccess = Utils.findRequiredViewAsType(source, R.id.tv_user_rights_success, "field 'tvUserRightsSuccess'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_user_rights_ok, "field 'btUserRightsOk' and method 'onViewClicked'");
    target.btUserRightsOk = Utils.castView(view, R.id.bt_user_rights_ok, "field 'btUserRightsOk'", MyButton.class);
    btUserRightsOkView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a fast double tap
    // on OK does not run two steps of onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two action rows have no field in the fragment; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.linear_clear_data, "method 'onViewClicked'");
    clearDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_clear_account, "method 'onViewClicked'");
    clearAccountView = view;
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
    UserRightsFragment target = this.target;
    // Guards against a second unbind, which throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearUserRightsSelect = null;
    target.tvUserRightsHint = null;
    target.flUserRightsPassword = null;
    target.etUserRightsPassword = null;
    target.cbUserRightsPasswordVisibility = null;
    target.tvUserRightsSuccess = null;
    target.btUserRightsOk = null;

    ((CompoundButton) cbPasswordVisibilityView).setOnCheckedChangeListener(null);
    cbPasswordVisibilityView = null;
    // Each kept view loses its listener before its reference is dropped, so no click or check
    // change reaches the fragment after unbind.
    btUserRightsOkView.setOnClickListener(null);
    btUserRightsOkView = null;
    clearDataView.setOnClickListener(null);
    clearDataView = null;
    clearAccountView.setOnClickListener(null);
    clearAccountView = null;
  }
}
