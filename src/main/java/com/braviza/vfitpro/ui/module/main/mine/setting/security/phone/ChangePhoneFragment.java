/*
 * Screen for replacing the logged-in account with a new phone number or email, with its mode
 * chosen by whether the current account contains "@". The send-code and bind clicks check the
 * account typed into the visible field with Utils.checkAccount and pass it to
 * ChangePhonePresenter. The presenter then drives the view through the verify-code callbacks, the
 * countdown and changeAccountSuccess. The country code comes from the application instance and is
 * read again whenever the fragment is shown. A help panel, tvChangePhoneContent, can replace the
 * form, and a back press closes that panel first.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.security.phone;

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

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.entity.user.CountryCode;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.account.country.CountryOrRegionFragment;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;
import com.braviza.vfitpro.utils.Utils;
import com.braviza.vfitpro.views.LeftRightTextView;
import com.braviza.vfitpro.views.MyButton;
import com.braviza.vfitpro.views.MyEditText;

import java.util.Arrays;
import java.util.List;

public class ChangePhoneFragment extends BaseImmersiveFragment<ChangePhonePresenter> implements ChangePhoneContract.IChangePhoneView {
    @BindView(R.id.linear_change_phone)
    LinearLayout linearChangePhone;
    @BindView(R.id.tv_change_title)
    TextView tvChangeTitle;
    @BindView(R.id.tv_change_account_type)
    TextView tvChangeAccountType;
    @BindView(R.id.tv_now_account)
    TextView tvNowAccount;
    @BindView(R.id.lrtv_area)
    LeftRightTextView lrtvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_country_code)
    TextView tvCountryCode;
    @BindView(R.id.et_account_phone)
    MyEditText etAccountPhone;
    @BindView(R.id.et_account_email)
    MyEditText etAccountEmail;
    @BindView(R.id.medt_input_code)
    MyEditText medtInputCode;
    @BindView(R.id.bt_send_verify_code)
    Button btSendVerifyCode;
    @BindView(R.id.tv_change_tips)
    TextView tvChangeTips;
    @BindView(R.id.mbtn_change_bind)
    MyButton mbtnChangeBind;
    @BindView(R.id.tv_change_phone_content)
    TextView tvChangePhoneContent;

    /**
     * Current account of the logged-in user, read in initUI. It fixes the screen mode and the help
     * text index, and is separate from the new account typed into the form.
     */
    private String account;
    /**
     * Set from the application when the fragment is created and refreshed in onHiddenChanged. Its
     * code goes with each verification-code request and each phone change.
     */
    private CountryCode countryCode = HaiFitApplication.getAppInstance().getCountryCode();

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater localInflater, @NonNull ViewGroup localContainer) {
        return localInflater.inflate(R.layout.fragment_change_phone, localContainer, false);
    }

    @Override
    protected void initUI() {
        mMineActivity = (MineActivity) getActivity();
        if (mMineActivity != null) {
            mMineActivity.setToolbarTitle("");
        }
        account = UserManager.getInstance().getAccount();
        etAccountPhone.setFilter("0123456789");
        etAccountEmail.setFilter("01233456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.@");
        changeUi();
    }

    @Override
    protected ChangePhonePresenter initPresenter() {
        return new ChangePhonePresenter(this);
    }

    private MineActivity mMineActivity;

    @Override
    protected void initData() {
        // Help texts for the no-verification panel; onViewClicked shows index 0 for phone accounts
        // and index 1 for email accounts.
        listContent = Arrays.asList(getResources().getStringArray(R.array.NoVerificationContent));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again. It re-reads the application's country
        // code so the code, region name and later requests match it, and it clears the toolbar
        // title again.
        if (!hidden) {
            countryCode = HaiFitApplication.getAppInstance().getCountryCode();
            tvCountryCode.setText(countryCode.getCode());
            lrtvArea.setRightText(countryCode.getName());
            mMineActivity.setToolbarTitle("");
        }
    }

    private void changeUi() {
        if (account.contains("@")) {
            //邮箱
            tvChangeTitle.setText(R.string.change_email);
            tvChangeAccountType.setText(getString(R.string.current_email));
            tvNowAccount.setText(account);
            etAccountPhone.setHint(R.string.input_mail);
            etAccountPhone.setVisibility(View.GONE);
            etAccountEmail.setVisibility(View.VISIBLE);
            tvCountryCode.setVisibility(View.GONE);
            llArea.setVisibility(View.GONE);
            tvChangeTips.setText(getString(R.string.tips_change_email));
            mbtnChangeBind.addEditTextListener(etAccountEmail, medtInputCode);
        } else {
            //手机号
            tvChangeTitle.setText(R.string.change_phone);
            tvChangeAccountType.setText(getString(R.string.current_phone_number));
            tvNowAccount.setText(account);
            etAccountPhone.setHint(R.string.input_phone);
            etAccountPhone.setVisibility(View.VISIBLE);
            etAccountEmail.setVisibility(View.GONE);
            tvCountryCode.setVisibility(View.VISIBLE);
            tvCountryCode.setText(countryCode.getCode());
            lrtvArea.setRightText(countryCode.getName());
            llArea.setVisibility(View.VISIBLE);
            tvChangeTips.setText(getString(R.string.tips_change_phone));
            mbtnChangeBind.addEditTextListener(etAccountPhone, medtInputCode);
        }
    }

    @OnClick({R.id.ll_area, R.id.bt_send_verify_code, R.id.mbtn_change_bind, R.id.tv_no_verification})
    public void onViewClicked(View view) {
        // This local shadows the field. It holds the new account typed into whichever input is
        // visible, while this.account further down still means the current account.
        String account;
        if (etAccountPhone.getVisibility() == View.VISIBLE) {
            account = etAccountPhone.getContent();
        } else {
            account = etAccountEmail.getContent();
        }
        String code = medtInputCode.getContent();
        switch (view.getId()) {
            case R.id.ll_area:
                // Opens the region list in the activity's fragment container, passing this
                // fragment. The code and name shown here are refreshed in onHiddenChanged once
                // this fragment is visible again.
                readyGoAdd(mMineActivity.getFragmentId(), this, new CountryOrRegionFragment());
                break;
            case R.id.bt_send_verify_code:
                if (TextUtils.isEmpty(account)) {
                    showShortToast(R.string.account_not_null);
                    return;
                }
                if (!Utils.checkAccount(getContext(), account)) {
                    showShortToast(R.string.account_error);
                    return;
                }
                // validate type: 2 = email, 1 = phone; scene 3 = change account
                if (account.contains("@")) {
                    // The "@" test runs on the typed account, so the code type follows the new
                    // account; the country code is sent in both cases.
                    getPresenter().getVerifyCode(account, 2, countryCode.getCode(), 3);
                } else {
                    getPresenter().getVerifyCode(account, 1, countryCode.getCode(), 3);
                }
                break;
            case R.id.mbtn_change_bind:
                // The new account is checked again because the field may have been edited since
                // the code was sent. A phone change sends the country code, the code and the
                // number, while an email change sends only the code and the address.
                if (!Utils.checkAccount(getContext(), account)) {
                    showShortToast(R.string.account_error);
                    return;
                }
                if (account.contains("@")) {
                    getPresenter().changeMail(code, account);
                } else {
                    getPresenter().changePhone(countryCode.getCode(), code, account);
                }
                break;
            case R.id.tv_no_verification:
                linearChangePhone.setVisibility(View.GONE);
                tvChangePhoneContent.setVisibility(View.VISIBLE);
                String title = getResources().getString(R.string.no_verification);
                // Drops the last character of the no_verification text for the toolbar title, e.g.
                // a 10-character string gives its first 9.
                mMineActivity.setToolbarTitle(title.substring(0, title.length() - 1));
                // Uses the field this.account, not the typed value, so the help text follows the
                // current account type: index 1 for email, 0 for phone.
                tvChangePhoneContent.setText(listContent.get(this.account.contains("@") ? 1 : 0));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (tvChangePhoneContent.getVisibility() == View.VISIBLE) {
            tvChangePhoneContent.setVisibility(View.GONE);
            linearChangePhone.setVisibility(View.VISIBLE);
            mMineActivity.setToolbarTitle("");
        } else
            super.onBackPressed();
    }

    @Override
    public void showCountDownTime(int time) {
        // Shows the remaining count followed by the R.string.second text, e.g. 59 gives "59" plus
        // that text.
        String sBtSend = time + getString(R.string.second);
        btSendVerifyCode.setText(sBtSend);
    }

    @Override
    public void showResendVerifyCode() {
        btSendVerifyCode.setText(R.string.repeat_get);
        btSendVerifyCode.setEnabled(true);
    }

    @Override
    public void showVerifyView() {
        btSendVerifyCode.setText(R.string.get_code);
        btSendVerifyCode.setEnabled(true);
    }

    @Override
    public void validateCodeSuccess() {
        // Disables the send button before the presenter's countdown starts, so no second code can
        // be requested until showResendVerifyCode or showVerifyView enables the button again.
        btSendVerifyCode.setEnabled(false);
        getPresenter().startCountDownTime();
    }

    @Override
    public void changeAccountSuccess() {
        // Reuses back handling. After a successful change the screen is left as on a back press,
        // unless the help panel is open, in which case only the panel closes.
        onBackPressed();
    }

    @Override
    public void bindSuccess() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getPresenter().close();
    }

    /**
     * Filled in initData and read only by the no-verification click.
     */
    private List<String> listContent;
}
