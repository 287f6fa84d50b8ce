package com.telbeza.testzapp.repository.models;

import java.util.ArrayList;

/**
 * The product manifest (productKey.manifest), read by Gson. currentEdition and sample name the
 * content that buyers and other users get; the purchase screens show the rest.
 */
public class Title {
    private String currentEdition;
    private String sample;
    private ArrayList<Edition> editions;
    private ArrayList<InAppSubscription> inAppSubscriptions;
    private String inAppHeader;
    private String inAppSubHeader;
    private String termsAndConditions;
    private ArrayList<String> featureList;

    public String getCurrentEdition() {
        return currentEdition;
    }

    public String getSample() {
        return sample;
    }

    public ArrayList<Edition> getEditions() {
        return editions;
    }

    public ArrayList<InAppSubscription> getInAppSubscriptions() {
        return inAppSubscriptions;
    }

    public String getInAppHeader() {
        return inAppHeader;
    }

    public String getInAppSubHeader() {
        return inAppSubHeader;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public ArrayList<String> getFeatureList() {
        return featureList;
    }

    /**
     * The edition with the given name, or null.
     */
    private Edition getEdition(String name) {
        if (editions != null) {
            for (Edition edition : editions) {
                if (edition.getName().equals(name)) {
                    return edition;
                }
            }
        }
        return null;
    }

    /**
     * The edition one of whose in-app products has this id, or null.
     */
    public Edition getEditionByProductId(String productId) {
        if (editions != null) {
            for (Edition edition : editions) {
                if (edition.getInAppProducts() != null) {
                    for (InAppSubscription product : edition.getInAppProducts()) {
                        if (product.getProductId().equals(productId)) {
                            return edition;
                        }
                    }
                }
            }
        }
        return null;
    }

    public String getCurrentEditionDisplayName() {
        return getEdition(currentEdition).getDisplayName();
    }

    /**
     * The first in-app product of the current edition buys it.
     */
    public String getCurrentEditionInAppProductID() {
        return getEdition(currentEdition).getInAppProducts().get(0).getProductId();
    }

    public String getCurrentEditionInAppPrice() {
        return getEdition(currentEdition).getInAppProducts().get(0).getPrice();
    }
}
