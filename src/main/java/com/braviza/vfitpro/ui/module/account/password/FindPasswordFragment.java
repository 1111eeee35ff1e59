/*
 * Drives the forgot-password screen in two modes, phone or email, fixed by a fragment argument.
 * The user requests a code, which shows a countdown on the send button, then submits the account
 * and code to get a token. The fragment checks input and reports to the presenter; the presenter
 * and model reply through the view callbacks. A token opens ConfirmPasswordFragment with it, and a
 * help link swaps the form for a help text that the back key closes. The account type sent with
 * each request depends on whether the text contains "@", not on the mode.
 */
package com.braviza.vfitpro.ui.module.account.password;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.user.CountryCode;
import com.braviza.vfitpro.entity.user.UserEnum;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.account.SplashActivity;
import com.braviza.vfitpro.ui.module.account.country.CountryOrRegionFragment;
import com.braviza.vfitpro.ui.module.account.password.changepsw.ConfirmPasswordFragment;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.Utils;
import com.braviza.vfitpro.views.LeftRightTextView;
import com.braviza.vfitpro.views.MyButton;
import com.braviza.vfitpro.views.MyEditText;

import java.util.Arrays;
import java.util.List;

/**
* 忘记密码
*/
public class FindPasswordFragment extends BaseImmersiveFragment<FindPasswordPresenter> implements FindPasswordContract.IFindPasswordView {

    /**
     * Argument key for the account mode. BY_PHONE (9) selects phone mode, and any other value,
     * including a missing argument (0), selects email mode.
     */
    private static final String VALIDATE_TYPE = "validate_type";
    /**
     * Shown only while the help text replaces the form, and hidden again in onBackPressed.
     */
    @BindView(R.id.v_underline)
    View underline;
    @BindView(R.id.linear_find_pwd_list)
    LinearLayout linearFindPwdList;
    @BindView(R.id.lrtv_area)
    LeftRightTextView lrtv_area;
    @BindView(R.id.ll_areas)
    LinearLayout ll_area;
    @BindView(R.id.tv_country_code)
    TextView tv_country_code;
    @BindView(R.id.et_account_phone)
    MyEditText et_account_phone;
    @BindView(R.id.et_account_email)
    MyEditText et_account_email;
    @BindView(R.id.medt_input_code)
    MyEditText medt_input_code;
    @BindView(R.id.mbtn_next)
    MyButton mbtn_next;
    @BindView(R.id.bt_send_verify_code)
    Button bt_send_verify_code;
    @BindView(R.id.tv_find_pwd_content)
    TextView tvFindPwdContent;

