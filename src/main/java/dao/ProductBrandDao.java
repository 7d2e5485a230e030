/*
 * Room DAO for product brands; SyncDao's saveAll stores them by id.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.ProductBrand;

@Dao
public abstract class ProductBrandDao extends SyncDao<ProductBrand> {
    public static ProductBrandDao getInstance(AppDatabase database) {
        return database.getProductBrandDao();
    }
}
