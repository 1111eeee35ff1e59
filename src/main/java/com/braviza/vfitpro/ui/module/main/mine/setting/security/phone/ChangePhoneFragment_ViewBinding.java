/*
 * Connects ChangePhoneFragment's annotated fields to the views of its layout and sends four clicks
 * to onViewClicked. The constructor looks up each required view by id and casts it to the field's
 * type. For the clickable ids it also keeps the view and installs a debouncing listener. unbind
 * clears the fragment's fields and those listeners, and it may run only once.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.security.phone;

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

public class ChangePhoneFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
     */
    private ChangePhoneFragment target;

    @UiThread
    public ChangePhoneFragment_ViewBinding(final ChangePhoneFragment target, View source) {
        this.target = target;

        // Each lookup throws if source lacks the id or holds a view of another type; the quoted
        // description names the field in that error.
        target.linearChangePhone = Utils.findRequiredViewAsType(source, R.id.linear_change_phone, "field 'linearChangePhone'", LinearLayout.class);
        target.tvChangeTitle = Utils.findRequiredViewAsType(source, R.id.tv_change_title, "field 'tvChangeTitle'", TextView.class);
        target.tvChangeAccountType = Utils.findRequiredViewAsType(source, R.id.tv_change_account_type, "field 'tvChangeAccountType'", TextView.class);
        target.tvNowAccount = Utils.findRequiredViewAsType(source, R.id.tv_now_account, "field 'tvNowAccount'", TextView.class);
        target.lrtvArea = Utils.findRequiredViewAsType(source, R.id.lrtv_area, "field 'lrtvArea'", LeftRightTextView.class);
        // Each clickable view is found once, cast for its field, kept in a private field for
        // unbind, and given a listener that forwards to onViewClicked.
        View viewll_area = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
        target.llArea = Utils.castView(viewll_area, R.id.ll_area, "field 'llArea'", LinearLayout.class);
        llAreaView = viewll_area;
        // DebouncingOnClickListener ignores further clicks until the current one is handled and
        // the main thread has moved on, so a quick double tap reaches onViewClicked once.
        viewll_area.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_country_code, "field 'tvCountryCode'", TextView.class);
        target.etAccountPhone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'etAccountPhone'", MyEditText.class);
        target.etAccountEmail = Utils.findRequiredViewAsType(source, R.id.et_account_email, "field 'etAccountEmail'", MyEditText.class);
        target.medtInputCode = Utils.findRequiredViewAsType(source, R.id.medt_input_code, "field 'medtInputCode'", MyEditText.class);
        View viewbt_send_verify_code = Utils.findRequiredView(source, R.id.bt_send_verify_code, "field 'btSendVerifyCode' and method 'onViewClicked'");
        target.btSendVerifyCode = Utils.castView(viewbt_send_verify_code, R.id.bt_send_verify_code, "field 'btSendVerifyCode'", Button.class);
        btSendVerifyCodeView = viewbt_send_verify_code;
        viewbt_send_verify_code.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvChangeTips = Utils.findRequiredViewAsType(source, R.id.tv_change_tips, "field 'tvChangeTips'", TextView.class);
        View viewmbtn_change_bind = Utils.findRequiredView(source, R.id.mbtn_change_bind, "field 'mbtnChangeBind' and method 'onViewClicked'");
        target.mbtnChangeBind = Utils.castView(viewmbtn_change_bind, R.id.mbtn_change_bind, "field 'mbtnChangeBind'", MyButton.class);
        mbtnChangeBindView = viewmbtn_change_bind;
        viewmbtn_change_bind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvChangePhoneContent = Utils.findRequiredViewAsType(source, R.id.tv_change_phone_content, "field 'tvChangePhoneContent'", TextView.class);
        // tv_no_verification has no field in the fragment. It is bound only so its clicks reach
        // onViewClicked, and only this binding holds a reference to it.
        View viewtv_no_verification = Utils.findRequiredView(source, R.id.tv_no_verification, "method 'onViewClicked'");
        tvNoVerificationView = viewtv_no_verification;
        viewtv_no_verification.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneFragment target = this.target;
        // Copies target to a local and nulls the field first, so a second unbind finds null and
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.linearChangePhone = null;
        target.tvChangeTitle = null;
        target.tvChangeAccountType = null;
        target.tvNowAccount = null;
        target.lrtvArea = null;
        target.llArea = null;
        target.tvCountryCode = null;
        target.etAccountPhone = null;
        target.etAccountEmail = null;
        target.medtInputCode = null;
        target.btSendVerifyCode = null;
        target.tvChangeTips = null;
        target.mbtnChangeBind = null;
        target.tvChangePhoneContent = null;

        // Removes each click listener before dropping the view. The listeners capture the
        // fragment, so the view could otherwise keep calling into it.
        llAreaView.setOnClickListener(null);
        llAreaView = null;
        btSendVerifyCodeView.setOnClickListener(null);
        btSendVerifyCodeView = null;
        mbtnChangeBindView.setOnClickListener(null);
        mbtnChangeBindView = null;
        tvNoVerificationView.setOnClickListener(null);
        tvNoVerificationView = null;
    }

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View llAreaView;
    private View btSendVerifyCodeView;
    private View mbtnChangeBindView;
    private View tvNoVerificationView;
}
