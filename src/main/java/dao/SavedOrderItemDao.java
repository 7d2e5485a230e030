/*
 * Room DAO that removes saved-order item rows by id.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

/**
 * The saved-order items table.
 */
@Dao
public abstract class SavedOrderItemDao {
    public static SavedOrderItemDao getInstance(AppDatabase database) {
        return database.getSavedOrderItemDao();
    }

    /**
     * Ids with no row are ignored, and an empty list deletes nothing.
     */
    @Query("DELETE FROM saved_order_item WHERE id IN (:ids)")
    public abstract void delete(List<Long> ids);
}
