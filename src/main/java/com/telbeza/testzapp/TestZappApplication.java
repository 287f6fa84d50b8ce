package com.telbeza.testzapp;

import android.app.Application;
import android.content.Context;

import com.telbeza.testzapp.inapp.BillingClientLifecycle;

/**
 * The app's Application class: gives the process-wide context and the one billing client.
 */
public class TestZappApplication extends Application {

    private static TestZappApplication appInstance;
    private BillingClientLifecycle billingClientLifecycle;

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
    }

    public static TestZappApplication getAppInstance() {
        return appInstance;
    }

    public static Context getAppContext() {
        return appInstance.getApplicationContext();
    }

    /**
     * Made on first use and then shared by every screen of the process.
     */
    public synchronized BillingClientLifecycle getBillingClientLifecycle() {
        if (billingClientLifecycle == null) {
            billingClientLifecycle = new BillingClientLifecycle(this);
        }
        return billingClientLifecycle;
    }
}
