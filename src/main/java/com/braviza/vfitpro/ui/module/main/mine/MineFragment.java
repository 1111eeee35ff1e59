/*
 * Shows the user's name, avatar and update state on the mine tab and opens MineActivity for each
 * detail page. Profile data is requested from MinePresenter on first data load, on every resume
 * and each time the fragment is shown again; results return through getPersonInfoSuccess and
 * showAppVersionInfo. A version check runs automatically at start and again on demand, and the
 * isCheckUpdate flag decides whether the user gets visible feedback.
 */
package com.braviza.vfitpro.ui.module.main.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.ConfirmDialog;
import com.braviza.vfitpro.entity.AppVersionInfo;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.mine.about.AppAboutFragment;
import com.braviza.vfitpro.ui.module.main.mine.explain.UseExplainFragment;
import com.braviza.vfitpro.ui.module.main.mine.setting.SettingFragment;
import com.braviza.vfitpro.ui.module.main.mine.target.DailyTargetFragment;
import com.braviza.vfitpro.views.CircleImageView;
import com.braviza.vfitpro.views.MyButton;

public class MineFragment extends BaseImmersiveFragment<MinePresenter> implements MineContract.IMineView {

    @BindView(R.id.iv_edt_info)
    ImageView ivEdtInfo;
    @BindView(R.id.circle_head)
    CircleImageView circleHead;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    @BindView(R.id.tv_day_target)
    TextView tvDayTarget;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_check_update)
    TextView tvCheckUpdate;
    @BindView(R.id.tv_app_about)
    TextView tvAppAbout;
    @BindView(R.id.tv_check_version)
    TextView tv_check_version;

    @BindView(R.id.mbtn_login_out)
    MyButton mbtnLoginOut;

    /**
     * Set only by the manual check-update click; showAppVersionInfo and onApiRequestFail read it
     * to decide whether to show feedback.
     */
    private boolean isCheckUpdate;
    MainActivity mainActivity;

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    protected void initUI() {
        // The host is cast to MainActivity here, and the later calls to the host go through this
        // reference.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    protected MinePresenter initPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected void initData() {
        getPresenter().getUserInfo(mainActivity.isLogin());
        getPresenter().checkAppVersion(mainActivity);
        // Glide requires clearDiskCache to run off the main thread, so it runs on a new plain
        // thread.
        new Thread(){
            @Override
            public void run() {
                Glide.get(mainActivity).clearDiskCache();
            }
        }.start();

    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().getUserInfo(mainActivity.isLogin());
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible, and skips the call if the host is null
        // or finishing.
        if(!hidden){
            if(mainActivity != null && !mainActivity.isFinishing()){
                getPresenter().getUserInfo(mainActivity.isLogin());
            }
        }
    }

    @OnClick({R.id.iv_edt_info, R.id.tv_day_target, R.id.tv_setting, R.id.tv_check_update, R.id.tv_use_explain, R.id.tv_app_about, R.id.mbtn_login_out})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edt_info:
                jumpActivity(PersonInfoFragment.class.getSimpleName());
                break;
            case R.id.tv_day_target:
                jumpActivity(DailyTargetFragment.class.getSimpleName());
                break;
            case R.id.tv_setting:
                jumpActivity(SettingFragment.class.getSimpleName());
                break;
            // Shows the loading indicator and marks the check as user-started before asking the
            // presenter, so the result is reported to the user whichever way it turns out.
            case R.id.tv_check_update:
                showLoading(R.string.loading);
                isCheckUpdate = true;
                getPresenter().checkAppVersion(mainActivity);
                break;
            case R.id.tv_use_explain:
                jumpActivity(UseExplainFragment.class.getSimpleName());
                break;
            case R.id.tv_app_about:
                jumpActivity(AppAboutFragment.class.getSimpleName());
                break;
            case R.id.mbtn_login_out:
                // The lambda is handed to the dialog, which decides when readyGoLogin(false) runs.
                ConfirmDialog.showLoginOutDialog(mainActivity, () -> mainActivity.readyGoLogin(false));
                break;
        }
    }

    /**
     * The key and the simple class name must match what MineActivity.loadFragment compares
     * against, or the new page opens empty.
     */
    private void jumpActivity(String fragmentName) {
        Bundle bundle = new Bundle();
        bundle.putString("fragment_name", fragmentName);
        mainActivity.readyGo(MineActivity.class, bundle);
    }

    @Override
    public void getPersonInfoSuccess(String userName, String imgUrl) {
        // A non-empty name calls setLogin(false) on the host; an empty name leaves that state
        // alone but is still displayed.
        if(!TextUtils.isEmpty(userName)){
            mainActivity.setLogin(false);
        }

        tvMineName.setText(userName);
        if (imgUrl != null) {
            // Bypasses Glide's memory cache for this load while still caching on disk; a failed
            // load shows the default head picture, and a null URL leaves the current image in
            // place.
            Glide.with(this).load(imgUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(getResources().getDrawable(R.mipmap.ic_personal_head)).into(circleHead);
        }
    }


    @Override
    public void showAppVersionInfo(AppVersionInfo appVersionInfo) {
        // Any non-zero flag is treated as a newer version: its name is shown and the host's dialog
        // receives isCheckUpdate. A zero flag hides the label and shows a toast only for a manual
        // check.
        if (appVersionInfo.getFlag() != 0) {
            tv_check_version.setVisibility(View.VISIBLE);
            tv_check_version.setText(appVersionInfo.getVersion());
            mainActivity.showAppNewVersionDialog(appVersionInfo, isCheckUpdate);
        } else {
            tv_check_version.setVisibility(View.GONE);
            if(isCheckUpdate)
                showShortToast(R.string.no_new_version);
        }
    }

    @Override
    public void onApiRequestFail(int code, boolean isShowTip) {
        // During a manual check the failure tip is always shown, whatever the caller passed.
        super.onApiRequestFail(code, isCheckUpdate ? true : isShowTip);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getPresenter().close();
    }
}
