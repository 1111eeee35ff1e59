/*
 * Shows the account-security screen, whose single row is labelled for email or phone depending on
 * the stored account. Tapping that row opens ChangePhoneFragment on top of this screen. initUI
 * keeps the host activity, sets the toolbar title and picks the labels. onHiddenChanged restores
 * the title and the underline when the screen becomes visible again.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.security;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;
import com.braviza.vfitpro.ui.module.main.mine.setting.security.phone.ChangePhoneFragment;
import com.braviza.vfitpro.views.LeftRightTextView;

@SuppressWarnings("ALL")
public class AccountSecurityFragment
        extends BaseImmersiveFragment<AccountSecurityPresenter>
        implements AccountSecurityContract.IAccountSecurityView {

    @BindView(R.id.lrtv_phone)
    LeftRightTextView lrtvPhone;
    /**
     * Set in initUI and reused by the click handler and onHiddenChanged, so both of those rely on
     * initUI having already run.
     */
    BaseImmersiveActivity mBaseImmersiveActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    protected AccountSecurityPresenter initPresenter() {
        return new AccountSecurityPresenter(this);
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_account_security, container, false);
    }

    @Override
    protected void initUI() {
        mBaseImmersiveActivity = (BaseImmersiveActivity) getActivity();
        if (mBaseImmersiveActivity != null) {
            mBaseImmersiveActivity.setToolbarTitle(R.string.account_security);
        }

        changeUi(UserManager.getInstance().getAccount());
    }

    private void changeUi(String account) {
        if (account.contains("@")) {
            lrtvPhone.setLeftText(getString(R.string.mail));
            lrtvPhone.setRightText(getString(R.string.change_email));
        } else {
            lrtvPhone.setLeftText(getString(R.string.phone_number));
            lrtvPhone.setRightText(getString(R.string.change_phone));
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Needed when this screen becomes visible again after the fragment added over it is gone;
        // the host must be a MineActivity for the cast below.
        if (!hidden && mBaseImmersiveActivity != null) {
            mBaseImmersiveActivity.setToolbarTitle(R.string.account_security);
            ((MineActivity) mBaseImmersiveActivity).setUnderline(false);
        }
    }

    @OnClick(R.id.lrtv_phone)
    public void onViewClicked() {
        readyGoAdd(mBaseImmersiveActivity.getFragmentId(), this, new ChangePhoneFragment());
    }

}
