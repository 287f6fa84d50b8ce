package com.telbeza.testzapp.repository.models;

/**
 * One other product of the catalog, shown in the purchase screen's carousel.
 */
public class Product {
    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
