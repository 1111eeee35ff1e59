package com.braviza.vfitpro.ui.module.main.device.otherset.musiccontrol;

import static com.braviza.vfitpro.ui.module.main.device.SettingsWatch.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.braviza.vfitpro.entity.device.MusicControlInfo;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.module.main.device.ScreenView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Music control: the phone's players are listed, and the one picked is kept as the player whose
 * notifications carry the track for the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicControlTest {

    private MusicControlPresenter presenter;

    static class Screen extends ScreenView implements MusicControlContract.IMusicControlView {
    }

    private static void installPlayer(String packageName, String label) {
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = packageName;
        player.activityInfo.name = packageName + ".MediaButtonReceiver";
        player.activityInfo.applicationInfo = new ApplicationInfo();
        player.activityInfo.applicationInfo.packageName = packageName;
        player.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MEDIA_BUTTON), player);
    }

    @After
    public void tearDown() {
        presenter.close();
    }

    @Test
    public void pickedPlayerIsKept() {
        installPlayer("org.example.tunes", "Tunes");
        installPlayer("org.example.radio", "Radio");
        presenter = new MusicControlPresenter(new Screen());

        presenter.refreshData();
        idle();
        List<MusicControlInfo> players = presenter.datas.getValue();
        assertEquals(2, players.size());
        // with none picked yet, the first player is the one in use
        assertTrue(players.get(0).isChoice());

        presenter.choicePkg(players.get(1));
        assertEquals("org.example.radio", DeviceManager.getInstance().getMusicDefault());
        assertEquals("Radio", presenter.choiceData.getValue().getName());
        assertFalse(players.get(0).isChoice());
        assertTrue(MusicControl.isNoSupportRemoteController("org.example.radio"));
        assertFalse(MusicControl.isNoSupportRemoteController("org.example.tunes"));
    }
}
