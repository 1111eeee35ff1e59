/*
 * Screen where the user types a new password twice and submits it with an access token taken from
 * the fragment arguments. On confirm, the presenter checks the format and that both entries match,
 * then forwards the change to the model. On success the presenter calls changePasswordSuccess,
 * which shows a toast and unwinds the back stack. Two checkboxes switch each field between masked
 * and plain text.
 */
package com.braviza.vfitpro.ui.module.account.password.changepsw;

import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.account.SplashActivity;
import com.braviza.vfitpro.ui.module.account.password.FindPasswordFragment;
import com.braviza.vfitpro.views.MyButton;
import com.braviza.vfitpro.views.MyEditText;

public class ConfirmPasswordFragment extends BaseImmersiveFragment<ConfirmPasswordPresenter>
        implements ConfirmPasswordContract.IConfirmPasswordView {
    @BindView(R.id.medt_psw1)
    MyEditText medtPsw1;
    @BindView(R.id.medt_psw2)
    MyEditText medtPsw2;
    @BindView(R.id.mbtn_confirm)
    MyButton mbtn_confirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cb_login_password_is_visible1)
    CheckBox cbLoginPasswordIsVisible1;
    @BindView(R.id.cb_login_password_is_visible2)
    CheckBox cbLoginPasswordIsVisible2;

    private SplashActivity splashActivity;
    /**
     * Token read in onAttach and passed unchanged as the first argument of the change request.
     */
    private String access_token;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With no arguments, or no "access_token" key, the token stays null and is still sent when
        // the user confirms.
        Bundle bundle = getArguments();
        if (bundle != null) {
            access_token = bundle.getString("access_token");
        }
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_confirm_password, container, false);
    }

    @Override
    protected void initUI() {
        // The cast throws ClassCastException unless the host is a SplashActivity; the reference is
        // used later to pop the back stack.
        splashActivity = (SplashActivity) getActivity();
        mbtn_confirm.addEditTextListener(medtPsw1, medtPsw2);
    }

    @Override
    protected ConfirmPasswordPresenter initPresenter() {
        return new ConfirmPasswordPresenter(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Both checkboxes share this handler and are told apart by view id: checked shows the matching
     * field in plain text, unchecked masks it again.
     */
    @OnCheckedChanged({R.id.cb_login_password_is_visible1, R.id.cb_login_password_is_visible2})
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.cb_login_password_is_visible1:
                if (isChecked) {
                    medtPsw1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    medtPsw1.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;

            case R.id.cb_login_password_is_visible2:
                if (isChecked) {
                    medtPsw2.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    medtPsw2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    @OnClick(R.id.mbtn_confirm)
    public void onViewClicked() {
        String psw1 = medtPsw1.getContent();
        String psw2 = medtPsw2.getContent();

        // Both checks run before either result is read, but the format error is reported first, so
        // a password that fails both checks shows only psw_error.
        boolean checkPsw = getPresenter().checkPasswordFormat(psw1);
        boolean checkTwicePsw = getPresenter().checkTwicePassword(psw1,psw2);
        if (!checkPsw) {
            showShortToast(R.string.psw_error);
            return;
        }
        if (!checkTwicePsw) {
            showShortToast(R.string.two_psw_diff);
            return;
        }

        // psw2 equals psw1 at this point, so sending either gives the same request.
        getPresenter().changePassword(access_token,psw2);
    }

    @Override
    public void changePasswordSuccess() {
        showShortToast(R.string.toast_password_update_success);
        // Pops every entry above the one named with FindPasswordFragment's simple name, and that
        // entry too, so the whole find-password flow leaves the stack; if no entry has that name,
        // nothing is popped.
        splashActivity.getSupportFragmentManager().popBackStack(
                FindPasswordFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
