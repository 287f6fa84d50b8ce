package com.telbeza.testzapp.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void progressDialogIsOneDialogUntilDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        DialogUtils.showDialogProgress(activity, "Verifying", true);
        Dialog shown = ShadowDialog.getLatestDialog();
        DialogUtils.showDialogProgress(activity, "Still verifying", true);
        assertSame(shown, ShadowDialog.getLatestDialog());

        DialogUtils.showDialogProgress(activity, "", false);
        assertFalse(shown.isShowing());
    }
}
