package com.telbeza.testzapp.repository.utils;

import android.content.Context;

import java.io.File;

/**
 * Where titles live in the app's files folder:
 * <pre>
 * titles/                          manifest store: productKey.manifest, catalog.json, licence page
 * titles/sample/                   title store of users without a purchase (shared)
 * titles/purchased/userId/         title store of a buyer, with receipt.json
 * </pre>
 * A title store holds the extracted contents productKey.edition/ and the edition manifest
 * productKey.edition.manifest.
 */
public class TitleSchemaHelper {

    /**
     * The manifest store, created when missing (the download writes straight into it).
     */
    public static String getTitleManifestStorePath(Context context) {
        File dir = new File(context.getFilesDir(), "titles");
        FileUtils.checkAndCreateDirectory(dir.getPath());
        return dir.getPath();
    }

    public static String getTitleStorePath(Context context, String userId, boolean isPurchased) {
        String manifestStore = getTitleManifestStorePath(context);
        if (isPurchased) {
            return manifestStore + File.separator + "purchased" + File.separator + userId;
        }
        return manifestStore + File.separator + "sample";
    }

    /**
     * The receipt that the receipt server verified for this user, beside the user's purchased title.
     */
    public static String getReceiptPath(Context context, String userId) {
        return getTitleStorePath(context, userId, true) + File.separator + "receipt.json";
    }
}
