/*
 * Keys for the purchase event parameters: the bought product's id, its transaction date and its
 * transaction id.
 */
package com.telbeza.testzapp.analytics;

/**
 * Parameter names of the analytics events.
 */
public class AnalyticsUtils {
    public static final String PURCHASED_PRODUCT_ID = "purchased_product_id";
    public static final String PURCHASED_PRODUCT_TRANSACTION_DATE = "purchased_product_transaction_date";
    public static final String PURCHASED_PRODUCT_TRANSACTION_ID = "purchased_product_transaction_id";
}
