/*
 * Room DAO for product groups, filled by SyncDao's saveAll.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.ProductGroup;

@Dao
public abstract class ProductGroupDao extends SyncDao<ProductGroup> {
    public static ProductGroupDao getInstance(AppDatabase database) {
        return database.getProductGroupDao();
    }

    /**
     * Sorted by name and observed, so a new download is shown without another query.
     */
    @Query("SELECT * FROM product_group ORDER BY name")
    public abstract LiveData<List<ProductGroup>> getAll();
}
