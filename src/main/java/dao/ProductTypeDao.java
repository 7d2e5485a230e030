/*
 * Room DAO for product types; SyncDao's saveAll stores them by id.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.ProductType;

@Dao
public abstract class ProductTypeDao extends SyncDao<ProductType> {
    public static ProductTypeDao getInstance(AppDatabase database) {
        return database.getProductTypeDao();
    }
}
