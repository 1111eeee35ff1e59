/*
 * Runs the registration page in two modes held in validateType, phone (0) or email (1), with
 * countryCode as the second piece of shared state. initData picks the mode from the locale, and
 * changeRegisterUI redraws the page for it. The send-code button goes through checkAccount to the
 * presenter's getVerifyCode, and the presenter answers through validateCodeSuccess,
 * showCountDownTime and then showResendVerifyCode or showVerifyView. The register button checks
 * the account, code and password in that order, then calls bindPhone or bindEmail, and bindSuccess
 * moves on to the personal data page.
 */
package com.braviza.vfitpro.ui.module.account.verify;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.user.CountryCode;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.account.SplashActivity;
import com.braviza.vfitpro.ui.module.account.country.CountryOrRegionFragment;
import com.braviza.vfitpro.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.Utils;
import com.braviza.vfitpro.views.LeftRightTextView;
import com.braviza.vfitpro.views.MyButton;
import com.braviza.vfitpro.views.MyEditText;

import java.util.Locale;

/**
 * 注册：手机号或邮箱获取验证码，设置密码后注册（注册成功即登录），再补全个人资料。
 * Opened from the login screen inside SplashActivity; like login, phone accounts are offered only
 * for the zh-CN locale.
 */
public class VerifyCodeFragment extends BaseImmersiveFragment<VerifyCodePresenter>
        implements VerifyCodeContract.IVerifyCodeView {

    /**
     * Verification code type sent with the code request for a new account (finding a password
     * sends 2).
     */
    private static final int MESSAGE_TYPE_REGISTER = 1;

    @BindView(R.id.tv_title_left)
    TextView tv_title_left;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;
    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.lrtv_area)
    LeftRightTextView lrtv_area;
    @BindView(R.id.tv_country_code)
    TextView tv_country_code;
    @BindView(R.id.et_account_phone)
    MyEditText et_account_phone;
    @BindView(R.id.et_account_email)
    MyEditText et_account_email;
    @BindView(R.id.medt_input_code)
    MyEditText medt_input_code;
    @BindView(R.id.bt_send_verify_code)
    Button bt_send_verify_code;
    @BindView(R.id.medt_input_psw)
    MyEditText medt_input_psw;
    @BindView(R.id.mbtn_register)
    MyButton mbtn_register;

    /**
     * 0 phone, 1 email, as on the login screen.
     */
    private int validateType;
    /**
     * Read once when the fragment is built, so it holds the application's current choice: until
     * one is picked, the CountryName entry matching the phone's country. It is read again in
     * onHiddenChanged and used for both the phone format check and the phone binding.
     */
    private CountryCode countryCode = HaiFitApplication.getAppInstance().getCountryCode();
    /**
     * Set in initUI; the host is expected to be a SplashActivity, and every toolbar call here goes
     * through it.
     */
    private SplashActivity splashActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_verify_code, container, false);
    }

    @Override
    protected VerifyCodePresenter initPresenter() {
        return new VerifyCodePresenter(this);
    }

    @Override
    protected void initUI() {
        // The cast needs this page to be hosted by SplashActivity; the field is used later by
        // onHiddenChanged, the area click and bindSuccess.
        splashActivity = (SplashActivity) getActivity();
        setToolbarVisibility(true);
        splashActivity.setBackgroundColor(Color.WHITE);
        splashActivity.setToolbarLeftIcon(R.mipmap.ic_back_black);
        splashActivity.setToolbarTitle(R.string.register);
        et_account_phone.setFilter("0123456789");
        et_account_email.setFilter("01233456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.@");
        et_account_phone.setNextView(medt_input_code);
        et_account_email.setNextView(medt_input_code);
        medt_input_code.setNextView(medt_input_psw);
    }

    @Override
    protected void initData() {
        // validateType starts at 0, so only a zh language with a CN country keeps phone mode; for
        // example en-US gives language "en", which selects email.
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage()) || !"CN".equals(locale.getCountry())) {
            validateType = 1;
            // Hiding the phone tab also removes the only way back to phone mode, since
            // tv_title_left is the click that sets validateType to 0.
            tv_title_left.setVisibility(View.GONE);
        }
        // Runs in both modes, because it also sets the tab sizes and colours and hooks the
        // register button to the right account field.
        changeRegisterUI();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible; the country code text and area label are refreshed from the
        // application, and the toolbar title is set again on every return.
        if (!hidden) {
            // Back from the country picker, which may have changed the application's country.
            countryCode = HaiFitApplication.getAppInstance().getCountryCode();
            tv_country_code.setText(countryCode.getCode());
            lrtv_area.setRightText(countryCode.getName());
            splashActivity.setToolbarTitle(R.string.register);
        }
    }

    @OnClick({R.id.tv_title_left, R.id.tv_title_right, R.id.ll_area, R.id.bt_send_verify_code,
            R.id.mbtn_register})
    public void onClick(View v) {
        // Read before the switch from whichever account field matches the current mode; the two
        // tab cases ignore it.
        String account = validateType == 0 ? et_account_phone.getContent() : et_account_email.getContent();
        switch (v.getId()) {
            case R.id.tv_title_left:
                validateType = 0;
                changeRegisterUI();
                break;
            case R.id.tv_title_right:
                validateType = 1;
                changeRegisterUI();
                break;
            case R.id.ll_area:
                // Opens the country picker on top of this fragment, and the new choice is picked
                // up in onHiddenChanged.
                readyGoAdd(splashActivity.getFragmentId(), this, new CountryOrRegionFragment());
                break;
            case R.id.bt_send_verify_code:
                if (checkAccount(account)) {
                    // The account kind is derived from the mode: phone mode (0) sends 1 and email
                    // mode (1) sends 2; the country code is sent in both modes.
                    getPresenter().getVerifyCode(account, validateType == 0 ? 1 : 2,
                            countryCode.getCode(), MESSAGE_TYPE_REGISTER);
                }
                break;
            case R.id.mbtn_register:
                String code = medt_input_code.getContent();
                String psw = medt_input_psw.getContent();
                // Each check shows its own toast and returns at the first failure, so the loading
                // view is shown only when all three pass.
                if (!checkAccount(account)) {
                    return;
                }
                if (!Utils.checkVerifyCode(code)) {
                    showShortToast(R.string.code_error);
                    return;
                }
                if (!Utils.checkPassword(psw)) {
                    showShortToast(R.string.psw_error);
                    return;
                }
                showLoading(R.string.loading);
                String appDeviceId = Utils.getDeviceId(getContext());
                // Phone binding also sends the country's name and code; email binding sends only
                // the device id, code, address and password.
                if (validateType == 0) {
                    getPresenter().bindPhone(appDeviceId, countryCode.getName(), countryCode.getCode(),
                            code, psw, account);
                } else {
                    getPresenter().bindEmail(appDeviceId, code, account, psw);
                }
                break;
            default:
        }
    }

    /**
     * The account must be given, a phone number of the chosen area or an email address; tells the
     * user otherwise.
     */
    private boolean checkAccount(String account) {
        // An empty account gets the account_not_null toast and skips the format check; otherwise a
        // phone number is checked against the selected country code by the presenter, and an email
        // by Utils.
        if (account.isEmpty()) {
            showShortToast(R.string.account_not_null);
            return false;
        }
        boolean valid = validateType == 0
                ? getPresenter().checkPhoneFormat(countryCode.getCode(), account)
                : Utils.checkEmail(account);
        if (!valid) {
            showShortToast(R.string.account_error);
        }
        return valid;
    }

    private void changeRegisterUI() {
        boolean isPhone = validateType == 0;
        // The active tab is drawn at 24sp in the darker colour and the other at 14sp in grey, so
        // in phone mode the left tab is large.
        tv_title_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, isPhone ? 24 : 14);
        tv_title_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, isPhone ? 14 : 24);
        tv_title_left.setTextColor(getResources().getColor(isPhone ? R.color.color_464C5B : R.color.color_9B9B9B));
        tv_title_right.setTextColor(getResources().getColor(isPhone ? R.color.color_9B9B9B : R.color.color_464C5B));
        ll_area.setVisibility(isPhone ? View.VISIBLE : View.GONE);
        tv_country_code.setVisibility(isPhone ? View.VISIBLE : View.GONE);
        // The country text is refreshed on every switch, even in email mode where it is hidden.
        tv_country_code.setText(countryCode.getCode());
        lrtv_area.setRightText(countryCode.getName());
        et_account_phone.setVisibility(isPhone ? View.VISIBLE : View.GONE);
        et_account_email.setVisibility(isPhone ? View.GONE : View.VISIBLE);
        // Attached again on every mode change, so the register button follows the visible account
        // field together with the code and password fields.
        mbtn_register.addEditTextListener(isPhone ? et_account_phone : et_account_email,
                medt_input_code, medt_input_psw);
    }

    @Override
    public void showVerifyView() {
        // Restores the first-time label and makes the button clickable again.
        bt_send_verify_code.setText(R.string.get_code);
        bt_send_verify_code.setEnabled(true);
    }

    /**
     * Registered and logged in: the new user fills in the personal data next.
     */
    @Override
    public void bindSuccess() {
        splashActivity.setToolbarRightText("", 0, false);
        readyGoAdd(splashActivity.getFragmentId(), this, new PersonInfoFragment());
    }

    @Override
    public void showResendVerifyCode() {
        bt_send_verify_code.setText(R.string.repeat_get);
        bt_send_verify_code.setEnabled(true);
    }

    @Override
    public void showCountDownTime(int expiredPeriod) {
        // The remaining seconds followed by the unit string, for example 59 and the second string.
        bt_send_verify_code.setText(expiredPeriod + getString(R.string.second));
    }

    @Override
    public void validateCodeSuccess() {
        // Stays disabled while the countdown runs, until showResendVerifyCode or showVerifyView
        // enables it again.
        bt_send_verify_code.setEnabled(false);
        getPresenter().startCountDownTime();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is closed as soon as the view goes, because the countdown callbacks write
        // to this fragment's views.
        getPresenter().close();
    }
}
