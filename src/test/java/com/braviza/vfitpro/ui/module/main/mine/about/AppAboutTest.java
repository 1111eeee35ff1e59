/*
 * Opens MineActivity on the about page under a German locale and follows the privacy-policy row to
 * a UserAgreementFragment whose url argument is checked. It then pops back, checks the toolbar
 * title and follows the user-agreement row the same way. The "de" qualifier sets the locale the
 * two expected URL suffixes belong to.
 */
package com.braviza.vfitpro.ui.module.main.mine.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.account.login.UserAgreementFragment;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;
import com.braviza.vfitpro.ui.module.main.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * About: the installed version, and the privacy and service pages in the phone's language.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de")
public class AppAboutTest {

    @Test
    public void opensPrivacyAndServicePages() {
        MineActivity activity = MineScreens.open(AppAboutFragment.class.getSimpleName());
        Fragment about = MineScreens.visible(activity);
        assertTrue(about instanceof AppAboutFragment);

        MineScreens.tap(activity.findViewById(R.id.lrtv_privacy_policy));
        Fragment page = MineScreens.visible(activity);
        assertTrue(page instanceof UserAgreementFragment);
        // Only the file name at the end is checked, so the host and path before it can change
        // without breaking the test.
        assertTrue(page.getArguments().getString("url").endsWith("/privacy_de.html"));

        // back on the about page, its title again
        activity.getSupportFragmentManager().popBackStackImmediate();
        // popBackStackImmediate runs the pop synchronously, so the toolbar title can be read right
        // away and must again be the about string.
        assertEquals(activity.getString(R.string.about), ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        MineScreens.tap(activity.findViewById(R.id.lrtv_user_agreement));
        assertTrue(MineScreens.visible(activity).getArguments().getString("url").endsWith("/service_de.html"));
    }
}
