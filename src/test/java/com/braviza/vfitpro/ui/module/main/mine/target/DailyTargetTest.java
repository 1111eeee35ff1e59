/*
 * Signs up on StandInServer, opens the daily-target page from the mine tab and waits until the
 * step row has a value. It picks 12000 on the wheel dialog, confirms, and waits for the row to
 * show it. The value is then checked twice: in the user's TargetInfo row in greenDAO and in the
 * server's userTarget answer, so both the local save and the upload are covered.
 */
package com.braviza.vfitpro.ui.module.main.mine.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.data.greendao.TargetInfoDao;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;
import com.braviza.vfitpro.ui.module.main.mine.MineScreens;
import com.braviza.vfitpro.views.LeftRightTextView;
import com.braviza.vfitpro.views.wheelpicker.WheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Daily targets, opened from the mine tab: a step target picked on the page is kept on the
 * app-server stand-in and in the phone's target table.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTargetTest {

    @Test
    public void stepTargetIsKeptOnServerAndPhone() throws Exception {
        StandInServer.start();
        StandInServer.signUp("tom@example.com", "secret1");
        MineActivity activity = MineScreens.fromTab(R.id.tv_day_target);
        LeftRightTextView steps = activity.findViewById(R.id.lrtv_daily_daily_steps_target);
        // The right text stays empty until the targets have loaded, so the distance assert and the
        // tap wait for it.
        StandInServer.await(() -> !steps.getRightText().isEmpty());
        // a new account's distance target, kept in metres
        assertEquals("5km", ((LeftRightTextView) activity.findViewById(R.id.lrtv_daily_sport_distance_target)).getRightText());

        MineScreens.tap(steps);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelPicker wheel = dialog.findViewById(R.id.wp_content);
        // The wheel holds its values as strings, so 12000 is looked up by text; a negative index
        // means the list no longer offers it.
        int position = wheel.getData().indexOf("12000");
        assertTrue(position >= 0);
        wheel.setSelectedItemPosition(position, false);
        MineScreens.tap(dialog.findViewById(R.id.tv_confirm));
        // startsWith allows a unit after the number in the row's right text.
        StandInServer.await(() -> steps.getRightText().startsWith("12000"));

        TargetInfoDao dao = GreenDaoManager.getInstance().getDaoSession().getTargetInfoDao();
        // detachAll empties the DAO's cache, so load reads the row written by the page instead of
        // a cached entity.
        dao.detachAll();
        assertEquals(12000, dao.load(UserManager.getInstance().getUserId()).getStepNumber());
        assertEquals(12000, serverTarget());
    }

    /** The step target the app-server stand-in holds for the logged-in user. */
    private static int serverTarget() {
        // Reads data.stepNumber from the JSON answer; a missing field throws here instead of
        // failing an assert.
        return StandInServer.call("GET", "app-user-info/userTarget", null).getAsJsonObject("data").get("stepNumber").getAsInt();
    }
}
