/*
 * Settings menu shown inside MineActivity. initUI hides the rows the current user cannot use. Each
 * remaining row click adds a sub-screen fragment into the activity's fragment container. The
 * presenter and model add no behaviour of their own.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;
import com.braviza.vfitpro.ui.module.main.mine.setting.permission.PermissionManagerFragment;
import com.braviza.vfitpro.ui.module.main.mine.setting.rights.UserRightsFragment;
import com.braviza.vfitpro.ui.module.main.mine.setting.security.AccountSecurityFragment;
import com.braviza.vfitpro.ui.module.main.mine.setting.unit.UnitSettingFragment;
import com.braviza.vfitpro.utils.Utils;
import com.braviza.vfitpro.views.LeftRightTextView;

import java.util.Locale;

/**
 * <p>title: 设置</p>
 */
public class SettingFragment extends BaseImmersiveFragment<SettingPresenter> implements SettingContract.ISettingView {

    @BindView(R.id.lrtv_account_security)
    LeftRightTextView lrtv_account_security;
    @BindView(R.id.lrtv_user_rights)
    LeftRightTextView lrtv_user_rights;

    private MineActivity mineActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return this.getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    protected void initUI() {
        mineActivity = (MineActivity) getActivity();
        // An empty stored password hides both the account security row and the user rights row.
        if (TextUtils.isEmpty(UserManager.getInstance().getPassword())) {
            lrtv_account_security.setVisibility(View.GONE);
            lrtv_user_rights.setVisibility(View.GONE);
        }
        String account = UserManager.getInstance().getAccount();
        // Outside a Chinese-language locale, account security stays visible only when the account
        // passes the email check. For example, an English-locale user whose account is not an
        // email loses that row.
        boolean locationZh = "zh".equals(Locale.getDefault().getLanguage());
        if (!locationZh && !Utils.checkEmail(account)) {
            lrtv_account_security.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected SettingPresenter initPresenter() {
        return new SettingPresenter(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title is restored only when the fragment goes from hidden to shown. mineActivity is
        // set in initUI, so this relies on initUI having run first.
        if (!hidden) {
            mineActivity.setToolbarTitle(R.string.setting);
        }
    }

    @OnClick({R.id.lrtv_account_security, R.id.lrtv_user_rights, R.id.lrtv_permission_manager
            , R.id.lrtv_unit_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lrtv_account_security:
                // Each branch adds a new fragment instance into the activity's container and
                // passes this fragment as the one it is opened from.
                readyGoAdd(mineActivity.getFragmentId(), this, new AccountSecurityFragment());
                break;
            case R.id.lrtv_user_rights:
                readyGoAdd(mineActivity.getFragmentId(), this, new UserRightsFragment());
                break;
            case R.id.lrtv_unit_setting:
                readyGoAdd(mineActivity.getFragmentId(), this, new UnitSettingFragment());
                break;
            case R.id.lrtv_permission_manager:
                readyGoAdd(mineActivity.getFragmentId(), this, new PermissionManagerFragment());
                break;
            // Any other id does nothing; only the four bound rows reach this method.
            default:break;
        }
    }

}
