/*
 * Room DAO over order_type, reached through AppDatabase. getAll gives LiveData of all rows in id
 * order, which Room refreshes when the table changes.
 */
package repository;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

import entity.OrderType;

/**
 * The order-type table.
 */
@Dao
public abstract class OrderTypeRepository {
    public static OrderTypeRepository getInstance(AppDatabase database) {
        return database.getOrderTypeRepository();
    }

    @Query("SELECT * FROM order_type ORDER BY id")
    public abstract LiveData<List<OrderType>> getAll();
}
