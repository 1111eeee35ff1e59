/*
 * Ties a screen to its presenter for the screen's whole life. The presenter is built in onCreate
 * and closed in onDestroy, and the unbinder and loading dialog are released in onDestroy as well.
 * Presenters report back through the IBaseView methods here: loading on and off, toasts, and
 * request outcomes. Outcomes end the loading dialog, and an ended session turns into logout plus a
 * fresh login task. Navigation helpers wrap intent building. The back key is given first to the
 * visible BaseFragment. Subclasses store a container id here, and their fragments add further
 * screens into it.
 */
package com.braviza.vfitpro.ui.base.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.contract.BaseContract;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.utils.FragmentUtil;
import com.orhanobut.logger.Logger;

/**
 * Base of every screen: inflates {@link #getLayoutId()}, binds the views through ButterKnife,
 * creates the presenter, then runs {@link #initUI()} and {@link #initData()}. Fragments are hosted
 * in the container set with {@link #setFragmentId(int)}.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity
        implements BaseContract.IBaseView {

    /**
     * Server code for a session the server no longer accepts; the user is sent back to login.
     */
    protected static final int CODE_SESSION_ENDED = 501;

    /**
     * Null when initPresenter returns none; onDestroy checks for that before closing it.
     */
    private P presenter;
    private Unbinder unbinder;
    /**
     * Zero until a subclass calls setFragmentId. Fragments read it as the container for the
     * screens they add.
     */
    @IdRes
    private int fragmentId;
    /**
     * At most one loading dialog is held at a time.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d(getActivityName() + " onCreate");
        // The order matters. The layout must exist before ButterKnife binds, and initUI and
        // initData run last, so they can use bound views and getPresenter.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        presenter = initPresenter();
        initUI();
        initData();
    }

    @NonNull
    protected abstract String getActivityName();

    protected abstract int getLayoutId();

    /**
     * @return the presenter of this screen, or null when it has none
     */
    protected abstract P initPresenter();

    protected void initUI() {
    }

    protected void initData() {
    }

    public P getPresenter() {
        return presenter;
    }

    public void setFragmentId(@IdRes int fragmentId) {
        this.fragmentId = fragmentId;
    }

    @IdRes
    public int getFragmentId() {
        return fragmentId;
    }

    /**
     * Shows the first fragment of the screen in the given container.
     */
    public void loadDefaultFragment(@IdRes int containerId, BaseFragment fragment) {
        // The fragment is added, not replaced, and tagged with its name, so it can be found again
        // by that tag.
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, fragment.getFragmentName())
                .commit();
    }

    public void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    public void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // Extras are copied only when a bundle is given.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void readyGoThenKill(Class<?> clazz) {
        readyGoThenKill(clazz, null);
    }

    public void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        // The next screen is started before this one finishes, so back does not return here.
        readyGo(clazz, bundle);
        finish();
    }

    /**
     * Ends the screen and hands the bundle back to the one that started it for a result.
     */
    public void finishResult(Bundle bundle) {
        // The caller receives RESULT_OK with the bundle's extras on the returned intent.
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    /**
     * Logs the user out and opens the login screen (the app's launcher screen, asked to show login)
     * as a new task.
     *
     * @param forceQuit true when the server ended the session, so login tells the user why
     */
    public void readyGoLogin(boolean forceQuit) {
        // Logout happens before the login screen opens.
        UserManager.getInstance().logout();
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // The login flag asks for the login view, and force_quit carries the parameter through
        // unchanged.
        intent.putExtra("login", true);
        intent.putExtra("force_quit", forceQuit);
        // CLEAR_TASK with NEW_TASK empties the app's task, so back from login cannot reach a
        // screen that needed the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLoading(@StringRes int resId) {
        showLoading(getString(resId));
    }

    public void showLoading(String message) {
        // Any dialog already showing is dismissed first, so repeated calls never stack dialogs.
        dismissLoading();
        // No dialog is shown for a finishing activity; loadingDialog then stays null.
        if (!isFinishing()) {
            loadingDialog = BaseDialog.showLoadingDialog(this, message);
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared in every case, so a later call never touches a dialog that has already gone.
        loadingDialog = null;
    }

    @Override
    public void showShortToast(@StringRes int resId) {
        HaiFitApplication.getAppInstance().getToastHelper().showShortToast(resId);
    }

    @Override
    public void showLongToast(@StringRes int resId) {
        HaiFitApplication.getAppInstance().getToastHelper().showLongToast(resId);
    }

    /**
     * Ends loading; a session the server ended leads to login, other failures are told when asked
     * (-2, a cancelled request, never).
     */
    @Override
    public void onApiRequestFail(int code, boolean show) {
        dismissLoading();
        // Example traces: 501 always leads to login, whatever show says. -1 with show gives the
        // no-connection toast. 404 with show gives request_failed formatted with 404. With show
        // false, only 501 has an effect.
        if (code == CODE_SESSION_ENDED) {
            readyGoLogin(true);
        } else if (show && code == -1) {
            showShortToast(R.string.no_net_connection_remind);
        } else if (show && code != -2) {
            HaiFitApplication.getAppInstance().getToastHelper()
                    .showShortToast(getString(R.string.request_failed, code));
        }
    }

    @Override
    public void onApiRequestSuccess() {
        dismissLoading();
    }

    /**
     * Back goes to the fragment on screen first, so it can close its own panes or pages.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = FragmentUtil.getVisibleFragment(this);
        // When a BaseFragment is on screen, the super method is never called, so that fragment
        // must itself pop or finish.
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog from outliving its window when the screen is destroyed
        // while loading.
        dismissLoading();
        if (presenter != null) {
            presenter.close();
        }
        // Null if onCreate stopped before binding.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
