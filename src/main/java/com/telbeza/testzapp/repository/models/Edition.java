package com.telbeza.testzapp.repository.models;

import java.util.ArrayList;

/**
 * One edition of a title. Its name is the part after the dot in the content key
 * ("productKey.name"); inAppProducts are the one-time products that unlock it.
 */
public class Edition {
    private String name;
    private String displayName;
    private ArrayList<InAppSubscription> inAppProducts;

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public ArrayList<InAppSubscription> getInAppProducts() {
        return inAppProducts;
    }
}
