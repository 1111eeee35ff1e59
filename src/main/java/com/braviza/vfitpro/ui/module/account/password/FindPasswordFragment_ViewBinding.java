/*
 * Links FindPasswordFragment to its layout. The constructor finds each required view by id, casts
 * it to the field's type and stores it in the fragment. It also puts a debouncing click listener
 * on four views, and each listener calls the fragment's onClick with the clicked view. unbind
 * reverses this: it nulls the fragment fields, removes the four listeners and drops its own
 * references.
 */
package com.braviza.vfitpro.ui.module.account.password;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.views.LeftRightTextView;
import com.braviza.vfitpro.views.MyButton;
import com.braviza.vfitpro.views.MyEditText;

public class FindPasswordFragment_ViewBinding implements Unbinder {
  private FindPasswordFragment target;

  /**
   * These four fields hold the clickable views (mbtn_next, bt_send_verify_code, the ll_area view
   * and tv_no_verification) so unbind can remove their listeners.
   */
  private View view7f090227;

  private View view7f090083;

  private View view7f0901bb;

  private View view7f090432;

  @UiThread
  public FindPasswordFragment_ViewBinding(final FindPasswordFragment target, View source) {
    this.target = target;

    View view;
    target.underline = Utils.findRequiredView(source, R.id.v_underline, "field 'underline'");
    target.linearFindPwdList = Utils.findRequiredViewAsType(source, R.id.linear_find_pwd_list, "field 'linearFindPwdList'", LinearLayout.class);
    target.lrtv_area = Utils.findRequiredViewAsType(source, R.id.lrtv_area, "field 'lrtv_area'", LeftRightTextView.class);
    // The ll_area field is bound from R.id.ll_areas. The click listener further down goes on the
    // view with R.id.ll_area, which is the id the fragment's onClick switch tests.
    target.ll_area = Utils.findRequiredViewAsType(source, R.id.ll_areas, "field 'll_area'", LinearLayout.class);
    target.tv_country_code = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tv_country_code'", TextView.class);
    target.et_account_phone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'et_account_phone'", MyEditText.class);
    target.et_account_email = Utils.findRequiredViewAsType(source, R.id.et_account_email, "field 'et_account_email'", MyEditText.class);
    target.medt_input_code = Utils.findRequiredViewAsType(source, R.id.medt_input_code, "field 'medt_input_code'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.mbtn_next, "field 'mbtn_next' and method 'onClick'");
    target.mbtn_next = Utils.castView(view, R.id.mbtn_next, "field 'mbtn_next'", MyButton.class);
    view7f090227 = view;
    // DebouncingOnClickListener calls doClick, so every tap reaches the same onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_send_verify_code, "field 'bt_send_verify_code' and method 'onClick'");
    target.bt_send_verify_code = Utils.castView(view, R.id.bt_send_verify_code, "field 'bt_send_verify_code'", Button.class);
    view7f090083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFindPwdContent = Utils.findRequiredViewAsType(source, R.id.tv_find_pwd_content, "field 'tvFindPwdContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "method 'onClick'");
    view7f0901bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_verification, "method 'onClick'");
    view7f090432 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordFragment target = this.target;
    // A second call to unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.underline = null;
    target.linearFindPwdList = null;
    target.lrtv_area = null;
    target.ll_area = null;
    target.tv_country_code = null;
    target.et_account_phone = null;
    target.et_account_email = null;
    target.medt_input_code = null;
    target.mbtn_next = null;
    target.bt_send_verify_code = null;
    target.tvFindPwdContent = null;

    // Removing the listeners lets the views stop holding the anonymous classes, which refer to the
    // fragment.
    view7f090227.setOnClickListener(null);
    view7f090227 = null;
    view7f090083.setOnClickListener(null);
    view7f090083 = null;
    view7f0901bb.setOnClickListener(null);
    view7f0901bb = null;
    view7f090432.setOnClickListener(null);
    view7f090432 = null;
  }
}
