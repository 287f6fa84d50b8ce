/*
 * Room database of the purchases table alone, at schema version 1, with no schema export.
 */
package com.telbeza.testzapp.inapp.roomdb;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(entities = {DBPurchase.class}, version = 1, exportSchema = false)
public abstract class PurchaseDatabase extends RoomDatabase {
    public abstract PurchaseDao purchaseDao();
}
