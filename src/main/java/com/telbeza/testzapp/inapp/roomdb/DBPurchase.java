/*
 * Room row for one completed Play purchase. PurchaseRepository builds it from a Purchase through
 * from() and reads it back through the getters. Rows are keyed by purchase token, so saving the
 * same purchase again replaces its row.
 */
package com.telbeza.testzapp.inapp.roomdb;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.android.billingclient.api.Purchase;

/**
 * A Play purchase kept on the device until the receipt server has verified it. The product id is
 * the purchase's first SKU.
 */
@Entity(tableName = "purchases")
public class DBPurchase {

    /**
     * The purchase token is the primary key and must not be null, so two purchases with the same
     * token share one row.
     */
    @PrimaryKey
    @NonNull
    private final String purchaseToken;
    /**
     * Holds only the first of the purchase's SKUs, and PurchaseDao.getByProductId matches on this
     * column.
     */
    private final String productId;
    private final String orderId;
    private final String packageName;
    /**
     * Play's purchase time in milliseconds since the epoch; the DAO's reads order rows by it,
     * newest first.
     */
    private final long purchaseTime;
    private final String originalJson;
    private final String signature;

    /**
     * With every field final and no setters, Room rebuilds each row through this constructor,
     * matching parameter names to columns.
     */
    public DBPurchase(@NonNull String purchaseToken, String productId, String orderId, String packageName,
                      long purchaseTime, String originalJson, String signature) {
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.orderId = orderId;
        this.packageName = packageName;
        this.purchaseTime = purchaseTime;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    /**
     * Expects at least one SKU in the purchase, because get(0) is read with no check.
     */
    static DBPurchase from(Purchase purchase) {
        return new DBPurchase(purchase.getPurchaseToken(), purchase.getSkus().get(0), purchase.getOrderId(),
                purchase.getPackageName(), purchase.getPurchaseTime(), purchase.getOriginalJson(),
                purchase.getSignature());
    }

    @NonNull
    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getProductId() {
        return productId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
