/*
 * Each test signs up a fresh account on StandInServer, opens the settings from the mine tab and
 * walks to the user-rights page with one choice. It then confirms with a password in a dialog.
 * Clearing data is judged by the account's TargetInfo row disappearing from the local greenDAO
 * database, and deleting the account by the stored account becoming an empty string. rights
 * prepares the page, confirm types a password and accepts the dialog, target reads the row fresh,
 * and success waits for the result text.
 */
package com.braviza.vfitpro.ui.module.main.mine.setting.rights;

import static org.junit.Assert.*;

import android.widget.TextView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;
import com.braviza.vfitpro.ui.module.main.mine.MineScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** User rights from the mine tab: clear data, delete account, each by password. */
@RunWith(RobolectricTestRunner.class)
public class UserRightsTest {

    @Test
    public void clearDataOnlyWithThePassword() throws Exception {
        MineActivity page = rights(R.id.linear_clear_data);
        confirm(page, "secret2");
        // A wrong password must leave the target row in place; the toast is awaited because the
        // answer arrives asynchronously.
        StandInServer.await(() -> ShadowToast.showedToast(page.getString(R.string.toast_password_error)));
        assertNotNull(target());
        // The same page is reused: confirm retypes into the password field, taps OK and accepts a
        // new dialog.
        confirm(page, "secret");
        assertEquals(page.getString(R.string.clear_data_success), success(page));
        assertNull(target());
    }

    @Test
    public void deleteAccountForgetsTheAccount() throws Exception {
        MineActivity page = rights(R.id.linear_clear_account);
        confirm(page, "secret");
        assertEquals(page.getString(R.string.clear_account_success), success(page));
        assertEquals("", UserManager.getInstance().getAccount());
    }

    /** A new account's rights page, its target kept: the choice, then OK. */
    private static MineActivity rights(int choice) throws Exception {
        StandInServer.start();
        // nanoTime gives each call a distinct address, so the two tests sign up different
        // accounts.
        StandInServer.signUp("ann" + System.nanoTime() + "@example.com", "secret");
        MineActivity page = MineScreens.fromTab(R.id.tv_setting);
        // Waits until the new account's target row is in the local database, so clearing data has
        // a row to remove.
        StandInServer.await(() -> target() != null);
        // Taps in order the user-rights row, the chosen option, then OK, which leads to the
        // password field used by confirm.
        for (int id : new int[]{R.id.lrtv_user_rights, choice, R.id.bt_user_rights_ok}) {
            MineScreens.tap(page.findViewById(id));
        }
        return page;
    }

    private static void confirm(MineActivity page, String password) {
        ((TextView) page.findViewById(R.id.et_user_rights_password)).setText(password);
        MineScreens.tap(page.findViewById(R.id.bt_user_rights_ok));
        // The latest dialog is the confirmation opened by OK; tapping its confirm view sends the
        // request.
        MineScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
    }

    private static TargetInfo target() {
        // Clearing the session empties greenDAO's identity scope, so load reads the table again
        // instead of returning an entity cached earlier.
        GreenDaoManager.getInstance().getDaoSession().clear();
        return GreenDaoManager.getInstance().getDaoSession().getTargetInfoDao().load(UserManager.getInstance().getUserId());
    }

    private static String success(MineActivity page) {
        TextView text = page.findViewById(R.id.tv_user_rights_success);
        // The success text is read only once its view is shown, which the test waits for.
        StandInServer.await(text::isShown);
        return text.getText().toString();
    }
}
