/*
 * Login screen hosted by SplashActivity. It reads a phone or email account and a password, checks
 * their format and passes them to the presenter's login. It also starts WeChat, Facebook and
 * Google sign-in and sends the returned id to otherLogin. The validateType field (0 for phone, 1
 * for email) decides which account field is shown and read. On first launch an agreement dialog
 * keeps its agree button disabled until a one-second countdown ends. WeChat results come in as an
 * EventBus event (registered in onCreate, unregistered in onDetach), while Facebook and Google
 * results come through onActivityResult, routed by flags that onClick sets.
 */
package com.braviza.vfitpro.ui.module.account.login;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.dialog.BaseDialog;
import com.braviza.vfitpro.dialog.PopupWindowDialog;
import com.braviza.vfitpro.entity.user.UserEnum;
import com.braviza.vfitpro.eventbus.WXLoginEvent;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.account.SplashActivity;
import com.braviza.vfitpro.ui.module.account.password.FindPasswordFragment;
import com.braviza.vfitpro.ui.module.account.verify.VerifyCodeFragment;
import com.braviza.vfitpro.ui.module.account.verify.personinfo.PersonInfoFragment;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.utils.PermissionsUtil;
import com.braviza.vfitpro.utils.Utils;
import com.braviza.vfitpro.views.MyButton;
import com.braviza.vfitpro.views.MyEditText;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnJumpPageListener so the password-recovery popup can call back into onJumpPage with
 * the chosen recovery type.
 */
