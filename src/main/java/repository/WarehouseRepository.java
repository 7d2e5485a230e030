/*
 * Room DAO over the warehouse table, reached through AppDatabase. getAll gives LiveData of every
 * row in id order. There is no write method here.
 */
package repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.Warehouse;

/**
 * The warehouse table.
 */
@Dao
public abstract class WarehouseRepository {
    public static WarehouseRepository getInstance(AppDatabase database) {
        return database.getWarehouseRepository();
    }

    @Query("SELECT * FROM warehouse ORDER BY id")
    public abstract LiveData<List<Warehouse>> getAll();
}
