/*
 * Abstract broadcast receiver that routes two in-app actions to subclass hooks. A restore-status
 * broadcast passes its intent to updateRestoreStatus, and a reset-data broadcast calls
 * resetDBData. A subclass instance receives nothing until registerListener runs, and should be
 * removed with unRegisterListener afterwards.
 */
package com.telbeza.testzapp.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public abstract class RestoreStatusReceiver extends BroadcastReceiver {

    public static final String BROADCAST_ACTION_RESTORE_STATUS = "com.telbeza.testzapp.restore_status";
    /**
     * Intent extra key paired with the restore-status action; this class never reads it itself.
     */
    public static final String IS_RESTORE_SUCCESS = "is_restore_success";
    public static final String BROADCAST_ACTION_RESET_DATA = "com.telbeza.testzapp.reset_data";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any action other than the two constants matches no case and is ignored.
        switch (intent.getAction()) {
            case RestoreStatusReceiver.BROADCAST_ACTION_RESTORE_STATUS:
                updateRestoreStatus(intent);
                break;
            case RestoreStatusReceiver.BROADCAST_ACTION_RESET_DATA:
                resetDBData();
                break;
        }


    }

    public void registerListener(Context context) {

        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction(BROADCAST_ACTION_RESTORE_STATUS);
        ifilter.addAction(BROADCAST_ACTION_RESET_DATA);
        // Android 14+ (targetSdk 34) refuses an app-broadcast receiver registered without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            context.registerReceiver(this, ifilter, Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(this, ifilter);
    }

    public void unRegisterListener(Context context) {
        // Needs the same instance that registerListener registered; unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        context.unregisterReceiver(this);
    }

    protected abstract void updateRestoreStatus(Intent intent);

    protected abstract void resetDBData();

}
