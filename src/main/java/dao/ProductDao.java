/*
 * Room DAO for products, filled by SyncDao's saveAll and read as a list sorted by name.
 */
package dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Product;

@Dao
public abstract class ProductDao extends SyncDao<Product> {
    public static ProductDao getInstance(AppDatabase database) {
        return database.getProductDao();
    }

    @Query("DELETE FROM product")
    public abstract void deleteAll();

    /**
     * LiveData: the list is reissued after every change to the product table.
     */
    @Query("SELECT * FROM product ORDER BY name")
    public abstract LiveData<List<Product>> getAll();
}
