/*
 * Room queries on the purchases table: a batch insert, reads ordered newest purchase first, and a
 * delete that matches rows by token.
 */
package com.telbeza.testzapp.inapp.roomdb;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface PurchaseDao {

    /** A purchase already kept under the same token is replaced. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<DBPurchase> purchases);

    @Query("SELECT * FROM purchases ORDER BY purchaseTime DESC")
    List<DBPurchase> getAll();

    /**
     * Null when no row has this product id; when several do, the newest one is returned.
     */
    @Query("SELECT * FROM purchases WHERE productId = :productId ORDER BY purchaseTime DESC LIMIT 1")
    DBPurchase getByProductId(String productId);

    @Delete
    void delete(DBPurchase purchase);
}
