/*
 * Keeps one instance per application context. Each call to getSortedCatalogProducts reads the
 * catalog again from disk and sorts its products by name, ignoring case.
 */
package com.telbeza.testzapp.managers;

import android.content.Context;

import com.telbeza.testzapp.repository.SkyscapeTitleAPI;
import com.telbeza.testzapp.repository.models.Product;

import java.util.Arrays;
import java.util.Comparator;

/**
 * The catalog's products for the purchase screen's carousel.
 */
public class CatalogManager {
    private static CatalogManager sInstance;
    private final Context mContext;

    private CatalogManager(Context context) {
        mContext = context;
    }

    public static synchronized CatalogManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Built again when the caller's application context is not the one held, so the instance
        // always wraps the current application context.
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new CatalogManager(appContext);
        }
        return sInstance;
    }

    /**
     * The catalog's products by name, ignoring case.
     */
    public Product[] getSortedCatalogProducts() {
        // Makes a new title API and reads catalog.json on every call, so no products are cached
        // between calls.
        Product[] products = new SkyscapeTitleAPI(mContext).getCatalog().getProducts().toArray(new Product[0]);
        Arrays.sort(products, new Comparator<Product>() {
            @Override
            public int compare(Product a, Product b) {
                // For example, the names "beta" and "Alpha" come out as "Alpha", then "beta".
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return products;
    }
}
