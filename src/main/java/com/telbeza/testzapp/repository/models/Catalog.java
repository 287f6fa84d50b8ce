package com.telbeza.testzapp.repository.models;

import java.util.ArrayList;

/**
 * The catalog file (catalog.json in the manifest store): the products shown in the carousel.
 */
public class Catalog {
    private ArrayList<Product> products = new ArrayList<>();

    public ArrayList<Product> getProducts() {
        return products;
    }
}
