package com.braviza.vfitpro.ui.module.main.device.otherset.musiccontrol;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.braviza.vfitpro.manager.DeviceManager;

import java.util.List;

/**
 * The phone's music players, found as the receivers of the media button, and the one whose track
 * the watch shows and controls.
 */
public class MusicControl {

    /**
     * Static helpers only.
     */
    private MusicControl() {
    }

    /**
     * Every receiver of the media button; a player may have several.
     */
    public static List<ResolveInfo> getMediaButtonReceiver(PackageManager pm) {
        // Flags 0: every receiver, in PackageManager's order.
        return pm.queryBroadcastReceivers(new Intent(Intent.ACTION_MEDIA_BUTTON), 0);
    }

    /**
     * The player chosen on the music control screen, or the first player when none is chosen or
     * the chosen one is gone; null when the phone has no player.
     */
    public static ResolveInfo getPrefMusicPlayer(Context context) {
        List<ResolveInfo> players = getMediaButtonReceiver(context.getPackageManager());
        if (players == null || players.isEmpty()) {
            return null;
        }
        // May be null or stale. No package name then matches, and the first player is used.
        String chosen = DeviceManager.getInstance().getMusicDefault();
        for (ResolveInfo player : players) {
            if (player.activityInfo.packageName.equals(chosen)) {
                return player;
            }
        }
        return players.get(0);
    }

    /**
     * True for a notification of the chosen player: its track is read from the player's media
     * session rather than forwarded as a message.
     */
    public static boolean isNoSupportRemoteController(String packageName) {
        // Null or empty package names are never the chosen player.
        return !TextUtils.isEmpty(packageName)
                && packageName.equals(DeviceManager.getInstance().getMusicDefault());
    }
}
