/*
 * Drives a step-by-step screen for clearing the user's data or account, using the visibility of
 * its views as the current step. The user picks an action, reads a hint, enters a password that
 * must pass Utils.checkPassword, and confirms in a dialog. The presenter is then called with the
 * password and later calls showClearDataSuccess or showClearAccountSuccess. The title field
 * records the chosen action and selects both the dialog text and the presenter call, while back
 * presses step backward through the same visibility states.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.rights;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.ConfirmDialog;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;
import com.braviza.vfitpro.utils.Utils;
import com.braviza.vfitpro.views.MyButton;
import com.braviza.vfitpro.views.MyEditText;

public class UserRightsFragment extends BaseImmersiveFragment<UserRightsPresenter> implements UserRightsContract.IUserRightsView,
        ConfirmDialog.OnConfirmListener {

    @BindView(R.id.linear_user_rights_select)
    LinearLayout linearUserRightsSelect;
    @BindView(R.id.tv_user_rights_hint)
    TextView tvUserRightsHint;
    @BindView(R.id.fl_user_rights_password)
    FrameLayout flUserRightsPassword;
    @BindView(R.id.et_user_rights_password)
    MyEditText etUserRightsPassword;
    @BindView(R.id.cb_user_rights_password_visibility)
    CheckBox cbUserRightsPasswordVisibility;
    @BindView(R.id.tv_user_rights_success)
    TextView tvUserRightsSuccess;
    @BindView(R.id.bt_user_rights_ok)
    MyButton btUserRightsOk;
    /**
     * Host activity, cast in initUI; later steps call it without a null check, so they rely on the
     * fragment being attached.
     */
    private MineActivity mineActivity;
    /**
     * String resource id of the chosen action, R.string.clear_data or R.string.clear_account, and
     * zero until an action is picked. It is reused as toolbar title, dialog title and dispatch key
     * in onConfirm.
     */
    private int title;

    @Override
    @NonNull
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    @NonNull
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_user_rights, parent, false);
    }

    @Override
    protected void initUI() {
        mineActivity = (MineActivity) getActivity();
        if (mineActivity != null && !mineActivity.isFinishing()) {
            mineActivity.setToolbarTitle(R.string.user_rights);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected UserRightsPresenter initPresenter() {
        return new UserRightsPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // Steps are checked from first to last. On the selection list, back leaves the screen; on
        // the hint, it returns to the list and restores the toolbar title; on the password step,
        // it returns to the hint and clears the typed password. Once only the success text is
        // visible, no branch matches and back does nothing.
        if (linearUserRightsSelect.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        } else if (tvUserRightsHint.getVisibility() == View.VISIBLE) {
            mineActivity.setToolbarTitle(R.string.user_rights);
            tvUserRightsHint.setVisibility(View.GONE);
            btUserRightsOk.setVisibility(View.GONE);
            linearUserRightsSelect.setVisibility(View.VISIBLE);
        } else if (flUserRightsPassword.getVisibility() == View.VISIBLE) {
            flUserRightsPassword.setVisibility(View.GONE);
            tvUserRightsHint.setVisibility(View.VISIBLE);
            etUserRightsPassword.setText("");
        }
    }

    @Override
    public boolean onKeyUp(int keycode, KeyEvent e) {
        if (keycode == KeyEvent.KEYCODE_BACK) { //监控按键 可以在这里进行一些按键处理
            onBackPressed();
            // After handling back itself, it returns false instead of passing the key to the
            // superclass.
            return false;
        }
        return super.onKeyUp(keycode, e);
    }

    @OnClick({R.id.linear_clear_data, R.id.linear_clear_account, R.id.bt_user_rights_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both action rows move from the list to the hint step, storing the action in title
            // and showing the matching hint text and the OK button.
            case R.id.linear_clear_data://清除数据
                title = R.string.clear_data;
                mineActivity.setToolbarTitle(title);
                linearUserRightsSelect.setVisibility(View.GONE);
                btUserRightsOk.setVisibility(View.VISIBLE);
                tvUserRightsHint.setVisibility(View.VISIBLE);
                tvUserRightsHint.setText(R.string.clear_data_content);
                break;
            case R.id.linear_clear_account://清除账号
                title = R.string.clear_account;
                mineActivity.setToolbarTitle(title);
                linearUserRightsSelect.setVisibility(View.GONE);
                btUserRightsOk.setVisibility(View.VISIBLE);
                tvUserRightsHint.setVisibility(View.VISIBLE);
                tvUserRightsHint.setText(R.string.clear_account_content);
                break;
            case R.id.bt_user_rights_ok://确认
                // What OK does depends on the visible step: the hint leads to password entry, the
                // password leads to validation and the confirm dialog, and the success text leads
                // to login.
                if (tvUserRightsHint.getVisibility() == View.VISIBLE) {
                    tvUserRightsHint.setVisibility(View.GONE);
                    flUserRightsPassword.setVisibility(View.VISIBLE);
                } else if (flUserRightsPassword.getVisibility() == View.VISIBLE) {
                    String password = etUserRightsPassword.getContent();
                    // An empty password is ignored silently; one that fails Utils.checkPassword
                    // shows a toast and stays on this step.
                    if (TextUtils.isEmpty(password)){
                        return;
                    }
                    if (!Utils.checkPassword(password)) {
                        showShortToast(R.string.psw_error);
                        return;
                    }
                    // The dialog hint follows title: clear_data gives the data hint, clear_account
                    // the account hint, and anything else 0. This fragment receives onConfirm.
                    ConfirmDialog.showUserRightsDialog(mineActivity, title == R.string.clear_data ?
                            R.string.dialog_clear_data_hint : title == R.string.clear_account ?
                            R.string.dialog_clear_account_hint : 0, title, this);
                } else if (tvUserRightsSuccess.getVisibility() == View.VISIBLE) {
                    // After a successful clear, OK calls readyGoLogin with false.
                    mineActivity.readyGoLogin(false);
                }
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged(R.id.cb_user_rights_password_visibility)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the password as plain text; unchecked masks it.
        etUserRightsPassword.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() :
                PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the masking switch.
        etUserRightsPassword.setSelection(etUserRightsPassword.getContent().length());
    }

    @Override
    public void onConfirm() {
        String password = etUserRightsPassword.getContent();
        // Re-reads the password from the field instead of keeping the one validated earlier; a
        // title other than the two actions makes no call.
        if (title == R.string.clear_data) {
            getPresenter().clearData(password);
        } else if (title == R.string.clear_account) {
            getPresenter().clearAccount(password);
        }
    }

    @Override
    public void showClearDataSuccess() {
        // Both success methods hide the password step and show the success text, which the OK
        // button then checks to move on to login; setToolbarLeftIcon is passed 0.
        mineActivity.setToolbarLeftIcon(0);
        flUserRightsPassword.setVisibility(View.GONE);
        tvUserRightsSuccess.setVisibility(View.VISIBLE);
        tvUserRightsSuccess.setText(R.string.clear_data_success);
    }

    @Override
    public void showClearAccountSuccess() {
        mineActivity.setToolbarLeftIcon(0);
        flUserRightsPassword.setVisibility(View.GONE);
        tvUserRightsSuccess.setVisibility(View.VISIBLE);
        tvUserRightsSuccess.setText(R.string.clear_account_success);
    }

}
