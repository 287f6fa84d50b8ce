package com.telbeza.testzapp.inapp;

import com.android.billingclient.api.BillingClient;

/**
 * The kinds of purchase option a title offers; value is Play's SKU type string.
 */
public enum PurchaseType {
    INAPP(BillingClient.SkuType.INAPP),
    SUBS(BillingClient.SkuType.SUBS);

    public final String value;

    PurchaseType(String value) {
        this.value = value;
    }
}
