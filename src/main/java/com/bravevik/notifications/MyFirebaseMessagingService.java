/*
 * Receives Firebase Cloud Messaging messages. When a message carries a data payload, it posts a
 * system notification that opens MainActivity with the payload's message text as an extra.
 * Notification-only payloads are only logged here, so this class shows nothing for them. Every
 * notification uses the same id, so a new one replaces the previous one instead of stacking.
 */
package com.bravevik.notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bravevik.R;
import com.bravevik.activitie.MainActivity;
import com.bravevik.utils.Constants;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";
    private NotificationManager mNotificationManager;
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e(TAG, "From: " + remoteMessage.getFrom());
        // Only the data map triggers a notification. A message with both data and a notification
        // block is shown once, from its data, and its notification body is only logged.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Message data payload: " + remoteMessage.getData());
            sendNotification(remoteMessage);
        }
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void sendNotification(RemoteMessage remoteMessage) {
        String key1 = "Notification";
        String messageKey = "message";
        String ticker = "ticker";

        Intent intent = new Intent(this, MainActivity.class);

        // CLEAR_TOP reuses an existing MainActivity and drops any activities above it. NEW_TASK
        // lets the activity start from this service's context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Constants.KEY_GOOGLE_ClOUD_MESSAGING, key1);
        // Reads the text under the data key "message", the same value later used for the
        // notification body; a missing key yields null.
        String message = remoteMessage.getData().get(messageKey);
        intent.putExtra(Constants.KEY_sender_message, message);

        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Request code 0 with FLAG_UPDATE_CURRENT keeps one pending intent whose extras each new
        // message overwrites, so a tap always delivers the latest text.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_logo_push)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo_push))
                        .setContentTitle(getString(R.string.app_name))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getData().get(messageKey)))
                        .setContentText(remoteMessage.getData().get(messageKey))
                        .setAutoCancel(true)
                        .setTicker(ticker);

        mBuilder.setContentIntent(contentIntent);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(defaultSoundUri);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
