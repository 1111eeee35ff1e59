package com.braviza.vfitpro.ui.module.main.device.notice;

import static com.braviza.vfitpro.ui.module.main.device.SettingsWatch.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.braviza.vfitpro.data.greendao.MessageNoticeDao;
import com.braviza.vfitpro.entity.device.MessageNotice;
import com.braviza.vfitpro.entity.device.MessageSwitch;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.device.ScreenView;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Notification switches: calls, app messages and each app's switch reach the watch and are kept
 * in MessageNoticeDao for the device.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNoticeTest {

    private MessageNoticePresenter presenter;

    static class Screen extends ScreenView implements MessageNoticeContract.IMessageNoticeView {
        int call;
        int message;
        String apps;

        @Override
        public void showMessageNotice(int callRemind, int smsRemind, int messageRemind, MessageSwitch messageSwitch) {
            call = callRemind;
            message = messageRemind;
            apps = messageSwitch.getBinaryMessageSwitch();
        }
    }

    @After
    public void tearDown() {
        presenter.close();
        SettingsWatch.disconnect();
    }

    @Test
    public void noticeSwitchesReachWatchAndAreKept() {
        SettingsWatch watch = SettingsWatch.connect();
        Screen screen = new Screen();
        presenter = new MessageNoticePresenter(screen);
        presenter.getMessageNotice();

        presenter.setCallRemind(1);
        idle();
        assertArrayEquals(ProtocolAppToDevice.callRemind(1), watch.frame(122));
        presenter.setMessageRemind(1);
        idle();
        // WeChat and WhatsApp on, as the screen's list builds the string (highest bit first)
        presenter.setMessageSwitch("00000100010");
        idle();

        MessageSwitch apps = new MessageSwitch();
        apps.setMessageSwitch("00000100010");
        assertArrayEquals(ProtocolAppToDevice.messageSwitch(1, apps), watch.frame(124));
        MessageNotice stored = GreenDaoManager.getInstance().getDaoSession().getMessageNoticeDao().queryBuilder()
                .where(MessageNoticeDao.Properties.DeviceId.eq(watch.deviceId)).unique();
        assertEquals(1, stored.getCallRemind());
        assertEquals(1, stored.getMessageRemind());
        assertEquals(0b100010, stored.getMessageSwitch());
        assertEquals("00000100010", screen.apps);
        assertEquals(3, screen.done);
    }
}
