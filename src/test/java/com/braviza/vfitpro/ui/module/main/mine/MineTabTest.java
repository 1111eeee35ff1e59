package com.braviza.vfitpro.ui.module.main.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The mine tab of the main screen after login: the account's name, the update check against the
 * app server stand-in, and logging out back to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Test
    public void showsNameThenLogsOutToLogin() throws Exception {
        StandInServer.start();
        StandInServer.signUp("lou@example.com", "secret1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("is_login", true);
        // The main screen is built here directly, instead of through MineScreens.fromTab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // the four tabs are added one after another
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        MineScreens.tap(main.findViewById(R.id.rb_main_mine));
        TextView name = main.findViewById(R.id.tv_mine_name);
        // The name comes from the server after the screen opens, so this waits for it.
        // contentEquals is used because getText returns a CharSequence.
        StandInServer.await(() -> "VfitPro".contentEquals(name.getText()));

        // the installed version (the manifest's) is the newest the server has
        MineScreens.tap(main.findViewById(R.id.tv_check_update));
        // The toast only appears once the response has come back, so it is awaited.
        StandInServer.await(() -> main.getString(R.string.no_new_version).equals(ShadowToast.getTextOfLatestToast()));

        MineScreens.tap(main.findViewById(R.id.mbtn_login_out));
        // Logging out asks for confirmation first, and only the dialog's confirm button goes on.
        MineScreens.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        Intent next = shadowOf(main).getNextStartedActivity();
        // The next screen is started with "login" set true.
        assertTrue(next.getBooleanExtra("login", false));
        // Logging out leaves the access token as an empty string, not null.
        assertEquals("", UserManager.getInstance().getAccessToken());
        assertTrue(main.isFinishing());
    }
}
