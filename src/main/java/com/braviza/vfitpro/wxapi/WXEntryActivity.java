package com.braviza.vfitpro.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.braviza.vfitpro.eventbus.WXLoginEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to the login LoginFragment asks for: WeChat opens this activity (the SDK looks
 * for it under this name in the app's package) with its response, which goes to the login page as
 * a WXLoginEvent carrying the user's open id.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument turns on the SDK's signature check of the WeChat app that calls back.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // handleIntent returns false when the intent is no WeChat callback; nothing else would
        // close this screen then.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept so that getIntent() gives the latest callback when the running activity is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // A reply without an open id counts as a failure even when errCode is ERR_OK.
            boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK && !TextUtils.isEmpty(resp.openId);
            EventBus.getDefault().post(new WXLoginEvent(success, resp.openId));
        }
        // Every reply closes the screen, also those of types other than login.
        finish();
    }
}
