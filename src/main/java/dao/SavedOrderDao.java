/*
 * Deletes saved orders by id and counts a retailer's saved orders on one date, split by the
 * discountable and noDiscount flags.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;

/**
 * The saved-order table's DAO: DatabaseViewModel deletes saved orders through it, and
 * OrderRepository counts a customer's saved orders of a day.
 */
@Dao
public abstract class SavedOrderDao {
    public static SavedOrderDao getInstance(AppDatabase database) {
        return database.getSavedOrderDao();
    }

    /**
     * Ids with no row are ignored, and an empty list deletes nothing.
     */
    @Query("DELETE FROM saved_order WHERE id IN (:ids)")
    public abstract void delete(List<Long> ids);

    /**
     * All four conditions must hold. orderDate is compared as text, so the caller must pass the
     * same format that was stored.
     */
    @Query("SELECT COUNT(*) FROM saved_order WHERE retailerId = :retailerId AND orderDate = :orderDate"
            + " AND discountable = :discountable AND noDiscount = :noDiscount")
    public abstract int count(long retailerId, String orderDate, boolean discountable, boolean noDiscount);

    /**
     * Uses the same filter as count, narrowed to orders whose discount is positive, so for equal
     * arguments it never exceeds count.
     */
    @Query("SELECT COUNT(*) FROM saved_order WHERE retailerId = :retailerId AND orderDate = :orderDate"
            + " AND discountable = :discountable AND noDiscount = :noDiscount AND discount > 0")
    public abstract int countDiscounted(long retailerId, String orderDate, boolean discountable, boolean noDiscount);
}
