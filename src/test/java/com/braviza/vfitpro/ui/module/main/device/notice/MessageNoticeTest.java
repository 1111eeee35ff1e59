package com.braviza.vfitpro.ui.module.main.device.notice;

import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.tap;
import static com.braviza.vfitpro.ui.module.main.device.SettingsWatch.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.data.greendao.MessageNoticeDao;
import com.braviza.vfitpro.entity.device.MessageNotice;
import com.braviza.vfitpro.entity.device.MessageSwitch;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.protocol.ProtocolAppToDevice;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Notifications, from the device tab's card: the call switch, the app message switch and each
 * app's switch reach the watch and are kept in MessageNoticeDao for the device.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNoticeTest {

    @After
    public void tearDown() {
        SettingsWatch.disconnect();
    }

    @Test
    public void noticeSwitchesReachWatchAndAreKept() {
        SettingsWatch watch = SettingsWatch.connect();
        DeviceActivity activity = DeviceScreens.open(MessageNoticeFragment.class.getSimpleName()).get();

        tap(activity.findViewById(R.id.lrtv_call_notice).findViewById(R.id.btn_lrtv_right));
        // The tap is enough to send the frame, and frame(122) fails the test if the watch never
        // received one of that command.
        assertArrayEquals(ProtocolAppToDevice.callRemind(1), watch.frame(122));
        tap(activity.findViewById(R.id.lrtv_message_notice).findViewById(R.id.btn_lrtv_right));
        RecyclerView apps = activity.findViewById(R.id.rv_notice_list);
        // The app list is shown only after the message switch is on, so that tap must come first.
        assertTrue(apps.isShown());
        tapAppSwitch(apps, 1); // WeChat
        tapAppSwitch(apps, 5); // WhatsApp

        MessageSwitch expected = new MessageSwitch();
        expected.setMessageSwitch("00000100010");
        // The switch string sets the character for list position p counting p places from its
        // right end; positions 1 and 5 give "00000100010", and the expected frame is built from
        // that same string.
        assertArrayEquals(ProtocolAppToDevice.messageSwitch(1, expected), watch.frame(124));
        MessageNotice stored = GreenDaoManager.getInstance().getDaoSession().getMessageNoticeDao().queryBuilder()
                .where(MessageNoticeDao.Properties.DeviceId.eq(watch.deviceId)).unique();
        assertEquals(1, stored.getCallRemind());
        assertEquals(1, stored.getMessageRemind());
        // 0b100010 is 34, bits 1 and 5, the same two positions as the string above.
        assertEquals(0b100010, stored.getMessageSwitch());
    }

    /** Taps the switch of the app at this position of the list, scrolled into view. */
    private static void tapAppSwitch(RecyclerView apps, int position) {
        // A RecyclerView gives no view holder for a position that is not laid out, so the list is
        // scrolled and the looper run before the lookup.
        apps.scrollToPosition(position);
        idle();
        tap(apps.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.swi_notice_btn));
    }
}
