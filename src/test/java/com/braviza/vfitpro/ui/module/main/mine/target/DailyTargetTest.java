package com.braviza.vfitpro.ui.module.main.mine.target;

import static org.junit.Assert.assertEquals;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.data.greendao.TargetInfoDao;
import com.braviza.vfitpro.entity.device.TargetInfo;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.module.main.mine.RecordingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A daily target set on DailyTargetFragment's presenter is kept in the phone's target table once
 * the server has taken it (DailyTargetModelTest reads it back from the server).
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTargetTest {

    @Test
    public void stepTargetIsKeptOnServerAndPhone() throws Exception {
        StandInServer.start();
        StandInServer.signUp("tom@example.com", "secret1");
        Screen screen = new Screen();
        DailyTargetPresenter presenter = new DailyTargetPresenter(screen);
        presenter.queryTargetInfo();
        StandInServer.await(() -> screen.shown != null);
        screen.shown = null;

        presenter.setDailyTargetData(R.id.lrtv_daily_daily_steps_target, "12000");
        StandInServer.await(() -> screen.shown != null || screen.failure != 0);
        assertEquals(0, screen.failure);
        assertEquals(12000, screen.shown.getStepNumber());

        TargetInfoDao dao = GreenDaoManager.getInstance().getDaoSession().getTargetInfoDao();
        dao.detachAll();
        assertEquals(12000, dao.load(UserManager.getInstance().getUserId()).getStepNumber());
    }

    private static class Screen extends RecordingView implements DailyTargetContract.IDailyTargetView {
        TargetInfo shown;

        @Override
        public void showDailyTargetData(TargetInfo targetInfo) {
            shown = targetInfo;
        }
    }
}
