/*
 * Connects VerifyCodeFragment to the views of its inflated layout. The constructor looks up each
 * required view by id, casts it to the field's type and stores it in the fragment. The five
 * clickable views are also kept in private fields, and each gets a debouncing listener that
 * forwards to the fragment's onClick. unbind undoes this once: it nulls the fragment's fields and
 * removes the listeners through the kept references.
 */
package com.braviza.vfitpro.ui.module.account.verify;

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

/**
 * Binds VerifyCodeFragment's fields and click handler to the views of fragment_verify_code, in the
 * form ButterKnife generates.
 */
public class VerifyCodeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private VerifyCodeFragment target;
  /**
   * The clickable views are kept here because unbind nulls the fragment's fields before it removes
   * the listeners.
   */
  private View viewTvTitleLeft;
  private View viewTvTitleRight;
  private View viewLlArea;
  private View viewBtSendVerifyCode;
  private View viewMbtnRegister;

  @UiThread
  public VerifyCodeFragment_ViewBinding(final VerifyCodeFragment target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onClick'");
    target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
    viewTvTitleLeft = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous one is
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onClick'");
    target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
    viewTvTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'll_area' and method 'onClick'");
    target.ll_area = Utils.castView(view, R.id.ll_area, "field 'll_area'", LinearLayout.class);
    viewLlArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in one call, and no reference to them
    // is kept here.
    target.lrtv_area = Utils.findRequiredViewAsType(source, R.id.lrtv_area, "field 'lrtv_area'", LeftRightTextView.class);
    target.tv_country_code = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tv_country_code'", TextView.class);
    target.et_account_phone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'et_account_phone'", MyEditText.class);
    target.et_account_email = Utils.findRequiredViewAsType(source, R.id.et_account_email, "field 'et_account_email'", MyEditText.class);
    target.medt_input_code = Utils.findRequiredViewAsType(source, R.id.medt_input_code, "field 'medt_input_code'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.bt_send_verify_code, "field 'bt_send_verify_code' and method 'onClick'");
    target.bt_send_verify_code = Utils.castView(view, R.id.bt_send_verify_code, "field 'bt_send_verify_code'", Button.class);
    viewBtSendVerifyCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.medt_input_psw = Utils.findRequiredViewAsType(source, R.id.medt_input_psw, "field 'medt_input_psw'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.mbtn_register, "field 'mbtn_register' and method 'onClick'");
    target.mbtn_register = Utils.castView(view, R.id.mbtn_register, "field 'mbtn_register'", MyButton.class);
    viewMbtnRegister = view;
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
    VerifyCodeFragment target = this.target;
    // Calling unbind twice throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the fragment's references to the views so they are not held after the view is
    // destroyed.
    target.tv_title_left = null;
    target.tv_title_right = null;
    target.ll_area = null;
    target.lrtv_area = null;
    target.tv_country_code = null;
    target.et_account_phone = null;
    target.et_account_email = null;
    target.medt_input_code = null;
    target.bt_send_verify_code = null;
    target.medt_input_psw = null;
    target.mbtn_register = null;

    // Listeners are removed through the kept views, since the fragment's fields were nulled above.
    viewTvTitleLeft.setOnClickListener(null);
    viewTvTitleLeft = null;
    viewTvTitleRight.setOnClickListener(null);
    viewTvTitleRight = null;
    viewLlArea.setOnClickListener(null);
    viewLlArea = null;
    viewBtSendVerifyCode.setOnClickListener(null);
    viewBtSendVerifyCode = null;
    viewMbtnRegister.setOnClickListener(null);
    viewMbtnRegister = null;
  }
}