    /**
     * Read in onAttach, which the fragment lifecycle runs before the view is made, so
     * changeRegisterUI and the click checks all see the same mode.
     */
    private int validateType;
    /**
     * Taken from the application once when the fragment is built and read again in
     * onHiddenChanged. Its code is sent as the area code with every request, in email mode too.
     */
    private CountryCode countryCode = HaiFitApplication.getAppInstance().getCountryCode();
    private SplashActivity splashActivity;
    /**
     * Filled in initData from a string array. Index 0 is the phone help text and index 1 the email
     * help text, so the array needs at least two entries.
     */
    private List<String> listContent;

    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_find_password, container, false);
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            validateType = bundle.getInt(VALIDATE_TYPE);
        }
    }

    @Override
    protected FindPasswordPresenter initPresenter() {
        return new FindPasswordPresenter(this);
    }

    @Override
    protected void initUI() {
        // The cast assumes the host is a SplashActivity. The toolbar, background and fragment
        // container all come from that activity.
        splashActivity = (SplashActivity) getActivity();
        setToolbarVisibility(true);
        splashActivity.setBackgroundColor(Color.WHITE);
        changeRegisterUI(validateType);
        // The phone field is limited to digits. The email field is limited to letters, digits, "."
        // and "@".
        et_account_phone.setFilter("0123456789");
        et_account_email.setFilter("01233456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.@");
        splashActivity.setToolbarLeftIcon(R.mipmap.ic_back_black);
    }

    @Override
    protected void initData() {
        listContent = Arrays.asList(getResources().getStringArray(R.array.NoVerificationContent));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs each time the fragment becomes visible again, such as after the country screen
        // added over it. It reloads the code and name so the label and later requests use the
        // application's current country.
        if (!hidden) {
            countryCode = HaiFitApplication.getAppInstance().getCountryCode();
            tv_country_code.setText(countryCode.getCode());
            lrtv_area.setRightText(countryCode.getName());
            splashActivity.setToolbarTitle("");
        }
    }

    @Override
    public void bindSuccess() {

    }

    @OnClick({R.id.ll_area, R.id.bt_send_verify_code, R.id.mbtn_next, R.id.tv_no_verification})
    public void onClick(View v) {
        // The account comes from whichever field is visible, so it follows the mode. The code is
        // read on every click, even where it is not used.
        String account;
        if (et_account_phone.getVisibility() == View.VISIBLE)
            account = et_account_phone.getContent();
        else
            account = et_account_email.getContent();
        String authCode = medt_input_code.getContent();
        switch (v.getId()) {
            case R.id.ll_area:
                splashActivity.setToolbarRightText("", 0, false);
                // Clears the toolbar's right text, then adds the country picker over this
                // fragment.
                readyGoAdd(splashActivity.getFragmentId(), this, new CountryOrRegionFragment());
                break;
            case R.id.bt_send_verify_code:
                // An empty account stops here. After that, phone mode checks the format only
                // through the presenter, which only tests "+86" numbers, and email mode uses
                // Utils.checkEmail.
                if (TextUtils.isEmpty(account)) {
                    showShortToast(R.string.account_not_null);
                    return;
                }
                if (validateType == UserEnum.ValidateType.BY_PHONE) {
                    if (!getPresenter().checkPhoneFormat(countryCode.getCode(), account)) {
                        showShortToast(R.string.account_error);
                        return;
                    }
                } else {
                    if (!Utils.checkEmail(account)) {
                        showShortToast(R.string.account_error);
                        return;
                    }
                }
                Logger.d("区号" + countryCode.getCode());
                if (account.contains("@"))
                    getPresenter().getVerifyCode(account, 2, countryCode.getCode(), 2);
                else
                    getPresenter().getVerifyCode(account, 1, countryCode.getCode(), 2);
                break;
            case R.id.mbtn_next:
                // Only the code format is checked here. The account is sent as typed, and its type
                // is again chosen by "@".
                if (!Utils.checkVerifyCode(authCode)) {
                    showShortToast(R.string.code_error);
                    return;
                }
                if (account.contains("@"))
                    getPresenter().forgetPassword(account, 2, countryCode.getCode(), authCode);
                else
                    getPresenter().forgetPassword(account, 1, countryCode.getCode(), authCode);
                break;
            case R.id.tv_no_verification:
                linearFindPwdList.setVisibility(View.GONE);
                tvFindPwdContent.setVisibility(View.VISIBLE);
                String title = getResources().getString(R.string.no_verification);
                // Drops the last character of the no_verification string to make the toolbar
                // title, so the string must not be empty.
                splashActivity.setToolbarTitle(title.substring(0, title.length() - 1));
                if (validateType == UserEnum.ValidateType.BY_PHONE)
                    tvFindPwdContent.setText(listContent.get(0));
                else
                    tvFindPwdContent.setText(listContent.get(1));
                underline.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the help text is showing, back restores the form, the empty title and the hidden
        // underline instead of leaving the screen.
        if (tvFindPwdContent.getVisibility() == View.VISIBLE) {
            tvFindPwdContent.setVisibility(View.GONE);
            linearFindPwdList.setVisibility(View.VISIBLE);
            splashActivity.setToolbarTitle("");
            underline.setVisibility(View.GONE);
        } else
            super.onBackPressed();
    }

    private void changeRegisterUI(int validateType) {
        if (validateType == UserEnum.ValidateType.BY_PHONE) {
            tv_country_code.setVisibility(View.VISIBLE);
            ll_area.setVisibility(View.VISIBLE);
            tv_country_code.setText(countryCode.getCode());
            lrtv_area.setRightText(countryCode.getName());
            et_account_phone.setVisibility(View.VISIBLE);
            et_account_email.setVisibility(View.GONE);
        } else {
            ll_area.setVisibility(View.GONE);
            tv_country_code.setVisibility(View.GONE);
            et_account_phone.setVisibility(View.GONE);
            et_account_email.setVisibility(View.VISIBLE);
        }
        // Links the next button to the visible account field and the code field.
        mbtn_next.addEditTextListener(validateType == UserEnum.ValidateType.BY_PHONE ? et_account_phone : et_account_email, medt_input_code);
    }

    /**
     * 显示倒计时时间
     */
    @Override
    public void showCountDownTime(int second) {
        // Called for each countdown tick with the seconds left; the button stays disabled until
        // showResendVerifyCode turns it on again.
        String formatStr = second + getString(R.string.second);
        bt_send_verify_code.setText(formatStr);
    }

    /**
     * 显示重新获取验证码
     */
    @Override
    public void showResendVerifyCode() {
        bt_send_verify_code.setText(R.string.repeat_get);
        bt_send_verify_code.setEnabled(true);
    }

    /**
     * 显示验证码界面
     */
    @Override
    public void showVerifyView() {
        bt_send_verify_code.setText(R.string.get_code);
        bt_send_verify_code.setEnabled(true);
    }

    /**
     * 忘记密码调接口成功
     *
     * @param token
     */
    @Override
    public void forgetPasswordSuccess(String token) {
        ConfirmPasswordFragment confirmPasswordFragment = new ConfirmPasswordFragment();
        Bundle bundle = new Bundle();
        // ConfirmPasswordFragment receives the token under the key "access_token", and it is added
        // over this fragment.
        bundle.putString("access_token", token);
        confirmPasswordFragment.setArguments(bundle);
        readyGoAdd(splashActivity.getFragmentId(), this, confirmPasswordFragment);
    }

    @Override
    public void validateCodeSuccess() {
        // The button is disabled before the countdown starts, so it cannot send a second request
        // while the timer runs.
        bt_send_verify_code.setEnabled(false);
        getPresenter().startCountDownTime();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the presenter when the view is torn down, after the base class has run.
        getPresenter().close();
    }
}
