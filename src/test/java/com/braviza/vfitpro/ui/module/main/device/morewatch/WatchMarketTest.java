package com.braviza.vfitpro.ui.module.main.device.morewatch;

import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.api.StandInServer;
import com.braviza.vfitpro.data.greendao.DialInfoDao;
import com.braviza.vfitpro.entity.device.DialInfo;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.stubs.watch.WatchFlash;
import com.braviza.vfitpro.stubs.watch.WatchStandIn;
import com.braviza.vfitpro.ui.module.main.MainActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.JLWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * The watch face market from the device tab's "more" with a watch bound there: the server's dial
 * groups for the watch's id, a dial of one installed, sent to a JL watch's flash and shown there,
 * or sent to a non-JL watch in its dial sync commands.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchMarketTest {

    /** The command that carries a dial to a non-JL watch. */
    private static final int SYNC_DIAL = 131;

    @After
    public void tearDown() {
        JLWatch.disconnect();
    }

    /** The view of the group's row that shows the dial named so. */
    private static View dial(RecyclerView groups, String group, String name) {
        // getChildCount counts only the views currently laid out, not all adapter items, so a
        // group or dial that is scrolled out of view is not found and ends in the AssertionError.
        for (int i = 0; i < groups.getChildCount(); i++) {
            View row = groups.getChildAt(i);
            if (group.equals(((TextView) row.findViewById(R.id.tv_item_watch_market_theme_name)).getText().toString())) {
                RecyclerView dials = row.findViewById(R.id.rv_item_watch_market_theme);
                for (int j = 0; j < dials.getChildCount(); j++) {
                    View item = dials.getChildAt(j);
                    if (name.equals(((TextView) item.findViewById(R.id.tv_more_watch_name)).getText().toString())) {
                        return item;
                    }
                }
            }
        }
        throw new AssertionError("the market shows no dial " + name + " in " + group);
    }

    /** Installs the Sport group's Runner from the market that the bound watch's device tab opens. */
    private static void installRunner() {
        // The wait ends once the market activity is finishing, so this returns only after the
        // install has made the page close.
        StandInServer.await(tapRunnerInstall()::isFinishing);
    }

    private static DeviceActivity tapRunnerInstall() {
        MainActivity main = JLWatch.bindFromDeviceTab();
        tap(main.findViewById(R.id.tv_more));
        DeviceActivity market = DeviceScreens.follow(main).get();
        RecyclerView groups = market.findViewById(R.id.rv_watch_market_theme);
        // Two groups laid out means the server's dial groups have arrived and been bound, so the
        // search below can find Runner.
        StandInServer.await(() -> groups.getChildCount() == 2);

        tap(dial(groups, "Sport", "Runner").findViewById(R.id.tv_more_watch_install));
        return market;
    }

    private static DialInfo kept() {
        // greenDAO's unique() returns null when no row matches, which the no-room test allows for,
        // and fails if more than one row matches.
        return GreenDaoManager.getInstance().getDaoSession().getDialInfoDao().queryBuilder()
                .where(DialInfoDao.Properties.DeviceId.eq(DeviceManager.getInstance().getDeviceId())).unique();
    }

    @Test
    public void installedDialGoesToTheWatchAndShows() throws Exception {
        // The flash starts with one dial, which the next assertions expect to find first.
        WatchFlash flash = JLWatch.watch("/CLASSIC BLACK").getFlash();
        installRunner();

        // The new dial is added after the existing one and becomes current, and its bytes equal
        // the server's bin file for the same id.
        assertEquals(List.of("/CLASSIC BLACK", "/RUNNER"), flash.getDials());
        assertEquals("/RUNNER", flash.getCurrentDial());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/files/dial/D2001.bin").toPath()),
                flash.getDial("/RUNNER"));
        // The kept image path ends with the dial's name and id, and the file is on disk.
        assertTrue(kept().getCustomizeImagePath().endsWith("Runner_D2001.png"));
        assertTrue(new File(kept().getCustomizeImagePath()).exists());
    }

    @Test
    public void aDialTheWatchHasNoRoomForIsNotKept() throws Exception {
        WatchFlash flash = JLWatch.watch("/CLASSIC BLACK").getFlash();
        // A large album dial is added first, so the flash has no room left for Runner.
        flash.addDial("/ALBUM", new byte[4 * 1024 * 1024 - 32]);
        // tapRunnerInstall is used instead of installRunner because here the market page is not
        // expected to finish; the test waits for the no-space toast instead.
        DeviceActivity market = tapRunnerInstall();
        String noSpace = market.getString(R.string.toast_watch_not_enough_space);
        StandInServer.await(() -> noSpace.equals(ShadowToast.getTextOfLatestToast()));

        // The flash still holds only the two dials it had before the install.
        assertEquals(List.of("/CLASSIC BLACK", "/ALBUM"), flash.getDials());
        // Either no dial row exists for the device, or the row that exists is not Runner's.
        assertTrue(kept() == null || !kept().getCustomizeImagePath().endsWith("Runner_D2001.png"));
    }

    @Test
    public void installedDialGoesToANonJLWatchInItsSyncCommands() throws Exception {
        // A watch named this way takes dials through its sync commands rather than through a JL
        // flash, and records each command number it receives.
        WatchStandIn watch = JLWatch.watchNamed("HW16");
        installRunner();

        // the 68-byte dial in one 200-byte chunk, which the watch confirmed
        assertEquals(1, Collections.frequency(watch.getCommands(), SYNC_DIAL));
        // The kept image is the server's png, byte for byte, not the bin that a JL watch gets.
        assertEquals(3, kept().getType());
        assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/files/dial/D2001.png").toPath()),
                Files.readAllBytes(new File(kept().getCustomizeImagePath()).toPath()));
    }
}
