package com.telbeza.testzapp.models;

import java.util.List;

/**
 * The receipt server's verdict on one product. statusCode holds an InAppStatus value; expireDate
 * is a UTC date such as "2030-01-31T10:00:00Z". Read and written by Gson.
 */
public class ReceiptApiData {
    private String productId;
    private List<String> inAppPurchaseIds;
    private String message;
    private Integer statusCode;
    private Boolean isSubscription;
    private String expireDate;

    public String getProductId() {
        return productId;
    }

    public List<String> getInAppPurchaseIds() {
        return inAppPurchaseIds;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatusCode() {
        return statusCode;
    }

    public Boolean getIsSubscription() {
        return isSubscription;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
