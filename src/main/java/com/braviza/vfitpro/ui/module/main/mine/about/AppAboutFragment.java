/*
 * Shows the installed app version and opens the privacy policy or user agreement page in a
 * UserAgreementFragment. The page language is picked from the device locale. In initUI the host
 * activity is cast to BaseImmersiveActivity and kept, so later toolbar updates and page opening
 * can use its toolbar and fragment container.
 */
package com.braviza.vfitpro.ui.module.main.mine.about;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.account.login.UserAgreementFragment;
import com.braviza.vfitpro.utils.Utils;

import java.util.Arrays;
import java.util.Locale;

public class AppAboutFragment extends BaseImmersiveFragment<AppAboutPresenter> implements AppAboutContract.IAppAboutView{


    @BindView(R.id.tv_app_version)
    TextView tvAppVersion;
    BaseImmersiveActivity mBaseImmersiveActivity;

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_app_about,container,false);
    }

    @Override
    protected AppAboutPresenter initPresenter() {
        return new AppAboutPresenter(this);
    }

    @Override
    protected void initUI() {
        mBaseImmersiveActivity= (BaseImmersiveActivity) getActivity();
        tvAppVersion.setText(String.valueOf(Utils.getVersionName(getContext())));

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the toolbar title is set back to the about title,
        // since another screen may have changed it.
        if(!hidden){
            mBaseImmersiveActivity.setToolbarTitle(R.string.about);
        }
    }

    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @OnClick({R.id.lrtv_privacy_policy, R.id.lrtv_user_agreement})
    public void onViewClicked(View view) {
        // Device languages that have their own page; any other language falls back to en.
        String[] languages=new String[]{"ar","cs","de","el","es","fa","fil","fr","hi","in","it","iw","ja","ko","ms","nl","pl","pt","ru","sk","th","tr","vi"};
        String language="en";
        Locale locale=Locale.getDefault();
        // Example: zh_CN gives zh-rCN, zh_HK gives zh-rTW, fr_FR gives fr and sv_SE gives en.
        if("zh".equals(locale.getLanguage())){
            if("CN".equals(locale.getCountry()))
                language="zh-rCN";
            else
                language="zh-rTW";
        }else if(Arrays.asList(languages).contains(locale.getLanguage())){
            language= locale.getLanguage();
        }
        switch (view.getId()) {
            case R.id.lrtv_privacy_policy:
                UserAgreementFragment privacyFragment = new UserAgreementFragment();
                Bundle privacyBundle = new Bundle();
                // The chosen language becomes the file suffix of the page address, which is handed
                // over under the url argument key.
                privacyBundle.putString("url", "http://docs.vendor.example/appAgreement/VfitPro/privacy_"+language+".html");
                privacyFragment.setArguments(privacyBundle);
                // The new page goes to readyGoAdd with the host activity's fragment id and this
                // fragment as the one it is opened from.
                readyGoAdd(mBaseImmersiveActivity.getFragmentId(), this, privacyFragment);
                break;
            case R.id.lrtv_user_agreement:
                UserAgreementFragment fragment = new UserAgreementFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://docs.vendor.example/appAgreement/VfitPro/service_"+language+".html");
                fragment.setArguments(bundle);
                readyGoAdd(mBaseImmersiveActivity.getFragmentId(), this, fragment);
                break;
        }
    }
}
