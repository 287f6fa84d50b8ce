package com.telbeza.testzapp.inapp;

/**
 * The receipt server's status code for one verified product (ReceiptApiData.statusCode).
 */
public enum InAppStatus {
    INAPP_SUCCESS(1),
    INAPP_CANCELLED_PRODUCT(2),
    INAPP_EXPIRED_PRODUCT(3);

    public final Integer value;

    InAppStatus(Integer value) {
        this.value = value;
    }
}
