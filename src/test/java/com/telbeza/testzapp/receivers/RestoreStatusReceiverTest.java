/*
 * Checks that RestoreStatusReceiver, once registered through registerListener, routes the
 * restore-status broadcast to updateRestoreStatus and the reset-data broadcast to resetDBData. It
 * also ignores other actions and receives nothing after unRegisterListener. The anonymous subclass
 * records each call in `got`, and the final list must hold exactly the two expected entries in
 * order.
 */
package com.telbeza.testzapp.receivers;

import static android.os.Looper.getMainLooper;
import static com.telbeza.testzapp.receivers.RestoreStatusReceiver.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RestoreStatusReceiverTest {

    @Test
    public void routesRestoreStatusAndResetDataWhileRegistered() {
        Context ctx = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        RestoreStatusReceiver receiver = new RestoreStatusReceiver() {
            @Override
            protected void updateRestoreStatus(Intent intent) {
                got.add("restore " + intent.getBooleanExtra(IS_RESTORE_SUCCESS, false));
            }

            @Override
            protected void resetDBData() {
                got.add("reset");
            }
        };
        Intent restored = new Intent(BROADCAST_ACTION_RESTORE_STATUS).putExtra(IS_RESTORE_SUCCESS, true);

        // With this Robolectric property set, registering a receiver without an export flag is
        // rejected. Setting it only around registerListener checks that call alone.
        System.setProperty("robolectric.validateReceiverExportFlags", "true"); // as Android 14 does
        receiver.registerListener(ctx);
        System.clearProperty("robolectric.validateReceiverExportFlags");
        ctx.sendBroadcast(restored);
        ctx.sendBroadcast(new Intent(BROADCAST_ACTION_RESET_DATA));
        shadowOf(getMainLooper()).idle();
        // Delivered directly, an unrelated action must add nothing to `got`.
        receiver.onReceive(ctx, new Intent("other"));
        receiver.unRegisterListener(ctx);
        // Sent after unregistering, this broadcast must not reach the receiver, so `got` stays at
        // two entries.
        ctx.sendBroadcast(restored);
        shadowOf(getMainLooper()).idle();

        assertEquals(Arrays.asList("restore true", "reset"), got);
    }
}
