/*
 * Posts the app's notification, which opens HomeActivity with the clipboard text as it was at
 * posting time. On Android O and later, it first creates a low-importance channel for that
 * notification. showNotification is the only public entry point, and it calls createChannel.
 * createChannel builds the channel only when none exists under channelId, because the app cannot
 * change a channel's importance once it has been created.
 */
package com.obtelio.uzawconverter.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obtelio.uzawconverter.R;
import com.obtelio.uzawconverter.activity.HomeActivity;

public class NotificationHelper {

    Context context;
    /**
     * Every notification from this helper goes through this one channel id.
     */
    protected final String channelId = "com.example.uzawconverter.ANDROID";
    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    private void createChannel(NotificationManager notificationManager) {
        NotificationChannel mChannel = notificationManager.getNotificationChannel(channelId);
        if (mChannel == null) {
            mChannel = new NotificationChannel(channelId,
                    context.getResources().getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription(context.getResources().getString(R.string.app_name));
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    public void showNotification(String newItem, int id ,boolean isSticky) {
        Intent intent = new Intent(context, HomeActivity.class);
        // The clipboard is read now, when the notification is posted, not when it is tapped.
        intent.putExtra("copy text", ClipboardUtils.getClipboardText(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call updates the same pending
        // intent, so its extra always holds the clipboard text from the latest post.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context, channelId)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(newItem)
                .setAutoCancel(!isSticky)
                .setOngoing(isSticky)
                .setSound(alarmSound)
                .setContentIntent(pendingIntent);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationChannel exists only from API 26. On older devices the builder ignores the
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(notificationManager);
        }
        // Posting again with the same id replaces the notification already shown.
        notificationManager.notify(id, notifyBuilder.build());

    }


}
