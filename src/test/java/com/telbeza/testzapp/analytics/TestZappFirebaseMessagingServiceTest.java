/*
 * Checks how the messaging service treats incoming pushes. A notification message is posted and
 * opens HomeActivity carrying its data pairs. A push with a portrait image URL and a link is kept
 * as a JSON list in private shared preferences and not posted. storedPushes() and posted() read
 * back those two results. handleIntent is also tested with the app in the foreground and in the
 * background, and with a new-token intent. Calls within a test share the same preferences and
 * notification manager, so counts add up across them.
 */
package com.telbeza.testzapp.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbeza.testzapp.activities.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TestZappFirebaseMessagingServiceTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The service is built through Robolectric and created, so its onCreate has run before any
     * message arrives.
     */
    private final TestZappFirebaseMessagingService service =
            Robolectric.buildService(TestZappFirebaseMessagingService.class).create().get();

    /** A notification message as FCM delivers it: notification keys plus the data pairs. */
    private static Bundle push(String... data) {
        Bundle b = new Bundle();
        b.putString("gcm.n.e", "1");
        b.putString("gcm.notification.title", "New quiz");
        b.putString("gcm.notification.body", "Try today's questions");
        // Data arguments alternate key, value and are added next to the notification title and
        // body keys.
        for (int i = 0; i < data.length; i += 2) b.putString(data[i], data[i + 1]);
        return b;
    }

    /**
     * An image URL together with a link: the pair the tests expect to be stored as an in-app push.
     */
    private static final String[] IN_APP = {"InAppImagePortraitUrl", "http://img/p.png", "AndroidLink", "http://l"};

    private List<Map<String, String>> storedPushes() {
        // The default "[]" makes an empty store parse to an empty list rather than null.
        String json = app.getSharedPreferences("testzapp_push_prefs", Context.MODE_PRIVATE)
                .getString("in_app_notifications", "[]");
        return new Gson().fromJson(json, new TypeToken<List<Map<String, String>>>() {}.getType());
    }

    private List<Notification> posted() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void notificationMessageIsPostedAndOpensHomeWithItsData() {
        // The single data pair "quizId" = "42" is expected as an extra on the notification's
        // content intent.
        service.onMessageReceived(new RemoteMessage(push("quizId", "42")));

        assertEquals(1, posted().size());
        Notification n = posted().get(0);
        assertEquals("New quiz", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try today's questions", n.extras.getString(Notification.EXTRA_TEXT));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("42", open.getStringExtra("quizId"));
        assertTrue(storedPushes().isEmpty());
    }

    @Test
    public void inAppPushIsStoredAndNotPosted() {
        service.onMessageReceived(new RemoteMessage(push(IN_APP)));
        // an image URL without any link is neither stored nor posted
        service.onMessageReceived(new RemoteMessage(push("InAppImagePortraitUrl", "http://img/p.png")));
        // a data-only push, with no notification payload
        Bundle dataOnly = new Bundle();
        for (int i = 0; i < IN_APP.length; i += 2) dataOnly.putString(IN_APP[i], IN_APP[i + 1]);
        service.onMessageReceived(new RemoteMessage(dataOnly));

        assertTrue(posted().isEmpty());
        // Of the three messages, only the first and the data-only one are stored, in arrival
        // order, so entry 0 holds the first link.
        assertEquals(2, storedPushes().size());
        assertEquals("http://l", storedPushes().get(0).get("AndroidLink"));
    }

    @Test
    public void handleIntentStoresInAppPushOnceAndSkipsToken() {
        // The same intent is reused so both handleIntent calls see an identical in-app push.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtras(push(IN_APP));
        // app in the foreground: the SDK hands the message to onMessageReceived, which stores it
        service.handleIntent(intent);
        assertEquals(1, storedPushes().size());
        assertTrue(posted().isEmpty());

        // app in the background: the SDK shows the notification itself; only handleIntent stores it
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo();
        // A cached-importance process makes the app count as in the background for the second
        // call.
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));
        service.handleIntent(intent);
        // The background call adds exactly one stored entry and one posted notification, so the
        // push is not stored twice.
        assertEquals(2, storedPushes().size());
        assertEquals(1, posted().size());

        // A new-token intent that carries the same in-app extras leaves the store unchanged.
        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN")
                .putExtra("token", "t1").putExtras(push(IN_APP)));
        assertEquals(2, storedPushes().size());
    }
}
