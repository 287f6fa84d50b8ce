package com.telbeza.testzapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.telbeza.testzapp.R;
import com.telbeza.testzapp.TestZappApplication;
import com.telbeza.testzapp.models.DownloadEntity;
import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.repository.models.Title;
import com.telbeza.testzapp.repository.utils.FileUtils;
import com.telbeza.testzapp.repository.utils.TitleSchemaHelper;

import java.util.UUID;

/**
 * The app's settings and state, in the package-named preferences. The purchase itself is not kept
 * here: the receipt that SkyscapeTitleAPI.saveReceipt stored is read back.
 */
public class PrefUtils {
    private static final String CUSTOMER_ID = "SkyscapeCustomerId";
    private static final String PURCHASE_ATTEMPTED = "PurchaseAttempted";
    private static final String FROM_PURCHASE_SCREEN = "IsFromPurchaseScreen";
    private static final String CURRENT_DOWNLOAD_ENTITY = "CurrentDownloadEntity";
    private static final String PURCHASE_EXPIRED = "InAppOrSubscriptionPurchasedExpired";
    private static final String RENEW_MESSAGE = "RenewSubscriptionOrPurchaseMessage";

    private static DownloadEntity sCurrentDownloadEntity;

    private static SharedPreferences prefs() {
        Context context = TestZappApplication.getAppContext();
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * The customer this installation studies as; made once, at first use.
     */
    public static synchronized String getSkyscapeCustomerId() {
        String customerId = prefs().getString(CUSTOMER_ID, null);
        if (customerId == null) {
            customerId = UUID.randomUUID().toString();
            prefs().edit().putString(CUSTOMER_ID, customerId).apply();
        }
        return customerId;
    }

    /**
     * The edition the customer's verified receipt unlocks, or null.
     */
    public static String getPurchasedEdition() {
        return new SkyscapeTitleAPI(TestZappApplication.getAppContext()).getPurchasedEdition(getSkyscapeCustomerId());
    }

    /**
     * Whether a receipt verified by the receipt server is stored for the customer (expired or not).
     */
    public static boolean isReceiptAvailable() {
        return FileUtils.checkIfExist(TitleSchemaHelper.getReceiptPath(TestZappApplication.getAppContext(), getSkyscapeCustomerId()));
    }

    public static boolean isInAppOrSubscriptionPurchasedExpired() {
        return prefs().getBoolean(PURCHASE_EXPIRED, false);
    }

    public static void markInAppOrSubscriptionPurchasedExpired(boolean expired) {
        prefs().edit().putBoolean(PURCHASE_EXPIRED, expired).apply();
    }

    public static void markPurchaseAttempted(boolean attempted) {
        prefs().edit().putBoolean(PURCHASE_ATTEMPTED, attempted).apply();
    }

    public static void setIsFromPurchaseScreen(boolean fromPurchaseScreen) {
        prefs().edit().putBoolean(FROM_PURCHASE_SCREEN, fromPurchaseScreen).apply();
    }

    /**
     * The download under way. The same object comes back until it is replaced, so changes to it are
     * seen by every caller; they are saved with the next setCurrentDownloadEntity. When none was
     * saved, it is made for the title whose product manifest has been downloaded (null before that).
     */
    public static synchronized DownloadEntity getCurrentDownloadEntity() {
        if (sCurrentDownloadEntity == null) {
            Context context = TestZappApplication.getAppContext();
            String json = prefs().getString(CURRENT_DOWNLOAD_ENTITY, null);
            if (json != null) {
                sCurrentDownloadEntity = new Gson().fromJson(json, DownloadEntity.class);
            } else {
                Title title = new SkyscapeTitleAPI(context).getTitle(context.getString(R.string.product_key_name));
                if (title != null) {
                    setCurrentDownloadEntity(new DownloadEntity(title));
                }
            }
        }
        return sCurrentDownloadEntity;
    }

    /**
     * Replaces and saves the download under way; null clears it.
     */
    public static synchronized void setCurrentDownloadEntity(DownloadEntity downloadEntity) {
        sCurrentDownloadEntity = downloadEntity;
        prefs().edit().putString(CURRENT_DOWNLOAD_ENTITY, downloadEntity == null ? null : new Gson().toJson(downloadEntity)).apply();
    }

    /**
     * A format string taking the remaining-questions count; empty until the receipt server sent one.
     */
    public static String getRenewSubscriptionOrPurchaseMessage() {
        return prefs().getString(RENEW_MESSAGE, "");
    }

    public static void setRenewSubscriptionOrPurchaseMessage(String message) {
        prefs().edit().putString(RENEW_MESSAGE, message).apply();
    }

    /**
     * Whether a serial number was registered: nothing in this app registers one, and no stored
     * setting may stand in for a verified receipt.
     */
    public static boolean isSerialNumberAvailable() {
        return false;
    }

    /**
     * Whether access came through a voucher: nothing in this app redeems one.
     */
    public static boolean isVoucherBasedPurchase() {
        return false;
    }
}
