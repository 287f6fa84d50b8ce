/*
 * Receives Firebase messages and decides which path handles each one. handleIntent runs for every
 * delivered intent and first calls super, which calls onMessageReceived when the library passes
 * the message to the app. That method sets a flag and shows or queues the message through
 * FirebaseNotificationHelper. If the flag is still false, handleIntent rebuilds the data from the
 * intent extras and applies the same in-app queuing rule itself. The flag is then reset, so each
 * intent is judged on its own.
 */
package com.telbeza.testzapp.analytics;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.telbeza.testzapp.util.SharedPreferanceManager;

import java.util.HashMap;
import java.util.Map;

public class TestZappFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = TestZappFirebaseMessagingService.class.getSimpleName();
    /**
     * Set inside super.handleIntent and read right after it in the same call, so it only ever
     * describes the intent currently being handled.
     */
    private boolean onMsgReceivedCalled = false;

    @Override
    public void onNewToken(String token) {
        // called when a new token for the default Firebase project is generated
        Log.d(TAG, "Refreshed token");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        onMsgReceivedCalled = true;
        FirebaseNotificationHelper.displayNotification(remoteMessage);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        Bundle bundle = intent.getExtras();

        if(bundle != null){
            Map<String, String> pushMap = new HashMap<>();
            for (String key : bundle.keySet()) {
                // String.valueOf turns a null extra into the text "null", so a key that is present
                // with a null value still passes the non-null checks below.
                String valStr = String.valueOf(bundle.get(key));
                pushMap.put(key, valStr);
            }

            // only when onMessageReceived didn't already handle this message
            if(!onMsgReceivedCalled) {

                // The same rule as in displayNotification, except that an intent with a "token"
                // extra is never queued.
                if(pushMap.get("token") == null && pushMap.get("InAppImagePortraitUrl") != null) {
                    if ((pushMap.get("AndroidAppLink") != null) || (pushMap.get("AndroidLink") != null))
                    {
                        SharedPreferanceManager.getInstance().addPushToInAppNotification(pushMap);
                    }
                }
            }

            // Reset only when the intent has extras; an intent without extras leaves the flag as
            // it was.
            onMsgReceivedCalled = false;
        }
    }

}
