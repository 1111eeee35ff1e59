/*
 * Checks the login page's skip link with JUnit under Robolectric. Before launch the phone is given
 * a fixed Android id and the phone-state permission. Skipping must land on the personal-data page
 * with a guest session in UserManager.
 */
package com.braviza.vfitpro.ui.module.account;

import static com.braviza.vfitpro.ui.module.account.AccountScreens.await;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.launch;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.page;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.prepare;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.provider.Settings;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.account.login.LoginFragment;
import com.braviza.vfitpro.ui.module.account.verify.personinfo.PersonInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Skip: the phone logs in as a guest (keyed by its id) and, new here, fills in the personal data.
 */
@RunWith(RobolectricTestRunner.class)
public class SkipLoginTest {

    @Test
    public void skippingLogsInAsGuestOfThisPhone() throws Exception {
        prepare();
        // The permission is granted and ANDROID_ID is set before launch, so the id the guest login
        // is keyed by can already be read when skip is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "guest-phone-1");

        SplashActivity splash = launch();
        tap(page(splash, LoginFragment.class), R.id.tv_login_skip);

        await(splash, PersonInfoFragment.class);
        // The guest session is checked three ways: the skip flag, a nonzero tourist id and a
        // non-empty access token.
        assertTrue(UserManager.getInstance().getIsSkipLogin());
        assertNotEquals(0, UserManager.getInstance().getTouristId());
        assertFalse(UserManager.getInstance().getAccessToken().isEmpty());
    }
}
