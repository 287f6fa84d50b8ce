package com.telbeza.testzapp.repository.models;

/**
 * One purchase option of the product manifest: a Play product id, its type ("inapp" for a one-time
 * product, "subs" for a subscription) and a price. The manifest's price is shown until Play's
 * SkuDetails replace it.
 */
public class InAppSubscription {
    private String productId;
    private String type;
    private String price;

    public String getProductId() {
        return productId;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
