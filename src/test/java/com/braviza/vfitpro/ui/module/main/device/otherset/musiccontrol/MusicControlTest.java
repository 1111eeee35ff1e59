/*
 * Registers two media-button receivers with the shadowed package manager, connects the settings
 * watch and goes from the other settings page to music control. It checks that both players are
 * listed and that, with nothing picked yet, the first one is shown as the player in use. Tapping
 * the second row must then store its package in DeviceManager. It must also change the shown name
 * and move the row selection to that row.
 */
package com.braviza.vfitpro.ui.module.main.device.otherset.musiccontrol;

import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.tap;
import static com.braviza.vfitpro.ui.module.main.device.DeviceScreens.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braviza.vfitpro.R;
import com.braviza.vfitpro.manager.DeviceManager;
import com.braviza.vfitpro.ui.module.main.device.DeviceActivity;
import com.braviza.vfitpro.ui.module.main.device.DeviceScreens;
import com.braviza.vfitpro.ui.module.main.device.SettingsWatch;
import com.braviza.vfitpro.ui.module.main.device.otherset.OtherSettingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Music control, from the other settings page: the phone's players are listed, and the one
 * picked is kept as the player whose notifications carry the track for the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicControlTest {

    @After
    public void tearDown() {
        SettingsWatch.disconnect();
    }

    /**
     * Adds a fake app answering ACTION_MEDIA_BUTTON, so a package manager lookup for that intent
     * returns it.
     */
    private static void installPlayer(String packageName, String label) {
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new ActivityInfo();
        player.activityInfo.packageName = packageName;
        player.activityInfo.name = packageName + ".MediaButtonReceiver";
        player.activityInfo.applicationInfo = new ApplicationInfo();
        player.activityInfo.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is what the label lookup returns, which is why the screen shows
        // "Tunes" and "Radio".
        player.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_MEDIA_BUTTON), player);
    }

    @Test
    public void pickedPlayerIsKept() {
        // Install order sets list order: Tunes is position 0 and Radio is position 1, which the
        // asserts below depend on.
        installPlayer("org.example.tunes", "Tunes");
        installPlayer("org.example.radio", "Radio");
        SettingsWatch.connect();
        DeviceActivity activity = DeviceScreens.open(OtherSettingFragment.class.getSimpleName()).get();
        tap(activity.findViewById(R.id.lrtv_music_control));
        // The tap on the music control row replaces the other settings page with
        // MusicControlFragment within the same activity.
        assertTrue(visible(activity) instanceof MusicControlFragment);

        RecyclerView players = activity.findViewById(R.id.rv_music_control);
        assertEquals(2, players.getAdapter().getItemCount());
        TextView chosen = activity.findViewById(R.id.tv_musicApp_name);
        // with none picked yet, the first player is the one in use
        assertEquals("Tunes", chosen.getText().toString());

        // Both rows fit on the screen, so their view holders exist without scrolling.
        tap(players.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("org.example.radio", DeviceManager.getInstance().getMusicDefault());
        assertEquals("Radio", chosen.getText().toString());
        // Only the tapped row's mark is selected; the earlier default row is cleared.
        assertTrue(players.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rb_item2).isSelected());
        assertFalse(players.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rb_item2).isSelected());
    }
}
