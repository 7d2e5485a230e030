/*
 * Room DAO over the retailer table, reached through AppDatabase. getAll gives LiveData of every
 * row in id order. There is no write method here.
 */
package repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Retailer;

/**
 * The retailer table.
 */
@Dao
public abstract class RetailerRepository {
    public static RetailerRepository getInstance(AppDatabase database) {
        return database.getRetailerRepository();
    }

    @Query("SELECT * FROM retailer ORDER BY id")
    public abstract LiveData<List<Retailer>> getAll();
}
