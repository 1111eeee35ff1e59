/*
 * Launch screen that either shows the login fragment at once or, after three seconds, routes to
 * the main screen or to the login fragment depending on the presenter's login check. The intent
 * extras "login" and "force_quit" select the immediate login path and the forced-logout dialog.
 * One Handler holds the delayed routing and is cleared in onDestroy, so the callback cannot run
 * after the activity is gone. Key-up events and activity results are passed on to whichever
 * fragment is visible.
 */
package com.braviza.vfitpro.ui.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.manager.ActivityManager;
import com.braviza.vfitpro.ui.base.view.BaseFragment;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.account.login.LoginFragment;
import com.braviza.vfitpro.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.utils.FragmentUtil;

public class SplashActivity extends BaseImmersiveActivity<SplashPresenter> implements SplashContract.ISplashView {

    @BindView(R.id.tv_splash)
    TextView tv_splash;
    @BindView(R.id.ll_bar)
    LinearLayout ll_bar;

    private final Handler mHandler = new Handler();

    @NonNull
    @Override
    protected String getActivityName() {
        return getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        // Sets the app status to 1 each time the base class asks for the layout id.
        ActivityManager.getInstance().setAppStatus(1);
        return R.layout.activity_splash;
    }

    @Override
    protected SplashPresenter initPresenter() {
        return new SplashPresenter(this);
    }

    @Override
    protected void initUI() {
        super.initUI();
        // Stores the container id that initData later reads back through getFragmentId when it
        // loads the login fragment.
        setFragmentId(R.id.fragment_splash);
    }

    public void setBackgroundColor(int color) {
        ll_bar.setBackgroundColor(color);
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // With no extras, or with "login" false, the code falls through to the delayed routing. A
        // missing boolean reads as false.
        if (bundle != null) {
            boolean login = bundle.getBoolean("login");
            boolean forceQuit = bundle.getBoolean("force_quit");
            if (login) {
                tv_splash.setVisibility(View.GONE);
                ll_bar.setVisibility(View.VISIBLE);
                loadDefaultFragment(getFragmentId(), new LoginFragment());
                if (forceQuit) {
                    BaseDialog.showForcedLogOutDialog(this);
                }
                // Returning here skips the timer, so the splash text is never shown on this path.
                return;
            }
        }
        // The routing runs 3000 ms later on the Handler; onDestroy removes it if the activity
        // closes first.
        mHandler.postDelayed(() -> {
            tv_splash.setVisibility(View.GONE);
            // A user who is logged in or who skipped login goes to MainActivity. Otherwise the bar
            // is shown and the login fragment is loaded into the splash container.
            if (getPresenter().checkLoginState()) {
                readyGoThenKill(MainActivity.class);
            } else {
                ll_bar.setVisibility(View.VISIBLE);
                loadDefaultFragment(getFragmentId(), new LoginFragment());
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        BaseFragment baseFragment = (BaseFragment)FragmentUtil.getVisibleFragment(this);

        // Only PersonInfoFragment receives the key-up here, and returning false keeps it from the
        // base handling. Every other fragment falls through to super.
        if (baseFragment instanceof PersonInfoFragment) {
            baseFragment.onKeyUp(keyCode, event);
            return false;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        BaseImmersiveFragment activeFragment = (BaseImmersiveFragment)FragmentUtil.getVisibleFragment(this);
        // PersonInfoFragment and the base class see only RESULT_OK results, while LoginFragment
        // below receives every result, including cancellations.
        if (resultCode == RESULT_OK) {
            if (activeFragment instanceof PersonInfoFragment) {
                ((PersonInfoFragment) activeFragment).onActivityResult(requestCode, resultCode, data);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
        if (activeFragment instanceof LoginFragment) {
            ((LoginFragment) activeFragment).onActivityResult(requestCode, resultCode, data);
        }
    }
}
