package com.braviza.vfitpro.ui.module.main.mine.target;

import static org.junit.Assert.assertEquals;

import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.entity.device.UnitSetting;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Daily targets kept on the app-server stand-in through DailyTargetModel: with the phone's copy
 * gone, they come back from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTargetModelTest {

    private TargetInfo answer;
    private int failure;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        StandInServer.signUp("dave@example.com", "secret");
    }

    @Test
    public void targetsComeBackFromTheServer() {
        TargetInfo target = new TargetInfo();
        target.setUserId(UserManager.getInstance().getUserId());
        target.setStepNumber(12000);
        target.setSleepHour(7);
        target.setSleepMinute(30);
        target.setSportCalories(450);
        new DailyTargetModel(new Presenter()).keepTargetInfo(target);
        StandInServer.await(() -> answer != null || failure != 0);
        assertEquals(0, failure);

        GreenDaoManager.getInstance().getDaoSession().getTargetInfoDao().deleteAll();
        answer = null;
        new DailyTargetModel(new Presenter()).getTargetInfo();
        StandInServer.await(() -> answer != null || failure != 0);
        assertEquals(0, failure);
        assertEquals(12000, answer.getStepNumber());
        assertEquals(7, answer.getSleepHour());
        assertEquals(30, answer.getSleepMinute());
        assertEquals(450, answer.getSportCalories());
    }

    private class Presenter implements DailyTargetContract.IDailyTargetPresenter {
        @Override
        public void onTargetInfoResult(TargetInfo targetInfo) {
            answer = targetInfo;
        }

        @Override
        public void onRequestFail(int code, boolean show) {
            failure = code;
        }

        @Override
        public void onUnitSetting(UnitSetting unitSetting) {
        }

        @Override
        public void onRequestSuccess() {
        }
    }
}
