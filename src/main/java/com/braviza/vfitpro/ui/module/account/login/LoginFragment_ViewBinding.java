/*
 * Connects the views of LoginFragment's inflated layout to the fragment's fields and sends their
 * clicks and check changes to the fragment's onClick and onCheckedChanged methods. The constructor
 * does all the lookups and listener wiring at once, and unbind undoes it. Between those two calls,
 * the target field and the private view fields hold what unbind must clear. Views the fragment has
 * no field for are kept only here, so their listeners can still be detached. A second call to
 * unbind throws, because target is already null.
 */
package com.braviza.vfitpro.ui.module.account.login;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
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

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; it is non-null from construction until the first unbind, and null
     * afterwards marks the bindings as cleared.
     */
    private LoginFragment target;

    /**
     * Each view that gets a listener is kept here so unbind can detach it, including the checkbox
     * and the skip, register and forget-password views, which have no field on the fragment.
     */
    private View tvTitleLeftView;
    private View tvTitleRightView;
    private View mbtnLoginView;

    private View ivWechatLoginView;
    private View ivFacebookLoginView;
    private View ivGoogleLoginView;

    private View cbLoginPasswordIsVisibleView;
    private View tvLoginSkipView;
    private View tvLoginRegisterView;
    private View tvLoginForgetPswView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        // A scratch reference reused for each view that needs both a field and a listener, so the
        // same lookup can be stored in the fragment and in a private field.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_title_left, "field 'tv_title_left' and method 'onClick'");
        target.tv_title_left = Utils.castView(view, R.id.tv_title_left, "field 'tv_title_left'", TextView.class);
        tvTitleLeftView = view;
        // The debouncing listener drops clicks that arrive before the main thread has handled the
        // current one, so a quick double tap on a view calls the fragment's onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tv_title_right' and method 'onClick'");
        target.tv_title_right = Utils.castView(view, R.id.tv_title_right, "field 'tv_title_right'", TextView.class);
        tvTitleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three input fields and the social-login container get no listener, so they are
        // looked up and cast in one step and need no private copy for unbind.
        target.et_account_phone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'et_account_phone'", MyEditText.class);
        target.et_account_email = Utils.findRequiredViewAsType(source, R.id.et_account_email, "field 'et_account_email'", MyEditText.class);
        target.medt_input_psw = Utils.findRequiredViewAsType(source, R.id.medt_input_psw, "field 'medt_input_psw'", MyEditText.class);
        view = Utils.findRequiredView(source, R.id.mbtn_login, "field 'mbtn_login' and method 'onClick'");
        target.mbtn_login = Utils.castView(view, R.id.mbtn_login, "field 'mbtn_login'", MyButton.class);
        mbtnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.linear_login_other_login = Utils.findRequiredViewAsType(source, R.id.linear_login_other_login, "field 'linear_login_other_login'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_wechat_login, "field 'iv_wechat_login' and method 'onClick'");
        target.iv_wechat_login = Utils.castView(view, R.id.iv_wechat_login, "field 'iv_wechat_login'", ImageView.class);
        ivWechatLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_facebook_login, "field 'iv_facebook_login' and method 'onClick'");
        target.iv_facebook_login = Utils.castView(view, R.id.iv_facebook_login, "field 'iv_facebook_login'", ImageView.class);
        ivFacebookLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_google_login, "field 'iv_google_login' and method 'onClick'");
        target.iv_google_login = Utils.castView(view, R.id.iv_google_login, "field 'iv_google_login'", ImageView.class);
        ivGoogleLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // This checkbox has no fragment field; the cast throws ClassCastException if the layout
        // puts a non-CompoundButton at this id, and check changes are not debounced.
        view = Utils.findRequiredView(source, R.id.cb_login_password_is_visible, "method 'onCheckedChanged'");
        cbLoginPasswordIsVisibleView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        // The skip, register and forget-password views share the single onClick method, which must
        // tell them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.tv_login_skip, "method 'onClick'");
        tvLoginSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_register, "method 'onClick'");
        tvLoginRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_forget_psw, "method 'onClick'");
        tvLoginForgetPswView = view;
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
        // Capturing and nulling target before any other work makes a repeated unbind fail fast
        // instead of clearing fields twice.
        LoginFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fragment's fields drops its references to the views, so any later use of
        // them shows up as a null-pointer failure.
        target.tv_title_left = null;
        target.tv_title_right = null;
        target.et_account_phone = null;
        target.et_account_email = null;
        target.medt_input_psw = null;
        target.mbtn_login = null;
        target.linear_login_other_login = null;
        target.iv_wechat_login = null;
        target.iv_facebook_login = null;
        target.iv_google_login = null;

        // Removing each listener breaks the view-to-fragment link held by the anonymous listener
        // classes, so the views no longer keep the fragment reachable after unbinding.
        tvTitleLeftView.setOnClickListener(null);
        tvTitleLeftView = null;
        tvTitleRightView.setOnClickListener(null);
        tvTitleRightView = null;
        mbtnLoginView.setOnClickListener(null);
        mbtnLoginView = null;
        ivWechatLoginView.setOnClickListener(null);
        ivWechatLoginView = null;
        ivFacebookLoginView.setOnClickListener(null);
        ivFacebookLoginView = null;
        ivGoogleLoginView.setOnClickListener(null);
        ivGoogleLoginView = null;
        ((CompoundButton) cbLoginPasswordIsVisibleView).setOnCheckedChangeListener(null);
        cbLoginPasswordIsVisibleView = null;
        tvLoginSkipView.setOnClickListener(null);
        tvLoginSkipView = null;
        tvLoginRegisterView.setOnClickListener(null);
        tvLoginRegisterView = null;
        tvLoginForgetPswView.setOnClickListener(null);
        tvLoginForgetPswView = null;
    }
}