public class LoginFragment extends BaseImmersiveFragment<LoginPresenter> implements
        LoginContract.ILoginView, PopupWindowDialog.OnJumpPageListener {

    @BindView(R.id.et_account_phone)
    MyEditText et_account_phone;
    @BindView(R.id.et_account_email)
    MyEditText et_account_email;
    @BindView(R.id.medt_input_psw)
    MyEditText medt_input_psw;
    @BindView(R.id.mbtn_login)
    MyButton mbtn_login;
    @BindView(R.id.iv_wechat_login)
    ImageView iv_wechat_login;
    @BindView(R.id.iv_facebook_login)
    ImageView iv_facebook_login;
    @BindView(R.id.iv_google_login)
    ImageView iv_google_login;
    @BindView(R.id.linear_login_other_login)
    LinearLayout linear_login_other_login;
    @BindView(R.id.tv_title_left)
    TextView tv_title_left;
    @BindView(R.id.tv_title_right)
    TextView tv_title_right;

    /**
     * Created and registered in initData; the WeChat branch of onClick dereferences it, so
     * initData must have run first.
     */
    private IWXAPI mWeixinAPI;
    /**
     * 0 selects phone mode and any other value selects email mode. It is set from the stored
     * account or the locale in initData, and later by the two title taps.
     */
    private int validateType;
    private TextView tvContent;
    /**
     * Cast from the host activity in initUI, so hosting this fragment in any other activity type
     * throws ClassCastException; most navigation below dereferences it.
     */
    private SplashActivity mSplashActivity;
    /**
     * Request code passed to startActivityForResult for Google sign-in and matched again in
     * onActivityResult.
     */
    private static final int RC_SIGN_IN = 2;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Each of these two flags is set only by its own onClick branch and is cleared at the start of
     * every onClick and in otherLogout, so onActivityResult acts only for the provider tapped
     * last.
     */
    private boolean isFacebookLogin;
    private boolean isGoogleLogin;
    /**
     * Replaced with a new instance on every Facebook tap; onActivityResult forwards to whichever
     * instance is current.
     */
    private CallbackManager callbackManager;
    TextView tvAgree;
    private Dialog mDialog;
    /**
     * Countdown length in seconds for the agreement dialog; it is set to 0 when the countdown
     * ends, so any later dialog opens with the agree button enabled.
     */
    private int userAgreementTime = 10;
    /**
     * Becomes true once the user confirms the phone-state explanation dialog, which lets the
     * re-run of onClick go straight to the permission request.
     */
    private boolean isPhonePermission;


    @NonNull
    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, hence the guard when the
        // fragment is created again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @NonNull
    @Override
    protected View initLayout(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_login, parent, false);
    }

    @Override
    protected void initUI() {
        mSplashActivity = ((SplashActivity) getActivity());
        if (mSplashActivity != null) {
            mSplashActivity.setBackgroundColor(Color.TRANSPARENT);
        }
        // The dialog must be built before the countdown starts, because startCountdown reads
        // tvAgree, which showUserAgreementDialog assigns.
        if (UserManager.getInstance().getIsFirst()) {
            showUserAgreementDialog();
            startCountdown();
        }
        et_account_phone.setNextView(medt_input_psw);
        et_account_email.setNextView(medt_input_psw);
        et_account_phone.setFilter("0123456789");
        et_account_email.setFilter("01233456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ.@");
        // Only the WeChat entry is made visible; the Facebook and Google icons start out hidden.
        iv_wechat_login.setVisibility(View.VISIBLE);
        iv_facebook_login.setVisibility(View.GONE);
        iv_google_login.setVisibility(View.GONE);
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    protected void initData() {
        String account = UserManager.getInstance().getAccount();
        if (!TextUtils.isEmpty(account)) {
            if (account.contains("@")) {
                validateType = 1;
                et_account_email.setText(account);
            } else {
                et_account_phone.setText(account);
            }
        }
        Locale locale = Locale.getDefault();
        // Any locale other than zh-CN forces email mode and hides the phone tab; for example en-US
        // and zh-TW both end up email-only.
        if (!"zh".equals(locale.getLanguage()) || !"CN".equals(locale.getCountry())) {
            validateType = 1;
            tv_title_left.setVisibility(View.GONE);
        }
        // Applied after both checks so the visible field matches the final validateType.
        changeRegisterUI();

        // Binds the WeChat API handle to the host activity and registers the app id before any
        // WeChat tap can use it.
        mWeixinAPI = WXAPIFactory.createWXAPI(mSplashActivity, "YOUR_WECHAT_APP_ID", true);
        mWeixinAPI.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again after a fragment added on top of it is removed,
        // and restores the toolbar state.
        if (!hidden) {
            mSplashActivity.setToolbarLeftIcon(0);
            mSplashActivity.setToolbarTitle("");
            if (UserManager.getInstance().getIsFirst()) {
                // Shows the dialog again without restarting the countdown. If the countdown is
                // still running, its onNext now updates this new dialog's tvAgree; if it has
                // finished, userAgreementTime is 0 and the button opens enabled.
                showUserAgreementDialog();
            }
            mSplashActivity.setToolbarRightText(0, 0, false);
            changePhoneVisible();
        }
    }

    @OnClick({R.id.iv_wechat_login, R.id.iv_facebook_login, R.id.iv_google_login
            , R.id.tv_title_left, R.id.tv_title_right
            , R.id.tv_login_forget_psw, R.id.tv_login_register
            , R.id.mbtn_login, R.id.tv_login_skip})
    public void onClick(View v) {
        // Clearing both flags first keeps a provider tapped earlier from catching this tap's
        // activity result.
        isFacebookLogin = false;
        isGoogleLogin = false;
        String account;
        // The account is read from whichever field changeRegisterUI left visible.
        if (et_account_phone.getVisibility() == View.VISIBLE) {
            account = et_account_phone.getContent();
        } else {
            account = et_account_email.getContent();
        }
        String psw = medt_input_psw.getContent();
        switch (v.getId()) {
            // 微信授权登录
            case R.id.iv_wechat_login:
                // Without the WeChat app installed the tap does nothing; the auth result otherwise
                // returns as a WXLoginEvent handled by onWxLogin.
                if (!mWeixinAPI.isWXAppInstalled()) {
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                mWeixinAPI.sendReq(req);
                break;
            case R.id.iv_facebook_login:
                isFacebookLogin = true;
                // The callback is registered on the new CallbackManager before the login starts,
                // so the result forwarded from onActivityResult reaches MyFacebookCallback.
                callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(callbackManager, new MyFacebookCallback());
                LoginManager.getInstance()
                        .logInWithReadPermissions(mSplashActivity,
                                Collections.singletonList("public_profile"));
                break;
            case R.id.iv_google_login:
                isGoogleLogin = true;
                // Uses the default sign-in options; the result returns to onActivityResult under
                // RC_SIGN_IN.
                mGoogleSignInClient = GoogleSignIn.getClient(mSplashActivity,
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build());
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;
            case R.id.tv_title_left:
                validateType = 0;
                changeRegisterUI();
                // Switching tabs clears the password so it is never carried over to the other
                // account type.
                medt_input_psw.setText("");
                break;
            case R.id.tv_title_right:
                validateType = 1;
                changeRegisterUI();
                medt_input_psw.setText("");
                break;
            case R.id.tv_login_register:
                mSplashActivity.setToolbarRightText("", 0, false);
                readyGoAdd(mSplashActivity.getFragmentId(), this,
                        new VerifyCodeFragment());
                break;
            case R.id.tv_login_forget_psw:
                Locale locale = Locale.getDefault();
                // In zh-CN the popup lets the user choose a recovery method; every other locale
                // goes straight to email recovery.
                if ("zh".equals(locale.getLanguage()) && "CN".equals(locale.getCountry())) {
                    PopupWindowDialog.showPswFindMode(mSplashActivity, et_account_phone, this);
                } else {
                    onJumpPage(UserEnum.ValidateType.BY_MAIL);
                }
                break;
            case R.id.mbtn_login:
                // The account format is checked only in email mode; in phone mode only the
                // password check below applies.
                if (validateType != 0 && !Utils.checkEmail(account)) {
                    showShortToast(R.string.account_error);
                    return;
                }
                if (!Utils.checkPassword(psw)) {
                    showShortToast(R.string.psw_error);
                    return;
                }
                getPresenter().login(account, psw);
                break;
            case R.id.tv_login_skip:
                // There are three paths. If the permission is held, skip-login runs at once with
                // the device id. If it is missing but the user has already confirmed the
                // explanation, it is requested and onGranted runs skip-login while a refusal does
                // nothing. Otherwise the explanation dialog is shown first.
                if (isPhonePermission || PermissionsUtil
                        .isPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                    if (PermissionsUtil.isPermissions(this, Manifest.permission.READ_PHONE_STATE)) {
                        getPresenter().skipLogin(Utils.getDeviceId(getContext()));
                    } else {
                        PermissionsUtil
                                .requestPermissions(this, new PermissionsUtil.OnRequestListener() {
                                    @Override
                                    public void onGranted() {
                                        getPresenter()
                                                .skipLogin(Utils.getDeviceId(getContext()));
                                    }

                                    @Override
                                    public void onRefuse() {

                                    }

                                    @Override
                                    public void onNoLongerAsk() {

                                    }
                                }, Manifest.permission.READ_PHONE_STATE);
                    }
                } else {
                    String title = getString(R.string.dialog_location_permission_hint_title);
                    String message = getString(
                            R.string.dialog_phone_state_permission_hint_message);
                    String confirm = getString(R.string.confirm);
                    BaseDialog.secondLevelHintDialog(mSplashActivity, title, message, confirm,
                            (dialog, which) -> {
                                // Confirming sets the flag and re-enters onClick with the same
                                // view, so the second pass takes the permission-request path.
                                isPhonePermission = true;
                                onClick(v);
                            });
                }
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Facebook CallbackManager, which dispatches it to
        // MyFacebookCallback.
        if (isFacebookLogin) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (isGoogleLogin && requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in fails or is cancelled, and that case is
            // only logged.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Logger.d("Google login success:" + account.getId());
                // The account id is already held, so the Google sign-out and flag reset can happen
                // before the id goes to the presenter.
                otherLogout();
                getPresenter().otherLogin(account.getId());
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                // Please refer to the GoogleSignInStatusCodes class reference for more information.
                Logger.w("Google login failed:" + e.getStatusCode());
            }
        }
    }

    /**
     * 显示用户协议Dialog
     */
    private void showUserAgreementDialog() {
        // Builds the first-launch agreement dialog and stores it in mDialog, tvContent and
        // tvAgree, which the countdown and MyClickableSpan use afterwards.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_agreement, null);
        mDialog = new Dialog(getContext(), R.style.ConfirmDialog);
        tvContent = view.findViewById(R.id.tv_content);
        String str1 = getString(R.string.dialog_agreement_content_one);
        String str2 = getString(R.string.dialog_agreement_content_two);
        String str3 = getString(R.string.dialog_agreement_content_with);
        String str4 = getString(R.string.dialog_agreement_content_three);
        String str5 = getString(R.string.dialog_agreement_content_four);
        String str6 = getString(R.string.dialog_agreement_content_five);
        String str7 = getString(R.string.dialog_agreement_content_six);
        String str8 = getString(R.string.dialog_agreement_content_seven);
        String str9 = getString(R.string.dialog_agreement_content_eight);
        String str10 = getString(R.string.dialog_agreement_content_nine);
        TextView tvDisagree = view.findViewById(R.id.tv_dialog_agreement_left);
        tvAgree = view.findViewById(R.id.tv_dialog_agreement_right);
        // The first five parts are joined with no separator and the rest on separate lines; the
        // span offsets below depend on that exact order.
        String content = str1 + str2 + str3 + str4 + str5 + "\n" + str6 + "\n" + str7 +
                "\n" + str8 + "\n" + str9 + "\n" + str10;
        SpannableString string = new SpannableString(content);
        // Span 1 covers str2 and span 2 covers str4. For example, with lengths 10, 8, 3 and 6 for
        // str1 to str4, span 1 is [10,18) and span 2 is [21,27).
        int start1 = str1.length();
        int end1 = str1.length() + str2.length();
        string.setSpan(new MyClickableSpan(1), start1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int start2 = str1.length() + str2.length() + str3.length();
        int end2 = str1.length() + str2.length() + str3.length() + str4.length();
        string.setSpan(new MyClickableSpan(2), start2, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvContent.setText(string);
        // LinkMovementMethod is what lets the clickable spans receive taps.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        // Declining closes the whole host activity; agreeing stores the not-first flag, so the
        // dialog is not shown on later launches.
        tvDisagree.setOnClickListener(v -> mSplashActivity.finish());
        tvAgree.setOnClickListener(v -> {
            UserManager.getInstance().setIsFirst(false);
            mDialog.dismiss();
        });
        // The agree button stays disabled until startCountdown brings userAgreementTime to 0.
        if (userAgreementTime != 0) {
            tvAgree.setEnabled(false);
        }
        // With both cancel paths off, only the two buttons or a span tap can close the dialog.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        mDialog.setContentView(view);
        mDialog.show();
        // 调节Dialog位置
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER; // 设置Dialog位置
            window.setAttributes(lp);
        }
    }

    /**
     * 开始阅读协议倒计时
     */
    private void startCountdown() {
        // The original label is captured once so each tick can add the remaining seconds to it and
        // the last tick can restore it.
        String rightContent = tvAgree.getText().toString();
        Observable.interval(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    Disposable d;

                    @Override
                    public void onSubscribe(Disposable d) {
                        this.d = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The interval emits 0, 1, 2… one second apart on the main thread, so time
                        // runs 10, 9, … 0. The agree label shows "(10)" after one second and
                        // becomes enabled after eleven seconds.
                        int time = userAgreementTime - aLong.intValue();
                        // Ticks go on while the dialog is dismissed; only the label update is
                        // skipped.
                        if (mDialog != null && mDialog.isShowing()) {
                            tvAgree.setText(MessageFormat
                                    .format("{0}({1})", rightContent, time));
                        }
                        if (time == 0) {
                            // Zeroing the field is what lets a dialog re-shown later open with the
                            // button enabled.
                            userAgreementTime = 0;
                            if (mDialog != null && mDialog.isShowing()) {
                                tvAgree.setText(rightContent);
                                tvAgree.setEnabled(true);
                            }
                            d.dispose();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnCheckedChanged(R.id.cb_login)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 设置是否显示密码
        medt_input_psw.setTransformationMethod(isChecked
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
    }

    /**
     * Passes is_login=true to MainActivity through readyGoThenKill on the host activity.
     */
    @Override
    public void jumpHomePage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_login", true);
        mSplashActivity.readyGoThenKill(MainActivity.class, bundle);
    }

    /**
     * 跳转到补全个人资料页面
     */
    @Override
    public void jumpPersonalPage() {
        // Clears the toolbar's right text and adds PersonInfoFragment into the host activity's
        // fragment container above this fragment.
        mSplashActivity.setToolbarRightText("", 0, false);
        PersonInfoFragment infoFragment = new PersonInfoFragment();
        readyGoAdd(mSplashActivity.getFragmentId(), this, infoFragment);
    }

    /**
     * 跳转到找回密码页面
     *
     * @param validateType validateType
     */
    @Override
    public void onJumpPage(int validateType) {
        // The recovery type reaches FindPasswordFragment under the "validate_type" argument; the
        // forget-password tap passes BY_MAIL outside zh-CN.
        mSplashActivity.setToolbarRightText("", 0, false);
        FindPasswordFragment fragment = new FindPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("validate_type", validateType);
        fragment.setArguments(bundle);
        readyGoAdd(mSplashActivity.getFragmentId(), this, fragment);
    }

    /**
     * Facebook、Google登出操作
     */
    @Override
    public void otherLogout() {
        // Signs out only of the provider whose flag is set. mGoogleSignInClient is assigned in the
        // same branch that sets isGoogleLogin, so it exists whenever that flag is true.
        if (isFacebookLogin) {
            LoginManager.getInstance().logOut();
        }
        if (isGoogleLogin) {
            mGoogleSignInClient.signOut();
        }
        isFacebookLogin = false;
        isGoogleLogin = false;
    }

    /**
     * Delivered on the main thread; events that are not successful are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLogin(WXLoginEvent wxLoginEvent) {
        if (wxLoginEvent.isSuccess()) {
            getPresenter().otherLogin(wxLoginEvent.getOpenId());
        }
    }


    /**
     * Receives Facebook results from the CallbackManager created in onClick.
     */
    private class MyFacebookCallback implements FacebookCallback<LoginResult> {
        @Override
        public void onSuccess(LoginResult loginResult) {
            // Logs out of Facebook and resets the flags first, then sends the Facebook user id to
            // the presenter; cancel and error are only logged.
            otherLogout();
            AccessToken accessToken = loginResult.getAccessToken();
            String userId = accessToken.getUserId();
            Logger.d("Facebook login success:\n" + userId);
            getPresenter().otherLogin(userId);
        }

        @Override
        public void onCancel() {
            Logger.d("Facebook login onCancel");
        }

        @Override
        public void onError(@NonNull FacebookException e) {
            Logger.d("Facebook login onError:" + e);
        }
    }

    /**
     * 点击协议跳转到对应界面
     */
    private class MyClickableSpan extends ClickableSpan {

        private int type;

        MyClickableSpan(int type) {
            this.type = type;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Draws the link in the accent color without underline, and clears the TextView
            // highlight so a tap leaves no colored background.
            ds.setColor(getResources().getColor(R.color.color_FF7A62));
            ds.setUnderlineText(false);
            tvContent.setHighlightColor(Color.TRANSPARENT);
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The dialog is dismissed before navigating; onHiddenChanged shows it again on return
            // while the first-launch flag is still set.
            mDialog.dismiss();
            mSplashActivity.setToolbarRightText("", 0, false);
            String suffix = "en";
            String[] lans = {"ar", "cs", "de", "el", "es", "fa", "fil", "fr", "hi", "in", "it"
                    , "iw", "ja", "ko", "ms", "nl", "pl", "pt", "ru", "sk", "th", "tr", "vi"};
            Locale locale = Locale.getDefault();
            // zh-CN maps to zh-rCN, any other zh locale to zh-rTW, a listed language code to
            // itself, and everything else to "en"; for example de-AT gives "de" and sv-SE gives
            // "en".
            if ("zh".equals(locale.getLanguage())) {
                if ("CN".equals(locale.getCountry())) {
                    suffix = "zh-rCN";
                } else {
                    suffix = "zh-rTW";
                }
            } else {
                if (Arrays.asList(lans).contains(locale.getLanguage())) {
                    suffix = locale.getLanguage();
                }
            }
            // The page name is service_ or privacy_ followed by the suffix and ".html", passed
            // under "url" to UserAgreementFragment.
            if (type == 1) {
                UserAgreementFragment fragment = new UserAgreementFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url",
                        "http://docs.example/appAgreement/VfitPro/"
                                + "service_" + suffix + ".html");
                fragment.setArguments(bundle);
                readyGoAdd(mSplashActivity.getFragmentId(), LoginFragment.this, fragment);
            } else {
                UserAgreementFragment fragment = new UserAgreementFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url",
                        "http://docs.example/appAgreement/VfitPro/"
                                + "privacy_" + suffix + ".html");
                fragment.setArguments(bundle);
                readyGoAdd(mSplashActivity.getFragmentId(), LoginFragment.this, fragment);
            }
        }
    }

    /**
     * 变换注册UI
     */
    private void changeRegisterUI() {
        // Phone mode shows the left title at 24sp in the dark color and the right at 14sp in grey;
        // email mode swaps them and shows the other account field.
        boolean isPhone = validateType == 0;
        tv_title_left.setTextSize(TypedValue.COMPLEX_UNIT_SP, isPhone ? 24 : 14);
        tv_title_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, isPhone ? 14 : 24);
        tv_title_left.setTextColor(isPhone ? getResources().getColor(R.color.color_464C5B)
                : getResources().getColor(R.color.color_9B9B9B));
        tv_title_right.setTextColor(isPhone ? getResources().getColor(R.color.color_9B9B9B)
                : getResources().getColor(R.color.color_464C5B));
        et_account_phone.setVisibility(isPhone ? View.VISIBLE : View.GONE);
        et_account_email.setVisibility(isPhone ? View.GONE : View.VISIBLE);
        // Ties the login button to the active account field and the password field.
        mbtn_login.addEditTextListener(isPhone ? et_account_phone : et_account_email, medt_input_psw);
    }

    /**
     * 根据系统语言判断是否显示手机号登录入口
     */
    private void changePhoneVisible() {
        Locale locale = Locale.getDefault();
        // Only Chinese locales change the phone tab; for other languages it stays as initData left
        // it.
        if ("zh".equals(locale.getLanguage())) {
            if ("CN".equals(locale.getCountry())) {
                tv_title_left.setVisibility(View.VISIBLE);
            } else {
                tv_title_left.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters here to match the registration in onCreate, so events stop reaching a
        // detached fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
