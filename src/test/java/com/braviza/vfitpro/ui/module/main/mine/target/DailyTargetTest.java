package com.braviza.vfitpro.ui.module.main.mine.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.data.greendao.TargetInfoDao;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.application.HaiFitApplication;
import com.braviza.vfitpro.ui.module.main.mine.MineActivity;
import com.braviza.vfitpro.ui.module.main.mine.MineScreens;
import com.braviza.vfitpro.utils.PrefUtil;
import com.braviza.vfitpro.views.LeftRightTextView;
import com.braviza.vfitpro.views.wheelpicker.WheelPicker;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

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
        StandInServer.await(() -> !steps.getRightText().isEmpty());

        MineScreens.tap(steps);
        Dialog dialog = ShadowDialog.getLatestDialog();
        WheelPicker wheel = dialog.findViewById(R.id.wp_content);
        int position = wheel.getData().indexOf("12000");
        assertTrue(position >= 0);
        wheel.setSelectedItemPosition(position, false);
        MineScreens.tap(dialog.findViewById(R.id.tv_confirm));
        StandInServer.await(() -> steps.getRightText().startsWith("12000"));

        TargetInfoDao dao = GreenDaoManager.getInstance().getDaoSession().getTargetInfoDao();
        dao.detachAll();
        assertEquals(12000, dao.load(UserManager.getInstance().getUserId()).getStepNumber());
        assertEquals(12000, serverTarget());
    }

    /** The step target the app-server stand-in holds for the logged-in user. */
    private static int serverTarget() throws Exception {
        String base = PrefUtil.getStringValue(RuntimeEnvironment.getApplication(), HaiFitApplication.PREF_KEY_BASE_URL, "");
        Request request = new Request.Builder().url(base + "app-user-info/userTarget")
                .header("access-token", UserManager.getInstance().getAccessToken()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("stepNumber").getAsInt();
        }
    }
}
