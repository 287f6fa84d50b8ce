package com.telbeza.testzapp.inapp.roomdb;

import android.content.Context;

import androidx.room.Room;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps Play purchases on the device for receipt verification. Callers read it on the main thread,
 * so main-thread queries are allowed.
 */
public class PurchaseRepository {

    private static final String DATABASE_NAME = "purchases.db";

    private final PurchaseDao mPurchaseDao;

    public PurchaseRepository(Context context) {
        PurchaseDatabase database = Room.databaseBuilder(context.getApplicationContext(),
                PurchaseDatabase.class, DATABASE_NAME).allowMainThreadQueries().build();
        mPurchaseDao = database.purchaseDao();
    }

    /** Keeps the given purchases, each under its token; only completed purchases are kept. */
    public void savePurchases(List<Purchase> purchases) {
        List<DBPurchase> dbPurchases = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                dbPurchases.add(DBPurchase.from(purchase));
            }
        }
        mPurchaseDao.insert(dbPurchases);
    }

    /** Newest first. */
    public List<DBPurchase> getAllPurchases() {
        return mPurchaseDao.getAll();
    }

    public DBPurchase getPurchaseByProductId(String productId) {
        return mPurchaseDao.getByProductId(productId);
    }

    public void deletePurchase(DBPurchase purchase) {
        mPurchaseDao.delete(purchase);
    }
}
