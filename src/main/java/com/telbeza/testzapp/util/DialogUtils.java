package com.telbeza.testzapp.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds and shows the app's alert and progress dialogs.
 */
public class DialogUtils {

    private static ProgressDialog progressDialog;
    private static Context progressContext;

    public static void showAlertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Shows the one progress dialog with the message, or dismisses it when show is false. A dialog
     * still showing for this context takes the new message; otherwise a new one is made.
     */
    public static void showDialogProgress(Context context, String message, boolean show) {
        if (show) {
            if (progressDialog == null || !progressDialog.isShowing()
                    || progressContext != context) {
                progressDialog = new ProgressDialog(context);
                progressContext = context;
            }
            progressDialog.setMessage(message);
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
            progressContext = null;
        }
    }

    /**
     * Returns the dialog unshown.
     */
    public static AlertDialog getOneButtonDialog(Context context, String title, String message, String button,
                                                 DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .create();
    }

    /**
     * Returns the dialog unshown.
     */
    public static AlertDialog getTwoButtonDialog(Context context, String title, String message,
                                                 String positiveButton, DialogInterface.OnClickListener positiveListener,
                                                 String negativeButton, DialogInterface.OnClickListener negativeListener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButton, positiveListener)
                .setNegativeButton(negativeButton, negativeListener)
                .create();
    }
}
