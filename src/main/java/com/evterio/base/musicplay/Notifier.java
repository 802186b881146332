/*
 * Keeps one ongoing notification for PlayService under a fixed id. showPlay stores the system
 * NotificationManager in a static field and posts the music's title; cancel uses that stored
 * manager, so before the first showPlay it does nothing.
 */
package com.evterio.base.musicplay;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * The status bar notification that shows what PlayService is playing.
 */
public class Notifier {

    /**
     * The same id on every post, so a new title replaces the shown notification instead of adding
     * one.
     */
    private static final int NOTIFICATION_ID = 0x111;

    private static final String CHANNEL_ID = "music_play";

    private static NotificationManager notificationManager;

    static void showPlay(Context ctx, Music music) {
        notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8 and later need a channel before posting; creating an existing channel id again
        // leaves that channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "播放", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(music.getTitle())
                .setOngoing(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    public static void cancel() {
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
        }
    }
}
