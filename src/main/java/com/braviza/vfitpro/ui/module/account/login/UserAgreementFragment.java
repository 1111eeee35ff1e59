/*
 * Shows the user agreement in a WebView. The page address comes from the fragment's "url"
 * argument, or is built from the device locale when that argument is missing or empty. initUI sets
 * the host activity's toolbar title and size, and initData loads the chosen page.
 */
package com.braviza.vfitpro.ui.module.account.login;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveActivity;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.account.SplashActivity;

import java.util.Arrays;
import java.util.Locale;

/**
 * 用户协议 Fragment
 */

public class UserAgreementFragment extends BaseImmersiveFragment {

    @BindView(R.id.wv_user_agreement)
    WebView wv_user_agreement;

    /**
     * Stays null when the fragment has no arguments or no "url" key; initData treats null and
     * empty the same.
     */
    private String url;

    @NonNull
    @Override
    public String getFragmentName() {
        return UserAgreementFragment.class.getSimpleName();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null){
            url = arguments.getString("url");
        }
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        return inflater.inflate(R.layout.fragment_user_agreement, container, false);
    }

    @Override
    protected void initUI() {
        // The cast assumes the host is a BaseImmersiveActivity and throws otherwise; setup is
        // skipped while the fragment is detached or its activity is finishing.
        BaseImmersiveActivity activity = (BaseImmersiveActivity) getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The toolbar is made visible only when the agreement is shown from SplashActivity.
        if (activity instanceof SplashActivity){
            setToolbarVisibility(true);
        }
        activity.setToolbarTitle(getString(R.string.user_agreement));
        activity.setToolbarTitleSize(R.dimen.dp_15);
    }

    /**
     * 加载用户协议页面，未传入地址时按系统语言选择
     */
    @Override
    protected void initData() {
        // The page is picked by language code, for example: zh with country CN gives "zh-rCN", zh
        // with any other country gives "zh-rTW", de in any country gives "de", and a language not
        // in the list, such as sv, falls back to "en".
        if (TextUtils.isEmpty(url)){
            String language = "en";
            String[] languages = {"ar", "cs", "de", "el", "es", "fa", "fil", "fr", "hi", "in", "it", "iw", "ja", "ko", "ms", "nl", "pl", "pt", "ru", "sk", "th", "tr", "vi"};
            Locale locale = Locale.getDefault();
            if ("zh".equals(locale.getLanguage())){
                language = "CN".equals(locale.getCountry()) ? "zh-rCN" : "zh-rTW";
            }else if (Arrays.asList(languages).contains(locale.getLanguage())){
                language = locale.getLanguage();
            }
            // The chosen code goes between "service_" and ".html" in the page name.
            wv_user_agreement.loadUrl("http://vendor.example/appAgreement/VfitPro/service_" + language + ".html");
        }else {
            wv_user_agreement.loadUrl(url);
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        // Returns null because this screen has no presenter.
        return null;
    }
}
