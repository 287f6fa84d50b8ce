/*
 * Stores in-app push payloads under one key in a private preferences file, through a single lazily
 * made instance. Each add reads the whole JSON list, appends to it and writes it back.
 */
package com.telbeza.testzapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telbeza.testzapp.TestZappApplication;

import java.util.List;
import java.util.Map;

/**
 * Keeps the in-app pushes as a JSON list in private preferences, so they survive a restart.
 */
public class SharedPreferanceManager {

    private static final String PREF_NAME = "testzapp_push_prefs";
    private static final String KEY_IN_APP_NOTIFICATIONS = "in_app_notifications";

    private static SharedPreferanceManager instance;
    private final Gson gson = new Gson();

    public static synchronized SharedPreferanceManager getInstance() {
        if (instance == null) {
            instance = new SharedPreferanceManager();
        }
        return instance;
    }

    /**
     * Appends the push to the stored list.
     */
    public synchronized void addPushToInAppNotification(Map<String, String> push) {
        SharedPreferences preferences = TestZappApplication.getAppContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // When nothing is stored yet, the default "[]" parses to an empty list, so the first push
        // makes a one-item list.
        List<Map<String, String>> pushes = gson.fromJson(
                preferences.getString(KEY_IN_APP_NOTIFICATIONS, "[]"),
                new TypeToken<List<Map<String, String>>>() {}.getType());
        pushes.add(push);
        // The method is synchronized, so two adds in this process cannot read the same old list
        // and lose one push.
        preferences.edit().putString(KEY_IN_APP_NOTIFICATIONS, gson.toJson(pushes)).apply();
    }
}
