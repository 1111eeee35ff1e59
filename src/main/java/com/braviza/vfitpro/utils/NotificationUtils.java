/*
 * Builds, but does not post, a notification with a small icon, title, text and the current time.
 * On Android 8.0 (API 26) and later it first registers a notification channel, because a
 * notification needs one there to be shown.
 */
package com.braviza.vfitpro.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.annotation.DrawableRes;

public class NotificationUtils {
    /**
     * 創建一個默認的通知
     *
     * @param context   context
     * @param iconResId 小圖標
     * @param title     標題
     * @param content   內容
     * @return 通知
     */
    public static Notification createNotification(Context context, @DrawableRes int iconResId, String title, String content) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // The package name is the channel id, so every notification from this helper shares
            // one channel.
            String channelId = context.getPackageName();
            String channelName = "BackgroundLocation";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.setShowBadge(true);
            // Registering an existing channel id again does not create a second channel, so
            // repeated calls keep a single one.
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context.getApplicationContext(), channelId);
        } else {
            // Channels do not exist before API 26, so this builder takes no channel id.
            builder = new Notification.Builder(context.getApplicationContext());
        }

        builder.setSmallIcon(iconResId)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis());

        return builder.build();
    }
}
