package com.braviza.vfitpro.ui.module.main.mine.setting.security.phone;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;
import com.braviza.vfitpro.ui.module.main.mine.MineScreens;
import com.braviza.vfitpro.utils.MD5Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Mine tab, settings, account security: the account's mail address or phone number changed with
 * the code the page has sent to the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountTest {

    @Test
    public void mailChangesWithTheNewAddressCode() throws Exception {
        StandInServer.start();
        StandInServer.signUp("old@example.com", "secret1");
        change(R.id.et_account_email, "new@example.com", R.string.update_email_success);
    }

    /**
     * Under the Chinese locale the page picks +86 as the country code, which the test checks.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void phoneNumberChangesWithTheNewNumberCode() throws Exception {
        StandInServer.start();
        StandInServer.signUpByPhone("13700137000", "secret1");
        View page = change(R.id.et_account_phone, "13800138000", R.string.update_phone_success);
        assertEquals("+86", ((TextView) page.findViewById(R.id.tv_country_code)).getText().toString());
    }

    /**
     * Opens the change page from the mine tab, types the new account and the code it gets sent,
     * confirms; the page tells of it, the new account is kept on the phone and logs in on the
     * stand-in.
     */
    private static View change(int field, String account, int toast) {
        MineActivity mine = MineScreens.fromTab(R.id.tv_setting);
        MineScreens.tap(mine.findViewById(R.id.lrtv_account_security));
        MineScreens.tap(mine.findViewById(R.id.lrtv_phone));
        // Both the mail and the phone change open from the lrtv_phone row. The cast fails if
        // another fragment is visible.
        View page = ((ChangePhoneFragment) MineScreens.visible(mine)).requireView();
        ((EditText) page.findViewById(field)).setText(account);
        // The field is filled first, so the code is sent to the new account, not the old one.
        String code = StandInServer.getCode(page.findViewById(R.id.bt_send_verify_code), account);
        ((EditText) page.findViewById(R.id.medt_input_code)).setText(code);
        MineScreens.tap(page.findViewById(R.id.mbtn_change_bind));
        // The change arrives asynchronously. The toast is read only once the stored account has
        // changed.
        StandInServer.await(() -> account.equals(UserManager.getInstance().getAccount()));
        assertEquals(mine.getString(toast), ShadowToast.getTextOfLatestToast());
        StandInServer.call("POST", "app-user/login",
                "{\"account\":\"" + account + "\",\"password\":\"" + MD5Utils.stringToMD5("secret1") + "\"}");
        return page;
    }
}
