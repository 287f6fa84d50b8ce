/*
 * Hands a URL to whichever activity handles ACTION_VIEW for it, started from the given activity.
 */
package com.telbeza.testzapp.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppUtils {

    public static void openInExternalBrowser(String url, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
