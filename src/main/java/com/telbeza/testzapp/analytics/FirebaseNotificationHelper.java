/*
 * Turns an incoming Firebase Cloud Messaging message into either a stored in-app entry or a system
 * tray notification. If the data map carries an in-app portrait image URL, the map goes to the
 * shared-preference manager, but only when it also has one of the two link keys, and nothing is
 * shown in the tray. Otherwise a notification is built. From API 26 it uses a channel whose ID is
 * derived from the package name. It may carry a large image downloaded from the notification's
 * image URL. Tapping it opens HomeActivity with every data pair as an extra. displayNotification
 * stores the system notification manager in a static field before createNotificationChannel reads
 * it, so that order must be kept.
 */
package com.telbeza.testzapp.analytics;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;
import com.telbeza.testzapp.R;
import com.telbeza.testzapp.TestZappApplication;
import com.telbeza.testzapp.activities.HomeActivity;
import com.telbeza.testzapp.util.SharedPreferanceManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public class FirebaseNotificationHelper {

    private static final String TAG = FirebaseNotificationHelper.class.getSimpleName();
    /**
     * Every tray notification is posted with this same ID, so a new message replaces the one still
     * showing instead of adding another.
     */
    private final static int NOTIFICATION_ID = 0;
    private static final String CHANNEL_NAME = "FirebaseNotifications";
    private static final String CHANNEL_DESCRIPTION = "Firebase Notifications Channel";
    /**
     * Set on every call to displayNotification just before createNotificationChannel, which reads
     * it directly and would fail if it were still unset.
     */
    private static NotificationManager notificationManager;

    /**
     * A data-only message, one without a notification payload, has no title, body or image.
     */
    public static void displayNotification(RemoteMessage remoteMessage) {

        RemoteMessage.Notification notification = remoteMessage.getNotification();
        String title = notification != null ? notification.getTitle() : null;
        String body = notification != null ? notification.getBody() : null;
        Map<String, String> pushMap = remoteMessage.getData();

        // A message with an in-app image never reaches the tray: with an app link or a web link it
        // is queued for in-app display, and with neither it is silently dropped.
        if (pushMap.get("InAppImagePortraitUrl") != null) {
            if ((pushMap.get("AndroidAppLink") != null) || (pushMap.get("AndroidLink") != null))
            {
                SharedPreferanceManager.getInstance().addPushToInAppNotification(pushMap);
            }
        } else {

            notificationManager = (NotificationManager) TestZappApplication.getAppContext()
                    .getSystemService(Context.NOTIFICATION_SERVICE);

            Notification.Builder notificationBuilder;
            // From API 26 a builder needs a channel ID, so the channel is created first; creating
            // it again with the same ID on later calls does not add a second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
                notificationBuilder =
                        new Notification.Builder(TestZappApplication.getAppContext(), getChannelId());
            } else {
                notificationBuilder =
                        new Notification.Builder(TestZappApplication.getAppContext());
            }

            //setup style
            Notification.BigTextStyle style = new Notification.BigTextStyle();
            // The expanded style shows the whole body, while setContentText below shows only a
            // collapsed single line; title and body are null for a data-only message.
            style.setBigContentTitle(title);
            style.bigText(body);

            Bitmap icon = null;
            //setup large icon if exist
            if (notification != null && notification.getImageUrl() != null) {
                // The download runs on the calling thread, so posting waits until it completes or
                // fails; a failed fetch leaves icon null and the notification has no large icon.
                icon = getBitmapFromUrl(notification.getImageUrl().toString());
            }

            notificationBuilder.setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.drawable.home_logo)
                    .setAutoCancel(true)
                    .setStyle(style)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(getPendingIntent(pushMap))
                    .setLargeIcon(icon);

            notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
        }

    }


    /**
     * Connects to the URL and decodes the response stream into a bitmap; a malformed URL, a
     * network error or a non-HTTP connection that fails the cast all return null, as does data
     * BitmapFactory cannot decode.
     */
    private static Bitmap getBitmapFromUrl(String imageUrl) {
        try {
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);

        } catch (Exception e) {
            return null;
        }
    }

    private static PendingIntent getPendingIntent(Map<String, String> data) {
        Intent intent = new Intent(TestZappApplication.getAppContext(), HomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity to the front and hands it the
        // new intent, instead of stacking another instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (data != null && !data.isEmpty()) {
            Set<Map.Entry<String, String>> entrySet = data.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                // Each value is a String extra under its data key, so HomeActivity reads exactly
                // the keys the message carried.
                intent.putExtra(entry.getKey(), entry.getValue());
                Log.d(TAG, entry.getKey() + "  " + entry.getValue());
            }
        }

        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE exists only from API 23. With the fixed request code 0,
        // FLAG_UPDATE_CURRENT replaces the extras held by any earlier pending intent, so only the
        // latest message's data reaches the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(TestZappApplication.getAppContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(TestZappApplication.getAppContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return pendingIntent;
    }

    private static void createNotificationChannel() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    getChannelId(),
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(CHANNEL_DESCRIPTION);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * For a package named "a.b" this gives "a.b_FirebaseNotifications"; the builder and the
     * channel must get the same value.
     */
    private static String getChannelId() {
        return TestZappApplication.getAppContext().getPackageName()+"_"+CHANNEL_NAME;
    }
}
