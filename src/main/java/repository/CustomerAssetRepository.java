/*
 * Room DAO over customer_order_asset, reached through AppDatabase. getByVisitType returns LiveData
 * of the smallest-id row with that visitType, so several rows sharing one visit type always
 * resolve to the same record.
 */
package repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import entity.CustomerOrderAsset;

/**
 * The customer asset records table.
 */
@Dao
public abstract class CustomerAssetRepository {
    public static CustomerAssetRepository getInstance(AppDatabase database) {
        return database.getCustomerAssetRepository();
    }

    /** The asset record tagged with this visit type code, or null when there is none. */
    @Query("SELECT * FROM customer_order_asset WHERE visitType = :visitType ORDER BY id LIMIT 1")
    public abstract LiveData<CustomerOrderAsset> getByVisitType(String visitType);
}
