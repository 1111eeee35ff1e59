package com.braviza.vfitpro.ui.module.account;

import static com.braviza.vfitpro.ui.module.account.AccountScreens.awaitNextScreen;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.launch;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.page;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.prepare;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.account.login.LoginFragment;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.wxapi.WXEntryActivity;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.HashSet;

/**
 * WeChat, Google and Facebook login: the provider's sign-in screen can't run here, so each test
 * answers for it with what that screen hands back; the app logs in with the provider's user id.
 * (The login page shows only the WeChat icon; the other two are hidden but their taps are wired.)
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private SplashActivity splash;

    @Before
    public void setUp() throws Exception {
        // prepare() runs before launch(), so the splash starts with that state in place.
        prepare();
        splash = launch();
    }

    @Test
    public void weChatAnswerLogsIn() {
        // WeChat isn't on this phone: the SDK says so and the tap asks nothing of it.
        tap(page(splash, LoginFragment.class), R.id.iv_wechat_login);
        // Nothing is started: the tap gets no further than asking the SDK whether WeChat is there.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // WeChat opens the app's entry activity, and the SDK hands it the response.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // ERR_OK marks the answer a success; any other code is a refusal or a cancel.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-auth-code";
        // openId is the WeChat user id that the app logs in with.
        resp.openId = "wechat-user-3";
        // Called directly, as the SDK calls the entry activity with WeChat's answer.
        entry.onResp(resp);

        // The main screen is started from the splash, which holds the login page.
        assertEquals(MainActivity.class.getName(), awaitNextScreen(splash).getComponent().getClassName());
        // A non-empty token shows a login took place, not only a change of screen.
        assertFalse(UserManager.getInstance().getAccessToken().isEmpty());
    }

    @Test
    public void googleAccountLogsIn() {
        tap(page(splash, LoginFragment.class), R.id.iv_google_login);
        ShadowActivity.IntentForResult signIn = shadowOf(splash).getNextStartedActivityForResult();
        // A screen started for a result is also queued as a plain start. Taking it here leaves the
        // main screen as the next one read.
        assertEquals(signIn.intent, shadowOf(splash).getNextStartedActivity());
        // The SDK's own factory of the account its sign-in screen returns (id, token, mail, names,
        // photo, expiry, obfuscated id, scopes).
        GoogleSignInAccount account = GoogleSignInAccount.zaa("google-user-7", null, "g7@example.com",
                "G Seven", null, null, null, 3600L, "google-user-7", new HashSet<>());
        // The answer needs both the account and a success status.
        Intent answer = new Intent().putExtra("googleSignInAccount", account)
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // The same intent is handed back, so the result meets the request that started the
        // sign-in.
        shadowOf(splash).receiveResult(signIn.intent, Activity.RESULT_OK, answer);

        assertEquals(MainActivity.class.getName(), awaitNextScreen(splash).getComponent().getClassName());
        assertFalse(UserManager.getInstance().getAccessToken().isEmpty());
    }

    @Test
    public void facebookAccountLogsIn() {
        // Android starts the SDK's initializer (a provider the manifest names) with the app.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        tap(page(splash, LoginFragment.class), R.id.iv_facebook_login);
        ShadowActivity.IntentForResult login = shadowOf(splash).getNextStartedActivityForResult();
        // Takes the login screen off the plain-start queue, so the main screen is read next.
        assertEquals(login.intent, shadowOf(splash).getNextStartedActivity());
        // The request that the SDK sent to its login screen, read back so the result answers that
        // same request.
        LoginClient.Request request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request")
                .getParcelable("request");
        // The token needs the SDK's own app id. facebook-user-9 is the user id that the app logs
        // in with.
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "facebook-user-9",
                Collections.singletonList("public_profile"), null, null, null, null, null, null);
        Intent answer = new Intent().putExtra("com.facebook.LoginFragment:Result",
                LoginClient.Result.createTokenResult(request, token));
        shadowOf(splash).receiveResult(login.intent, Activity.RESULT_OK, answer);

        assertEquals(MainActivity.class.getName(), awaitNextScreen(splash).getComponent().getClassName());
        assertFalse(UserManager.getInstance().getAccessToken().isEmpty());
    }
}
