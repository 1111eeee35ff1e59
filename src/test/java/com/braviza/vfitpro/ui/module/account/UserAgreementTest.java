/*
 * Checks the agreement dialog shown on a first start, with JUnit under Robolectric. The dialog
 * must be showing, hold back agreement and carry two links. Its first link must replace it with
 * UserAgreementFragment, which loads the agreement in a WebView under the agreement title.
 */
package com.braviza.vfitpro.ui.module.account;

import static com.braviza.vfitpro.ui.module.account.AccountScreens.launch;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.account.login.UserAgreementFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * On the first start the login page asks to accept the agreement, whose links open its pages.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementTest {

    @Test
    public void firstStartAsksForTheAgreementAndItsLinkOpensTheAgreementPage() {
        // There is no prepare() call here. The test relies on UserManager reporting a first start
        // in a fresh Robolectric environment, which is what makes the dialog appear.
        assertTrue(UserManager.getInstance().getIsFirst());
        SplashActivity splash = launch();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        // agreeing is held back while the text is read
        assertFalse(agreement.findViewById(R.id.tv_dialog_agreement_right).isEnabled());

        TextView content = agreement.findViewById(R.id.tv_content);
        // The links are ClickableSpan objects found by scanning the whole content text. Exactly
        // two are expected, and clicking the first must open the page checked below.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(content);

        UserAgreementFragment page = page(splash, UserAgreementFragment.class);
        // Opening the page must also dismiss the dialog.
        assertFalse(agreement.isShowing());
        WebView web = page.requireView().findViewById(R.id.wv_user_agreement);
        assertEquals("http://docs.example/appAgreement/VfitPro/service_en.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(splash.getString(R.string.user_agreement),
                ((TextView) splash.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }
}
