/*
 * Opens the country picker from phone registration, searches by dialling code and taps the single
 * match. It then checks the chosen code in the application and on the registration page. The
 * default locale is switched to China for the test and restored afterwards, because
 * Locale.getDefault is process-wide and would otherwise leak into later tests.
 */
package com.braviza.vfitpro.ui.module.account;

import static com.braviza.vfitpro.ui.module.account.AccountScreens.launch;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.page;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.prepare;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.tap;
import static com.braviza.vfitpro.ui.module.account.AccountScreens.type;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.ui.module.account.country.CountryOrRegionFragment;
import com.braviza.vfitpro.ui.module.account.login.LoginFragment;
import com.braviza.vfitpro.ui.module.account.verify.VerifyCodeFragment;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.views.LeftRightTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/**
 * The country picker of phone registration: searching narrows the grouped list, and the country
 * tapped sets the dialling code of the number.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryPickerTest {

    /**
     * Captured when the test instance is built, before the test changes it, so tearDown can put it
     * back.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void searchedCountrySetsTheDiallingCode() throws Exception {
        prepare();
        // Set after prepare but before launch, so every page the launch creates sees the Chinese
        // locale.
        Locale.setDefault(Locale.CHINA);
        SplashActivity splash = launch();
        tap(page(splash, LoginFragment.class), R.id.tv_login_register);
        tap(page(splash, VerifyCodeFragment.class), R.id.ll_area);

        CountryOrRegionFragment picker = page(splash, CountryOrRegionFragment.class);
        RecyclerView list = picker.requireView().findViewById(R.id.rv_country_or_region);
        type(picker, R.id.edt_search_area_code, "+86");
        // Idles the main looper so any update posted by the typing reaches the list before its
        // item count is read.
        AccountScreens.idle();
        // the header of the group, then the one country whose name or code holds the text
        assertEquals(2, list.getAdapter().getItemCount());
        // Until it is measured and laid out, the RecyclerView has bound no view holders, and
        // findViewHolderForAdapterPosition would return null. Passing 0 to measure leaves both
        // sizes unspecified, and 1080x1920 gives it a screen-sized frame.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        TextView row = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_area_code);
        assertEquals("China +86", row.getText().toString());
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fl_item_country_code));

        VerifyCodeFragment register = page(splash, VerifyCodeFragment.class);
        // The tap must show in both places: the country code held by the application, and the code
        // and area rows of the registration page it returned to.
        assertEquals("+86", HaiFitApplication.getAppInstance().getCountryCode().getCode());
        assertEquals("+86", ((TextView) register.requireView().findViewById(R.id.tv_country_code)).getText().toString());
        assertEquals("China", ((LeftRightTextView) register.requireView().findViewById(R.id.lrtv_area)).getRightText());
    }
}
