/*
 * Room DAO for product lines; SyncDao's saveAll stores them by id.
 */
package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.ProductLine;

@Dao
public abstract class ProductLineDao extends SyncDao<ProductLine> {
    public static ProductLineDao getInstance(AppDatabase database) {
        return database.getProductLineDao();
    }
}
