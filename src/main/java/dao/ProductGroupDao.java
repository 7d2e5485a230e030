package dao;

import androidx.room.Dao;

import com.dalveno.generic.database.AppDatabase;

import entity.ProductGroup;

@Dao
public abstract class ProductGroupDao extends SyncDao<ProductGroup> {
    public static ProductGroupDao getInstance(AppDatabase database) {
        return database.getProductGroupDao();
    }
}
