package com.telbeza.testzapp.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbeza.testzapp.TestZappApplication;

import java.util.Map;

/**
 * Logs the app's events to Firebase Analytics.
 */
public class AnalyticsManager {

    private static AnalyticsManager instance;

    public static synchronized AnalyticsManager getInstance() {
        if (instance == null) {
            instance = new AnalyticsManager();
        }
        return instance;
    }

    /**
     * Logs the event with each pair of the map as a string parameter.
     */
    public void logFirebaseEvent(String eventName, Map<String, String> params) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        FirebaseAnalytics.getInstance(TestZappApplication.getAppContext()).logEvent(eventName, bundle);
    }
}
